/*
 * Variant of BidGraph whose point count is the curve object's data span from CurveUtil.getDataSpan
 * and whose scale refresh is handed to updateHKBidScale; each method first yields to PatchProxy.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HKBidGraph extends BidGraph {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HKBidGraph(CurveCursor.Mode mode, int gridRow, int gridCol) {
        super(mode, gridRow, gridCol);
    }

    /**
     * The span is used directly as the point count, so the graph draws as many points as
     * getDataSpan reports for that object.
     */
    @Override
    public int countPoints(CurveObj curveObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 9161, new Class[]{CurveObj.class}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : CurveUtil.getDataSpan(curveObj);
    }

    @Override
    public void refreshScale(CurveScale curveScale) {
        if (PatchProxy.proxy(new Object[]{curveScale}, this, changeQuickRedirect, false, 9162, new Class[]{CurveScale.class}, Void.TYPE).isSupported) {
            return;
        }
        curveScale.updateHKBidScale();
    }
}
