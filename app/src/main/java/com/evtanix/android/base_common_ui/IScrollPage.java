/*
 * Declares the operations a scrolling page container offers its host: adding and removing child
 * views, selecting and reacting to the current view, finishing a scroll, and registering listeners
 * for page changes, bar visibility and touch interception.
 */
package com.evtanix.android.base_common_ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.biz_frame.uiframe.listener.OnBarChangeVisibleListener;
import com.evtanix.hexinuilib.component.viewscroller.OnPageChangeByScroll;
import com.evtanix.hexinuilib.component.viewscroller.OnViewChangedListener;

public interface IScrollPage {

    /**
     * Callback added through addInterceptTouchListener and removed through
     * removeInterceptTouchListener; it answers each MotionEvent with a boolean.
     */
    public interface InterceptTouchListener {
        boolean isNeedInterceptTouchEvent(MotionEvent ev);
    }

    void addInterceptTouchListener(InterceptTouchListener interceptTouchListener);

    void addView(View view, ViewGroup.LayoutParams params);

    void initViewIndexMap();

    void initWorkspace(int i);

    void onScreenChange(int i);

    void removeAllViews();

    void removeInterceptTouchListener(InterceptTouchListener interceptTouchListener);

    void scrollToFinish();

    void setBackgroundColor(int i);

    void setBarChangeVisibleListener(OnBarChangeVisibleListener onBarChangeVisibleListener);

    void setCurrentView(int i);

    void setOnPageChangeByScroll(OnPageChangeByScroll onPageChangeByScroll);

    void setViewChangeListener(OnViewChangedListener onViewChangedListener);
}
