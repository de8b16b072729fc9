/*
 * Single-method hook that acts on a curve controller and returns an int.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

public interface CurveComponentInterface {
    int apply(CurveCtrlInterface curveCtrlInterface);
}
