/*
 * Holds optional open, high, low, close and price series as double arrays, with checks for missing
 * series and usable indices. Equality and hashing compare array contents rather than array
 * references, so two instances with equal values are equal and hash alike. copy() duplicates every
 * array, so the copy shares no storage with the source.
 */
package com.zenvivo.b2c.android.drawline.data.param

data class AbsorbentParam(
    var open: DoubleArray? = null,
    var high: DoubleArray? = null,
    var low: DoubleArray? = null,
    var close: DoubleArray? = null,
    var price: DoubleArray? = null
) {

    // True when there is no price series and at least one OHLC series is missing
    fun isIncomplete(): Boolean = price == null && (open == null || high == null || low == null || close == null)

    // True when the index lies inside the price or the open series
    fun isValidIndex(index: Int) = !(isIndexOutOfRange(price, index) && isIndexOutOfRange(open, index))

    /**
     * A null array counts as out of range, so isValidIndex is true when either price or open is
     * non-null and covers the index.
     */
    private fun isIndexOutOfRange(array: DoubleArray?, index: Int) =
        array == null || index < 0 || index >= array.size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AbsorbentParam

        if (!open.contentEquals(other.open)) return false
        if (!high.contentEquals(other.high)) return false
        if (!low.contentEquals(other.low)) return false
        if (!close.contentEquals(other.close)) return false
        if (!price.contentEquals(other.price)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = open.contentHashCode()
        result = 31 * result + high.contentHashCode()
        result = 31 * result + low.contentHashCode()
        result = 31 * result + close.contentHashCode()
        result = 31 * result + price.contentHashCode()
        return result
    }

    /**
     * copyOf gives each non-null series its own array and null series stay null, so writing into
     * the copy never changes this instance.
     */
    fun copy(): AbsorbentParam {
        return AbsorbentParam(open?.copyOf(), high?.copyOf(), low?.copyOf(), close?.copyOf(), price?.copyOf())
    }
}
