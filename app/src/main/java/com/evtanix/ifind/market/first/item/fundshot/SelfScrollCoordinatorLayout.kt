/*
 * Extends CoordinatorLayout so that, while interceptMove is true, each ACTION_MOVE is taken by
 * this layout instead of going to its scrolling children. The flag clears itself on the next down,
 * up or cancel, so it has to be set during a gesture, after its ACTION_DOWN.
 */
package com.evtanix.ifind.market.first.item.fundshot

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * @类 描述 coordinatorLayout 对scroller的相应时间进行控制，某些时候让其忽略其下子控件的滑动事件
 */
class SelfScrollCoordinatorLayout : CoordinatorLayout {
    

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * 加入特殊标识，当此标识为true时，则整个布局会忽略scroller的滑动事件
     */
    var interceptMove:Boolean = false


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val actionMasked = ev!!.actionMasked
        if (actionMasked == MotionEvent.ACTION_MOVE && interceptMove) {
            // Super still runs so CoordinatorLayout's behaviors see the move, but its result is
            // ignored.
            super.onInterceptTouchEvent(ev)
            return true
        }

        if (ev.actionMasked == MotionEvent.ACTION_DOWN ||
                ev.actionMasked == MotionEvent.ACTION_UP ||
                ev.actionMasked == MotionEvent.ACTION_CANCEL) {

            interceptMove = false
        }
        
        return super.onInterceptTouchEvent(ev)
    }
}
