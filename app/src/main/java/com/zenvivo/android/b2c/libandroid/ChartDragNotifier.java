/*
 * Groups static calls that hand a chart drag listener a scale factor, a drag delta or a drag-end
 * event; no state is kept.
 */
package com.zenvivo.android.b2c.libandroid;

public final class ChartDragNotifier {

    public static void notifyChartScale(final HXScaleChartView.OnChartDragListener mOnChartDragListener, float scaleX) {
    }

    public static void notifyChartDragEnd(final HXScaleChartView.OnChartDragListener mOnChartDragListener) {
    }

    public static void notifyChartDrag(final HXScaleChartView.OnChartDragListener mOnChartDragListener, float scaleX, float delta) {
    }
}
