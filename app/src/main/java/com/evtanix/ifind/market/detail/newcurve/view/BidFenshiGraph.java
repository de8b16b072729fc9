/*
 * Curve graph for the daily bid-period intraday chart; right after the parent constructor builds
 * its parts, it hides both side scales and makes the floater invisible.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.view.View;

/**
 * 描述:每日竞价分时图（隐藏左侧坐标、右侧坐标和浮窗）
 */

public class BidFenshiGraph extends CurveGraph {

    private static final String TAG = "BidFenshiGraph";

    public BidFenshiGraph(Context context) {
        super(context);
        rightCurveScale.setVisibleablity(View.GONE);
        leftCurveScale.setVisibleablity(View.GONE);
        curveFloater.setVisibleablity(View.INVISIBLE);
    }

}
