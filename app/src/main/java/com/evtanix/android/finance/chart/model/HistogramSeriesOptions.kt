/*
 * Series options for a histogram, adding an optional bar width to the common options. merge layers
 * the common fields through the superclass first. It then takes the other width only when the
 * other instance is also a histogram and its width is set.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HistogramSeriesOptions(priceScaleId: String? = null, width: Float? = null) :
    SeriesOptionsCommon(priceScaleId) {
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    private var width: Float? = width
    
    override fun merge(another: SeriesOptionsCommon) {
        if (PatchProxy.proxy(
                arrayOf<Any>(another),
                this,
                changeQuickRedirect,
                false,
                40616,
                arrayOf(SeriesOptionsCommon::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.merge(another)
        // A non-histogram argument contributes only the common fields.
        if (another is HistogramSeriesOptions) {
            another.getWidth()?.let {
                setWidth(it)
            }
        }
    }
    
    fun getWidth(): Float? {
        return width
    }

    fun setWidth(width: Float?) {
        this.width = width
    }
}
