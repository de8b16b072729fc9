/*
 * Five callbacks, each passing one int index: fling start, scroll, zoom, move end and index
 * change.
 */
package com.evtanix.android.biz_quote.charts.curve.view.listener;

public interface OnGraphMovingListener {
    void onGraphFlingStart(int flingStartIndex);
    void onGraphScrolled(int scrollIndex);
    void onGraphZoomed(int zoomIndex);
    void onGraphMoveEnd(int moveEndIndex);
    void onGraphIndexChanged(int changedIndex);
}
