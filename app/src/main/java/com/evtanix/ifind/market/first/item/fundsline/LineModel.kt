/*
 * Holds one chart series of float values together with its drawing style, plus mutable highlight,
 * selection, dirty and visible state. Equality and hashing use only the five constructor
 * properties, so models that differ only in highlight, selection or visibility compare equal.
 */
package com.evtanix.ifind.market.first.item.fundsline

data class LineModel(

        var values: List<Float>,
        var hasShadow: Boolean,
        var lineWidth: Int,
        var lineColor: Int,
        var drawLine: Boolean

) {

    /**
     * Highlight and selection positions all start at -1 until assigned.
     */
    var highlightX: Float = -1f
    var highlightY: Float = -1f
    var highlightIndex: Int = -1
    var selectedIndex: Int = -1

    var dirty: Boolean = false
    var visible: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LineModel) {
            return false
        }

        val lineModel = other
        if (this.values != lineModel.values) {
            return false
        }
        if (this.hasShadow != lineModel.hasShadow) {
            return false
        }
        if (this.lineWidth != lineModel.lineWidth) {
            return false
        }
        if (this.lineColor != lineModel.lineColor) {
            return false
        }
        if (this.drawLine != lineModel.drawLine) {
            return false
        }
        return true
    }

    /**
     * Mixes the same five properties that equals checks, using the usual multiplier of 31 and
     * counting each boolean as 1 or 0, so equal models get equal hashes; changing any of them
     * after storing the model in a hashed collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = values.hashCode()
        result = 31 * result + (if (hasShadow) 1 else 0)
        result = 31 * result + lineWidth
        result = 31 * result + lineColor
        result = 31 * result + (if (drawLine) 1 else 0)
        return result
    }

}
