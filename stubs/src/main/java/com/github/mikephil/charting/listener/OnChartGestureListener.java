/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/**
 * Told of the gestures on a chart. Its callers implement it under two sets of names (the
 * library's short ones and the long ones), so each has a default that does nothing, and the
 * chart calls both: a/onChartGestureStart start, onChartGestureEnd end, g long press, c double
 * tap, d single tap, b/onChartFling fling, f/onChartScale scale, e/onChartTranslate drag.
 */
public interface OnChartGestureListener {

    default void a(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) { }

    default void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) { }

    default void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) { }

    default void g(MotionEvent me) { }

    default void c(MotionEvent me) { }

    default void d(MotionEvent me) { }

    default void b(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) { }

    default void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) { }

    default void f(MotionEvent me, float scaleX, float scaleY) { }

    default void onChartScale(MotionEvent me, float scaleX, float scaleY) { }

    default void e(MotionEvent me, float dX, float dY) { }

    default void onChartTranslate(MotionEvent me, float dX, float dY) { }
}
