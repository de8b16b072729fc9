/*
 * A RecyclerView that settles touch conflicts with its parent when interceptHorizontalScroll is
 * on. On press, and on moves that are horizontal or still within the touch slop, it asks the
 * parent not to intercept. It releases the parent once a move is mainly vertical and past the
 * slop. It only toggles the parent's flag and leaves the intercept result itself to RecyclerView.
 */
package com.zenvivo.android.b2c.dslrender.components.shortcuts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 自定义 RecyclerView，实现根据触摸事件方向智能控制父容器和自身的事件拦截：
 * - 按下或水平滑动时：让当前 RecyclerView 处理事件
 * - 垂直滑动时：让父容器处理事件
 */
class ShortcutsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** 系统默认的触摸滑动阈值 */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /** 标记是否开启横向滑动拦截优化 */
    var interceptHorizontalScroll = false

    // 上次按下的坐标
    private var lastDownX = 0f
    private var lastDownY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 如果不需要优化横向滑动，则交由父类处理
        if (!interceptHorizontalScroll) {
            return super.onInterceptTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录按下位置，并阻止父容器拦截事件
                lastDownX = ev.x
                lastDownY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = ev.x
                val currentY = ev.y

                // Both offsets are measured from the down point, not from the previous move. With
                // a slop of 8, a drift of 3 by 10 hands the gesture to the parent, while 12 by 10
                // keeps it here.
                val diffX = currentX - lastDownX
                val diffY = currentY - lastDownY

                // 如果是垂直滑动并且超出系统滑动阈值，则由父容器处理
                if (abs(diffY) >= touchSlop && abs(diffX) < abs(diffY)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // 水平滑动或未触发滑动阈值，继续由当前 RecyclerView 处理
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
