/*
 * Callback telling a curve unit that its controller finished initialising, passing stock HTML.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

public interface CurveUnitInterface {

    void notifyCurveCtrlInitComplete(String stockHtml,
                                     CurveCtrlInterface curveCtrl);

}
