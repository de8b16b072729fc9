package com.evtanix.hexinuilib.component.webview

import android.content.Context
import android.util.AttributeSet

/**
 * A web view that sits inside a nested-scrolling parent. A page that scrolls an inner element
 * keeps the web view's own scroll position at 0, so it reports through the scroll-to-top JS call
 * whether its content is at the top; canScrollVertically answers upward checks from that report.
 */
open class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HxWebView(context, attrs) {

    companion object {
        /** The page content is scrolled to the top. */
        const val SCROLL_TOP = 1

        /** The page content is scrolled away from the top. */
        const val NOT_SCROLL_TOP = 0

        /** Nothing reported yet: the web view's own scroll position decides. */
        private const val STATUS_UNKNOWN = -1
    }

    private var scrollToTopStatus = STATUS_UNKNOWN

    fun setScrollToTopStatus(status: Int) {
        scrollToTopStatus = status
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Only the upward direction depends on the page's report; downward keeps the default.
        if (direction < 0 && scrollToTopStatus == NOT_SCROLL_TOP) {
            return true
        }
        return super.canScrollVertically(direction)
    }
}
