/*
 * Groups the vertical and horizontal grid line options with an optional builder that turns an
 * index range, a TimeScale and a decimal count into the marks for horizontal lines. merge passes
 * each line group to that group's own merge, so partial settings from another instance are layered
 * field by field onto this one.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GridOptions(
    private val vertLines: GridLineOptions = GridLineOptions(),
    private val horzLines: GridLineOptions = GridLineOptions(),
    private var horzMarkBuilder: ((range: IntRange, scale:TimeScale, decimal: Int) -> List<TimeMark>)? = null,
) {
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    fun getHorzLines(): GridLineOptions {
        return horzLines
    }

    fun getHorzMarkBuilder(): ((range: IntRange, scale:TimeScale, decimal: Int) -> List<TimeMark>)? {
        return horzMarkBuilder
    }

    fun getVertLines(): GridLineOptions {
        return vertLines
    }

    fun setHorzMarkBuilder(horzMarkBuilder: ((range:IntRange, scale: TimeScale, decimal: Int) -> List<TimeMark>)?) {
        this.horzMarkBuilder = horzMarkBuilder
    }
    
    /**
     * 合并其他状态
     */
    fun merge(another: GridOptions) {
        // A handled Robust hook skips the local merge body, as in GridLineOptions.
        if (PatchProxy.proxy(
                arrayOf<Any>(another),
                this,
                changeQuickRedirect,
                false,
                40615,
                arrayOf(GridOptions::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the two line groups are merged; horzMarkBuilder keeps this instance's value.
        horzLines.merge(another.horzLines)
        vertLines.merge(another.vertLines)
    }
}
