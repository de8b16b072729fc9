/*
 * Throttles clicks per view by storing the last accepted click time and an optional interval in
 * view tags; a click is allowed once at least that interval, 350 ms by default, has passed.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils

import android.view.View
import com.evtanix.ifind.android.R

// View防频繁点击相关扩展；默认的触发间隔（毫秒）
private const val DEFAULT_TRIGGER_DELAY = 350L

/**
 * View是否允许点击
 */
fun <T : View> T.isClickAllowed(): Boolean {
    return checkClickInterval()
}

/**
 * 记录View相关的last time
 */
fun <T : View> T.recordClickTime(value: Long): Unit {
    setLastTriggerTime(value)
}

/**
 * 获取View相关的Last Trigger Time
 */
private fun <T : View> T.getLastTriggerTime(): Long {
    // A view never clicked reads 0, so its first click passes any normal interval.
    return getTag(R.id.id_view_click_last_time) as? Long ?: 0
}

/**
 * 获取触发时长
 */
fun <T : View> T.getTriggerDelayTime(): Long {
    // A non-Long tag, such as an Int, fails the cast and falls back to 350 ms.
    return getTag(R.id.id_view_click_trigger_delay_time) as? Long ?: DEFAULT_TRIGGER_DELAY
}

/**
 * 检查点击间隔，判断View是否允许点击
 */
private fun <T : View> T.checkClickInterval(): Boolean {
    return System.currentTimeMillis() - getLastTriggerTime() >= getTriggerDelayTime()
}

/**
 * 设置Last Trigger Time
 */
private fun <T : View> T.setLastTriggerTime(value: Long) {
    setTag(R.id.id_view_click_last_time, value)
}

/**
 * 设置触发延迟时间
 */
fun <T : View> T.setTriggerDelayTime(value: Long) {
    setTag(R.id.id_view_click_trigger_delay_time, value)
}
