/*
 * Receives the results of a curve request: a CurveDataBean, a nested integer-keyed DESC map, and a
 * set of unsupported tech values.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public interface OnReceiveDataListener {
    void receiveData(CurveDataBean result);

    void receiveDESCData(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> result);
    void notifyNotSupportTech(Set<Integer> notSupportTechSet);
}
