/*
 * A ViewPager whose touch handlers return false while noScroll is true, so swipes never change or
 * intercept pages. Pages then change only from code.
 */
package com.evtanix.android.component.hangqing.hkus.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * ViewPager禁止滚动
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseViewPager(context, attrs) {

    val noScroll: Boolean = true

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (noScroll) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Not intercepting leaves touches to the child views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (noScroll) {
            return false
        }
        return super.onInterceptTouchEvent(event)
    }
}
