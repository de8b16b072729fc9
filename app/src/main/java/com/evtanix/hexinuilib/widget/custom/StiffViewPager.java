package com.evtanix.hexinuilib.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose finger paging can be switched off (canScroll(false) leaves only
 * setCurrentItem), and whose page-change animation can be given a fixed duration.
 */
public class StiffViewPager extends ViewPager {

    private boolean canScroll = true;

    public StiffViewPager(Context context) {
        super(context);
    }

    public StiffViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a swipe pages; off, touches go to the pages and never page. */
    public void canScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    /**
     * Animated page changes take duration milliseconds (ViewPager's own scroller is replaced by one
     * with that fixed duration); a duration of 0 or less keeps the default.
     */
    public void setScrollSpeed(int duration) {
        if (duration <= 0) {
            return;
        }
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            scrollerField.set(this, new FixedDurationScroller(getContext(), interpolator, duration));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A ViewPager without these fields keeps its own animation.
        }
    }

    private static final class FixedDurationScroller extends Scroller {
        private final int duration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
