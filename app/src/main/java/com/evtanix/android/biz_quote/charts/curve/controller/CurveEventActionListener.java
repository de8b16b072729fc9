/*
 * Callback taking an int action code and its event; CurveCtrlPage keeps lists of these per event
 * kind.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

import com.evtanix.android.biz_quote.charts.curve.view.ActionEvent;

public interface CurveEventActionListener {
    void onEventAction(int action, ActionEvent event);
}
