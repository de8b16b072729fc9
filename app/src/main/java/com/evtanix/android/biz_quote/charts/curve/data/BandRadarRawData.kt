/*
 * Holds band-radar points parsed by Gson: three nullable arrays of x values (buy, sellInHigh,
 * sellInLow) plus the stockCode they belong to. pointTypeOf maps one x value to the numeric code
 * that BandRadarModel writes into the curve. equals and hashCode compare array contents rather
 * than array references.
 */
package com.evtanix.android.biz_quote.charts.curve.data

import com.google.gson.annotations.SerializedName
import java.util.Arrays

data class BandRadarRawData(
    @SerializedName("buy")
    private val mLowPointDates: Array<Double>?,
    @SerializedName("sellInHigh")
    private val mSellPointDates: Array<Double>?,
    @SerializedName("sellInLow")
    private val mStopPointDates: Array<Double>?,
    @SerializedName("stockCode")
    val mStockCode: String?
) {
    fun hasPoints(): Boolean {
        return !mLowPointDates.isNullOrEmpty() ||
                !mSellPointDates.isNullOrEmpty() ||
                !mStopPointDates.isNullOrEmpty()
    }

    /**
     * Checks in a fixed precedence: sellInLow gives 21, then sellInHigh gives 20, then buy gives
     * 22. A value listed in both sellInLow and buy therefore returns 21. A null or unmatched value
     * returns 0. Matching uses exact double equality.
     */
    fun pointTypeOf(dataValue: Double?): Int {
        if (dataValue == null) {
            return 0
        }
        if (mStopPointDates.containsValue(dataValue)) {
            return 21
        }
        if (mSellPointDates.containsValue(dataValue)) {
            return 20
        }
        if (mLowPointDates.containsValue(dataValue)) {
            return 22
        }
        return 0
    }

    /**
     * Arrays.equals compares element by element and treats two null arrays as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BandRadarRawData

        if (!Arrays.equals(mLowPointDates, other.mLowPointDates)) return false
        if (!Arrays.equals(mSellPointDates, other.mSellPointDates)) return false
        if (!Arrays.equals(mStopPointDates, other.mStopPointDates)) return false
        if (mStockCode != other.mStockCode) return false
        return true
    }

    /**
     * Stays consistent with equals: each null field contributes 0, and each array contributes its
     * content hash.
     */
    override fun hashCode(): Int {
        var result = mLowPointDates?.let { Arrays.hashCode(it) } ?: 0
        result = 31 * result + (mSellPointDates?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (mStopPointDates?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (mStockCode?.hashCode() ?: 0)
        return result
    }

    /**
     * Scans the array linearly; a null array counts as not containing the value.
     */
    private fun Array<Double>?.containsValue(dataValue: Double?): Boolean {
        return this?.any { it == dataValue } == true
    }
}
