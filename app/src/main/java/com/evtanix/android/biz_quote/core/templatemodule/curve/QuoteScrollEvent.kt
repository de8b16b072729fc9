/*
 * Holds three scroll event names as instance fields, so reading one requires an instance.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve

class QuoteScrollEvent {
    val touchDownEvent: String = "ON_TOUCH_DOWN"  // 点击事件名称值
    val stickyEvent: String = "ON_STICKY"  // 吸顶事件名称
    val scrollToBottomEvent: String = "ON_SCROLL_TO_BOTTOM"  // 滚动到底部事件
}
