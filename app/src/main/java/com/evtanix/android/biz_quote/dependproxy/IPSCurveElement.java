/*
 * Curve element taking a tech list listener, a selected period, and tech items built from a type,
 * an instrument type and an integer config list.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;

import java.util.List;

public interface IPSCurveElement {
    void setTechListListener(OnPeroidTechL2ButtonListListener onPeroidTechL2ButtonListListener);
    void updateTechItems(int type, int instrumentType, List<Integer> techConfig);
    void setSelectedPeriod(int period);
}
