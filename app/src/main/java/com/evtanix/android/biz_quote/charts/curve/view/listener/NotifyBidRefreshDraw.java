/*
 * Single callback handing implementers a CurveObj.TagMaxMin value.
 */
package com.evtanix.android.biz_quote.charts.curve.view.listener;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

public interface NotifyBidRefreshDraw {
    void notifyBidRefresh(CurveObj.TagMaxMin data);
}
