/*
 * Plain holder for the four edges of a rectangle in canvas coordinates.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.view;

public class RectInfo {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
