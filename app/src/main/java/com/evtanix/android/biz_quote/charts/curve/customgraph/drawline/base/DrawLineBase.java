/*
 * Empty class with no fields or methods; it adds nothing beyond Object.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.base;

public class DrawLineBase {
}
