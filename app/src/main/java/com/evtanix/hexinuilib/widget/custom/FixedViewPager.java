/*
 * Adds a switch for user paging to the base pager and keeps IllegalArgumentException out of its
 * touch handling. With slideEnabled false, onInterceptTouchEvent and onTouchEvent both return
 * false before the base code runs. Swipes then neither start a drag nor get consumed, while page
 * changes made in code still work. An IllegalArgumentException thrown by the base handling is
 * logged at info level, and the event is reported as not handled.
 */
package com.evtanix.hexinuilib.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 修复话滑动pager事件<br>
 *
 */
public class FixedViewPager extends ViewPager {
    private static final String TAG = "FixedViewPager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否开启滑动ViewPager
     */
    private boolean slideEnabled = true;


    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 58005, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (ret.isSupported) {
            return (Boolean) ret.result;
        }
        try {
            if (!slideEnabled) {
                // Returning without calling super means the base pager never sees the gesture, so
                // it cannot start a drag.
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "onInterceptTouchEvent: " + e.getMessage());
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 58004, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (ret.isSupported) {
            return (Boolean) ret.result;
        }
        try {
            if (!slideEnabled) {
                return false;
            }
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "onTouchEvent: " + e.getMessage());
        }

        return false;
    }

    /**
     * Read on every touch event, so it can be toggled at any time and applies from the next event.
     */
    public void setSlide(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

}
