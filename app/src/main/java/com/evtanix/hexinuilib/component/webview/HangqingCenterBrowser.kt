/*
 * A Browser that installs a WebTouchProcess and hands scrolling back to the parent when horizontal
 * scrolling hits the page edge.
 */
package com.evtanix.hexinuilib.component.webview

import android.content.Context
import android.util.AttributeSet

/**
 * 行情中心里Browser定制的浏览器类
 */
class HangqingCenterBrowser : Browser {
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(
        context,
        attrs,
        -1
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        touchProcess = WebTouchProcess(this)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        val touchProcess = this.touchProcess ?: return
        // clampedX is true when the page cannot scroll further sideways. A horizontal swipe at the
        // edge then lets the parent scroll.
        if (clampedX && touchProcess.isScrollHorizontal()) {
            touchProcess.setParentScrollable(true)
        }
    }
}
