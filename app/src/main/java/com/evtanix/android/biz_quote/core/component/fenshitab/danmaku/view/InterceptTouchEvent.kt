package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view

import android.view.MotionEvent

/**
 * Return true to intercept the event.
 */
interface InterceptTouchEvent {
    /**
     * @return true whether the event should be intercepted
     */
    fun interceptTouchEvent(event: MotionEvent): Boolean
}
