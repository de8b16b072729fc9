/*
 * A ViewPager whose swipe paging can be switched off with setScroll, and whose setCurrentItem(int)
 * animates only when setClickAnima allows it. Both flags start true.
 */
package com.evtanix.ifind.weituo.conditionorder.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean scrollEnabled = true; //滑动是否有效
    private boolean clickAnimaEnabled = true; // 点击Tab的动画是否需要

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while disabled leaves touch events to the child views instead of
        // starting a drag.
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        // Consumes the touch while disabled, so the pager neither pages nor passes the event on.
        return true;
    }

    public void setClickAnima(boolean anima) {
        this.clickAnimaEnabled = anima;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument form reads the flag; calls to the two-argument overload keep
        // their own smooth-scroll choice.
        super.setCurrentItem(item, clickAnimaEnabled);
    }

    public void setScroll(boolean scroll) {
        scrollEnabled = scroll;
    }
}
