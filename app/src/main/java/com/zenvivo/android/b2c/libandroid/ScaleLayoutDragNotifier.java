/*
 * Static calls that pass a drag translation and index to a layout drag listener, one also naming a
 * chart view; no state is kept.
 */
package com.zenvivo.android.b2c.libandroid;

public final class ScaleLayoutDragNotifier {

    public static void notifyDragEvent(HXScaleChartLayout.OnDragEvent onDragEvent, float translateX, float translateY, int index) {
    }

    public static void notifyDragEventToView(HXScaleChartLayout.OnDragEvent onDragEvent, float translateX, float translateY, int index, HXScaleChartView chartView){

    }
}
