/*
 * Holds the color, line style and visibility for one set of grid lines. Style and visibility start
 * as null, meaning unset. merge copies only the other instance's non-null values onto this one, so
 * settings layer without erasing each other.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.renders.LineStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GridLineOptions(
    private val color: String = "#D6DCD",
    private var style: LineStyle? = null,
    private var visible: Boolean? = null,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun getColor(): String {
        return color
    }

    fun getStyle(): LineStyle? {
        return style
    }

    fun getVisible(): Boolean? {
        return visible
    }

    fun setStyle(style: LineStyle?) {
        this.style = style
    }

    fun setVisible(visible: Boolean?) {
        this.visible = visible
    }

    /**
     * 合并其他状态
     */
    fun merge(another: GridLineOptions) {
        // When the Robust patch hook reports the call as handled, the patched code has already run
        // and this body is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any>(another),
                this,
                changeQuickRedirect,
                false,
                40614,
                arrayOf(GridLineOptions::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        another.getVisible()?.let {
            setVisible(it)
        }
        another.getStyle()?.let {
            setStyle(it)
        }
    }
}
