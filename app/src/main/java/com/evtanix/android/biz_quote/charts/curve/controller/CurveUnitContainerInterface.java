/*
 * Callbacks a curve container receives from its controller: init complete with a data count, move,
 * CFQ change and draw.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

public interface CurveUnitContainerInterface {

    void notifyCurveCtrlInitComplete(String dataCount, CurveCtrlInterface curveCtrl,
                                     boolean isOpen);

    void notifyMove();

    void notifyCFQChanage();

    void notifyDraw();
}
