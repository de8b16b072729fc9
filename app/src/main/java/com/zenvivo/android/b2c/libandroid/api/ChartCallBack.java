/*
 * A single no-argument callback that a caller implements to be told of a chart event.
 */
package com.zenvivo.android.b2c.libandroid.api;

public interface ChartCallBack {

    void onChartEvent();
}
