/*
 * Takes over horizontal drags from child views and passes vertical ones on. It stores where the
 * touch went down and compares later moves with that point.
 */
package com.evtanix.hexinuilib.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.math.abs

/**
 * 禁止与嵌套滚动同方向的滑动
 */
class ForbidNestedScrollViewPager : FixedViewPager{

    private var downX = 0f
    private var downY = 0f

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attributeSet: AttributeSet) :
            super(context, attributeSet) {
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when(event.action and MotionEvent.ACTION_MASK){
            MotionEvent.ACTION_DOWN ->{
                downX = x
                downY = y
            }

            MotionEvent.ACTION_MOVE -> {
                val diffX = abs(x - downX)
                val diffY = abs(y - downY)
                // A move that has gone further sideways than up or down is intercepted at once;
                // any other move goes to the parent pager's own check.
                if (diffY < diffX) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
