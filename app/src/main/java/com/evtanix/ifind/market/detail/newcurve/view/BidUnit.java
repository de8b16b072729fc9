/*
 * Curve unit for the bid and pre-market section. When it is told to refresh, it copies its current
 * curve object and the given max/min tag into its graph model and then redraws at once.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;

import com.evtanix.ifind.market.detail.curve.CurveGraphModel;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.newcurve.listener.NotifyBidRefreshDraw;
import com.evtanix.ifind.tool.log.Log;

/**
 * 描述:竞价、盘前单元组件
 */

public class BidUnit extends CurveUnit implements NotifyBidRefreshDraw {

    private static final String TAG = "BidUnit";

    public BidUnit(Context context) {
        super(context);
    }

    @Override
    public void onBidRefresh(CurveObj.TagMaxMin tagMaxMin) {
        Log.i(TAG, "refresh()," + curveCtrlNew);
        if (getModel() != null) {
            CurveObj obj = getModel().getCurveObj();
            CurveGraphModel model = getModel().getGraphModel();
            // Both model parts must exist for the update. The redraw still happens when either is
            // null, as long as a component model is set.
            if (model != null && obj != null) {
                model.setCurveObj(obj);
                model.applyMaxMin(tagMaxMin);
            }
            notifyDrawNow();
        }
    }
}
