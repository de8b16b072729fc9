/*
 * Keeps horizontal drags on the tabs from being taken over by a scrolling parent, while still
 * letting mostly vertical drags go to the parent. Setting handleCompact to false turns this off,
 * so touches pass straight through.
 */
package com.evtanix.hexinuilib.component.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 处理嵌套滚动冲突的TabSegment
 */
open class CompactQMUITabSegment : QMUITabSegment {
    /**
     * 嵌套滚动冲突是否需要处理，目前默认拦截
     */
    var handleCompact = true
    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    /**
     * These are set only on ACTION_DOWN, so each move is measured from where the gesture started,
     * not from the previous move.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        /**
         * 此处用于解决嵌套滚动
         */
        if (!handleCompact) {
            return super.dispatchTouchEvent(ev)
        }
        val touchX = ev.x.toInt()
        val touchY = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                lastTouchX = touchX
                lastTouchY = touchY
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = touchX - lastTouchX
                val offsetY = touchY - lastTouchY
                // For example, a down at (100, 50) followed by a move to (110, 80) gives offsets
                // 10 and 30, so the parent may intercept; equal offsets keep it blocked. Once
                // released, the parent is not blocked again until the next ACTION_DOWN.
                if (Math.abs(offsetX) < Math.abs(offsetY)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
