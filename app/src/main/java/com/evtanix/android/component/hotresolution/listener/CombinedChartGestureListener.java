/*
 * Implements each gesture callback of the charting library's OnChartGestureListener as an empty
 * method. A chart given this listener therefore reacts to none of the gestures: start, end, scale,
 * translate, long press, single tap, double tap and fling.
 */
package com.evtanix.android.component.hotresolution.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.meituan.robust.ChangeQuickRedirect;

public class CombinedChartGestureListener implements OnChartGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The callbacks never read the MotionEvent, the deltas or the velocities passed to them.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartScale(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

}
