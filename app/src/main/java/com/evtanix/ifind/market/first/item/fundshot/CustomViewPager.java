/*
 * A ViewPager whose two touch handlers catch any exception thrown by the base class and report the
 * event as not handled, instead of letting it propagate.
 */
package com.evtanix.ifind.market.first.item.fundshot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
                // Returning false means the pager does not take over this event, so it keeps going
                // to the child views.
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception ex) {
                return false;
        }
    }
}
