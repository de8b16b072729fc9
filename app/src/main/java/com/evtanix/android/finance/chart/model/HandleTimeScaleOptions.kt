/*
 * Read-only settings for touch handling on the time scale. They say whether scrolling and zooming
 * are handled, both on by default, and hold optional listeners for a scroll amount and for a
 * zoom's diff and scale.
 */
package com.evtanix.android.finance.chart.model

import com.meituan.robust.ChangeQuickRedirect

class HandleTimeScaleOptions(
    private val scrollListener: ((Float) -> Unit)? = null,
    private val zoomListener: ((diff:Float, scale:Float) -> Unit)? = null,
    private val isHandleScroll: Boolean = true,
    private val isHandleZoom: Boolean = true,
) {
    
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    fun getScrollListener(): ((Float) -> Unit)? {
        return scrollListener
    }

    fun getZoomListener(): ((diff: Float, scale: Float) -> Unit)? {
        return zoomListener
    }

    fun isHandleScroll(): Boolean {
        return isHandleScroll
    }

    fun isHandleZoom(): Boolean {
        return isHandleZoom
    }
}
