/*
 * Keeps a nested RecyclerView from losing its touch gesture to a scrolling parent. On ACTION_DOWN
 * it asks the parent not to intercept. On each ACTION_MOVE it compares the drag against the down
 * point and lets the parent take over when the drag runs along the axis chosen by handleVerOrHor.
 * Setting handleCompact to false passes every event straight through.
 */
package com.evtanix.hexinuilib.component.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CompactRecyclerView: RecyclerView {

    /**
     * Down-point coordinates in this view's own space, saved on ACTION_DOWN and read on every
     * later ACTION_MOVE.
     */
    private var startX = 0
    private var startY =0
    var handleCompact = true
    /**
     * When true, mostly vertical drags are released to the parent; when false, mostly horizontal
     * ones are.
     */
    var handleVerOrHor = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!handleCompact) {
            return super.dispatchTouchEvent(ev)
        }
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when(ev.action){
            MotionEvent.ACTION_DOWN -> {
                //按下时，先禁止父容器拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
                startX = x
                startY = y
            }
            MotionEvent.ACTION_MOVE ->{
                val deltaX = x - startX
                val deltaY = y - startY
                if (handleVerOrHor) {
                    // Example: deltaX 5 and deltaY 20 is mostly vertical, so the parent may now
                    // intercept; an equal split keeps the lock.
                    if (abs(deltaX) < abs(deltaY)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }else {
                    if (abs(deltaX) > abs(deltaY)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        // The event reaches RecyclerView's own handling whatever was decided above.
        return super.dispatchTouchEvent(ev)
    }
}
