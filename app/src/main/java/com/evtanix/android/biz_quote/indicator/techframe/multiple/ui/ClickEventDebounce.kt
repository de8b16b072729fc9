/*
 * Runs a click action at most once per interval, timed from the last accepted click, and drops any
 * call that comes sooner. The first call always runs, because the clock starts at 0.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ui

/**
 * 防抖动逻辑管理类
 */
class ClickEventDebounce {

    private var lastClickTime: Long = 0

    /**
     * 防抖动点击事件
     *  @param debounceInterval 防抖动间隔时间（毫秒）由于单位是毫秒，间隔为秒的时候，请自行乘以1000转换成毫秒
     * @param clickEvent 点击事件（Lambda 表达式）
     */
    fun invokeDebounced(debounceInterval: Long, clickEvent: () -> Unit) {
        if (debounceInterval <= 0) {
            throw IllegalArgumentException("Invalid debounce interval: $debounceInterval. The interval must be a positive value. ")
        }
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - lastClickTime
        // Only accepted clicks reset the clock.
        if (elapsedTime >= debounceInterval) {
            clickEvent()
            lastClickTime = currentTime
        }
    }

}
