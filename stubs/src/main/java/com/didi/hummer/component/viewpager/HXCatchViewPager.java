/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.component.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the ViewPager component: a ViewPager that swallows the errors a plain one throws
 * on stray multi-touch events.
 */
public class HXCatchViewPager extends ViewPager {

    public HXCatchViewPager(Context context) {
        super(context);
    }

    public HXCatchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
