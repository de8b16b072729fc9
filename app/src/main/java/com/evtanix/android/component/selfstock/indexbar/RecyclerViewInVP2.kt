/*
 * RecyclerView that decides, gesture by gesture, whether its parent may take over the touch
 * stream. It blocks the parent on touch-down. After that it lets the parent intercept only while
 * the finger has moved farther sideways than vertically from the down point. The default touch
 * handling still runs for every event after this check.
 */
package com.evtanix.android.component.selfstock.indexbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class RecyclerViewInVP2 : RecyclerView {
    /**
     * Position of the last ACTION_DOWN in whole pixels; it is set only on down, so move distances
     * are measured from the start of the gesture.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录起始的位置
                lastTouchX = ev.x.toInt()
                lastTouchY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true);
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX = abs(endX - lastTouchX)
                val disY = abs(endY - lastTouchY)
                // Example: down at (100, 50) and move to (130, 60) give disX 30 > disY 10, so the
                // parent may intercept. Equal distances count as vertical and keep the parent
                // blocked.
                if (disX > disY) {
                    // 左右滑动，允许父布局拦截触摸
                    parent.requestDisallowInterceptTouchEvent(false);
                } else {
                    // 上下滑动，禁止父布局拦截触摸
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
            // Blocks the parent again when the gesture ends or is cancelled.
            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
