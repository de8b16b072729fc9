/*
 * Callback through which CurveMinMaxShareManager.notifyRefresh hands over a fenshi range.
 */
package com.evtanix.ifind.market.detail.newcurve.listener;

import com.evtanix.ifind.market.detail.curve.CurveObj;

public interface NotifyBidRefreshDraw {
    void onBidRefresh(CurveObj.TagMaxMin tagMaxMin);
}
