/*
 * A ViewPager whose paging can be switched off. While the flag is set, both touch handlers return
 * false without reaching ViewPager, so it neither intercepts its children's touches nor pages on
 * drags.
 */
package com.zenvivo.android.b2c.libandroid.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    /**
     * Checked on every event, so toggling takes effect from the next touch; false keeps normal
     * paging.
     */
    private boolean horizontalScrollDisabled = false;

    public MyViewPager(@NonNull Context context) {
        this(context, null);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isHorizontalScrollDisable() {
        return horizontalScrollDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !horizontalScrollDisabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !horizontalScrollDisabled && super.onTouchEvent(ev);
    }

    public void setHorizontalScrollDisable(boolean horizontalScrollDisabled) {
        this.horizontalScrollDisabled = horizontalScrollDisabled;
    }
}
