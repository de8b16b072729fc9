/*
 * A ViewPager that takes its height from the current page and stops taking horizontal drags while
 * chart interactions are active. Attaching registers an observer on a bus event that updates
 * cursorVisible, and detaching removes it. Callers push zone-stat state through the two setters.
 * The static isInScrollAbleTimeScale flag is shared by every instance. onInterceptTouchEvent reads
 * all of this state to decide whether the pager may claim a gesture.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsQuoteCurveAreaEvent;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.biz.hxlog.util.HXLog;

public class WrapContentCurrentItemViewPager extends ViewPager {
    private static final String LOG_TAG = "WrapCiViewPager";
    private boolean cursorVisible = false;
    private boolean zoneStatState = false;
    private int zoneStatDragStatus = 0;
    private Observer<Boolean> observer;
    public static boolean isInScrollAbleTimeScale = false;

    public WrapContentCurrentItemViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentCurrentItemViewPager(@NonNull Context context) {
        super(context);
    }

    private View getCurrentItemView() {
        // Looks up a child whose view id equals the current page index; if pages lack such ids
        // this returns null and onMeasure falls back to the normal ViewPager measurement.
        return findViewById(getCurrentItem());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View currentItemView = getCurrentItemView();
        if (currentItemView != null) {
            // An UNSPECIFIED height lets the page report its full natural height before the
            // parent's limit is applied.
            int widthMeasureSpec0 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            currentItemView.measure(widthMeasureSpec, widthMeasureSpec0);
            // For example, AT_MOST 800 with a page wanting 1000 gives 800, EXACTLY 600 gives 600
            // whatever the page wants, and UNSPECIFIED gives 1000.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureHeight(heightMeasureSpec, currentItemView), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureHeight(int measureSpec, @NonNull View view) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = view.getMeasuredHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Kept in a field so the same reference can be removed in onDetachedFromWindow; each
        // attach creates a new observer.
        this.observer = (this::onCursorVisibleChanged);
        BusAnno.Companion
                .getInstance()
                .createEventProxy(EventsDefineAsQuoteCurveAreaEvent.class)
                .curveAreaObservable()
                .observeForever(this.observer);
    }

    private void onCursorVisibleChanged(Object args) {
        // Unboxes the event payload, so a null value would throw a NullPointerException.
        this.cursorVisible = (boolean) args;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusAnno.Companion
                .getInstance()
                .createEventProxy(EventsDefineAsQuoteCurveAreaEvent.class)
                .curveAreaObservable()
                .removeObserver(this.observer);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returns true for every direction, including at the first and last page.
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        HXLog.curveLogger().d(LOG_TAG, "intercept cursorVisible:{} mZoneStatSwitch:{} mZoneStatDragStatus:{}",
                cursorVisible, zoneStatState, zoneStatDragStatus);
        // Only MOVE is let through; DOWN and UP still reach the ViewPager so its touch tracking
        // stays consistent.
        if (cursorVisible && ev.getAction() == MotionEvent.ACTION_MOVE) {
            /* 游标出现,不拦截滑动事件 */
            return false;
        }
        // Both the zone-stat state and an active drag status are needed; either one alone lets the
        // pager intercept.
        if (zoneStatState && ev.getAction() == MotionEvent.ACTION_MOVE && isZoneStatDragActive()) {
            /* 区间统计涨幅拖动游标期间,不拦截滑动事件 */
            return false;
        }
        // This static flag covers all pagers and every action, not only MOVE.
        if (WrapContentCurrentItemViewPager.isInScrollAbleTimeScale) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isZoneStatDragActive() {
        // Only statuses 1, 2 and 4 count as dragging; any other value, for example 0 or 3, lets
        // the pager intercept.
        return zoneStatDragStatus == 1
                || zoneStatDragStatus == 2
                || zoneStatDragStatus == 4;
    }

    /**
     * 区间统计涨幅拖动标志
     *
     * @param zoneStatDragStatus
     */
    public void setZoneStatDragStatus(int zoneStatDragStatus) {
        this.zoneStatDragStatus = zoneStatDragStatus;
    }

    /**
     * 设置区间统计X1X2是否出现
     * @param zoneStatState
     */
    public void setZoneStatState(boolean zoneStatState) {
        this.zoneStatState = zoneStatState;
    }
}
