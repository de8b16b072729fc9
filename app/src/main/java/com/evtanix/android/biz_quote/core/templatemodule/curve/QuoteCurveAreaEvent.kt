/*
 * Holds the cursor-visibility-change event name as an instance field.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve

class QuoteCurveAreaEvent {
    val eventName: String = "ON_CURVE_CURSOR_VISIBLE_CHANGED" // 事件名称值
}
