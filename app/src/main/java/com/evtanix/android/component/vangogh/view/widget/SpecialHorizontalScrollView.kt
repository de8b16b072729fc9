/*
 * A HorizontalScrollView that, while intercept is true, takes every move event from its children,
 * so drags inside it scroll the view. When intercept is false, or for other actions, default
 * interception applies.
 */
package com.evtanix.android.component.vangogh.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class SpecialHorizontalScrollView : HorizontalScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var intercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (intercept && ev?.action == MotionEvent.ACTION_MOVE) true else super.onInterceptTouchEvent(ev)
    }
}
