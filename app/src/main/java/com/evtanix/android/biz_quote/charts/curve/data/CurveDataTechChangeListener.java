package com.evtanix.android.biz_quote.charts.curve.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * techChanged
 */
public interface CurveDataTechChangeListener {
    /**
     * Param changed
     */
    void onTechParamsChanged(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> units);
}
