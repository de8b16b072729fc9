/*
 * ViewPager that ignores all touch input and never animates, so pages change only through
 * setCurrentItem.
 */
package com.zenvivo.android.b2c.falcon.page

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

/**
 * 自定义实现的ViewPager，禁止ViewPager的用户滑动
 */
internal class CustomViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun addView(child: View?) {
        (child?.parent as ViewGroup?)?.removeAllViews()
        super.addView(child)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, false)
    }
}
