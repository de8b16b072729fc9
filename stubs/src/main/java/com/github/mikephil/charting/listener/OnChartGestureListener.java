/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/**
 * Told of the gestures on a chart. Each method has a default that does nothing, so callers
 * implement only the ones they need.
 */
public interface OnChartGestureListener {

    default void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) { }

    default void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) { }

    default void onChartLongPressed(MotionEvent me) { }

    default void onChartDoubleTapped(MotionEvent me) { }

    default void onChartSingleTapped(MotionEvent me) { }

    default void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) { }

    default void onChartScale(MotionEvent me, float scaleX, float scaleY) { }

    default void onChartTranslate(MotionEvent me, float dX, float dY) { }
}
