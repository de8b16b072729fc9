/*
 * Callback for a history curve cursor move, passing the colored text model, a date string, an
 * index into the chosen value array, and the curve object.
 */
package com.evtanix.android.biz_quote.charts.curve.view.historycurve;

import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

public interface HistoryCursorListener {
    /**
     * @param valueIndex 操作的horizontal数组的对应事例的值（如：价格，成交量，均线等对应的数组）
     */
    void cursorChange(CurveColorTextModel model, String date, int valueIndex,
                      CurveObj curveObj);
}
