/*
 * Holds one point of a drawn chart line: its data coordinates (xData, yData, xTime, xOffset), an
 * open price, and screen pixel positions that default to -1. Equality needs an exact xOffset
 * match, with prevYData and openPrice matching within a small tolerance. hashCode uses xOffset
 * alone, so points that are equal always hash alike. openPrice has a private setter and changes
 * only through updateOpenPrice, which also copies the current yData into prevYData.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.base

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.abs

/**
 * 绘制点
 */
class CustomPoint (
    var xData: Double,
    val yData: Double,
    openPrice: Double,
    var xTime: Double,
    var xOffset: Double
) : Cloneable {
    var openPrice: Double = openPrice
        private set
    var enabled = true
    /**
     * Public and mutable. equals compares this value, not yData, so two points with different
     * yData can still be equal.
     */
    var prevYData: Double = yData
    /**
     * Default of -1 stays until a caller assigns the screen coordinates.
     */
    var pixelX: Float = -1f
    var pixelY: Float = -1f
    var isSelected = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): CustomPoint {
        // If a Robust patch handles clone, its result is returned. Otherwise Object.clone copies
        // every field, and since all fields are primitives or Booleans, the copy shares no state
        // with the original.
        val redirect = PatchProxy.proxy( arrayOf<Any?>(), this,
                changeQuickRedirect,
                false, 6370,
                 arrayOf<Class<*>>()
                , CustomPoint::class.java);
        if (redirect.isSupported) {
            return redirect.result as CustomPoint
        }
        return super.clone() as CustomPoint
    }

    override fun equals(other: Any?): Boolean {
        val redirect = PatchProxy.proxy( arrayOf<Any?>(other), this,
                changeQuickRedirect,
                false, 6371,
                 arrayOf<Class<*>>(Any::class.java)
                , Boolean::class.java);
        if (redirect.isSupported) {
            return redirect.result as Boolean
        }
        if (other is CustomPoint) {
            // xOffset must match exactly, which keeps equals consistent with hashCode. The other
            // two values only need to lie within 0.0001 of each other, e.g. open prices 10.00001
            // and 10.00005 count as equal.
            return other.xOffset == xOffset &&
                    abs(other.prevYData - prevYData) < epsilon &&
                    abs(other.openPrice - openPrice) < epsilon
        }
        return false
    }

    override fun hashCode(): Int {
        val redirect = PatchProxy.proxy( arrayOf<Any?>(), this,
                changeQuickRedirect,
                false, 6372,
                 arrayOf<Class<*>>()
                , Int::class.java);
        if (redirect.isSupported) {
            return redirect.result as Int
        }
        return xOffset.hashCode()
    }

    override fun toString(): String{
        val redirect = PatchProxy.proxy( arrayOf<Any?>(), this,
                changeQuickRedirect,
                false, 6369,
                 arrayOf<Class<*>>()
                , String::class.java);
        if (redirect.isSupported) {
            return redirect.result as String
        }
       return "xOffset = "+ xOffset + ", xData = "+ xData + ", yData = "+ yData + ", xTime = "+ xTime + ", openPrice = "+ openPrice  + ", x = " +pixelX  + ", y = " +pixelY
    }

    fun updateOpenPrice(openPrice: Double) {
        this.openPrice = openPrice
        // Resyncs the snapshot that equals compares, so after this call prevYData equals yData
        // again.
        prevYData = yData
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val epsilon = 0.0001f
    }

}
