/*
 * A RecyclerView that, on each touch it dispatches, asks its parent not to intercept the gesture
 * whenever its content can still scroll horizontally in either direction, then handles the event
 * normally.
 */
package com.evtanix.android.component.zixun.breakfast

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FinancialBreakfastDateRecycleView : RecyclerView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(ev), this, FinancialBreakfastDateRecycleView.changeQuickRedirect, false, 38994, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.javaPrimitiveType!!)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // Keep horizontal swipes inside the list while it can still scroll
        if (canScrollHorizontally(-1) || canScrollHorizontally(1)) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
