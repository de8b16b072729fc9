/*
 * Receives outcomes of indicator data requests: data together with its originating request, or an
 * error message such as validateRequest's unsupported-period and adjust-type errors.
 */
package com.evtanix.android.biz_quote.indicator.fetchdata;

import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorData;

public interface IndicatorDataListener {
    void onDataReceived(RequestStruct requestStruct, IndicatorData indicatorData);

    void onDataRequestError(CurveDataBean.ResponseMessage responseMessage);
}
