package com.evtanix.android.component.hotresolution.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Every gesture callback is empty, so setting this listener on a chart makes it react to no
 * gestures.
 */
public class CombinedChartGestureListener implements OnChartGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single-letter method names come from the charting library's interface and must stay as
     * they are for the overrides to match.
     */
    @Override
    public void a(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void f(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void g(MotionEvent me) {

    }

    @Override
    public void e(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void c(MotionEvent me) {

    }

    @Override
    public void d(MotionEvent me) {

    }

    @Override
    public void b(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

}
