/*
 * Builds the same bid layout as BidVerticalAssembler but with a shorter time-scale row: the
 * parent's assembleCurve reads getCurveTimeScaleHeight, which here returns the global_12 dimension
 * instead of global_18.
 */
package com.evtanix.ifind.market.detail.newcurve.template;

import android.content.Context;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BidLandscapeAssembler extends BidVerticalAssembler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.ifind.market.detail.newcurve.template.BidVerticalAssembler, com.evtanix.ifind.market.detail.newcurve.template.ICurveAssembler
    public void assembleCurve(CurveView curveView) {
        if (PatchProxy.proxy(new Object[]{curveView}, this, changeQuickRedirect, false, 74795, new Class[]{CurveView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent builds the whole tree, and its call to getCurveTimeScaleHeight dispatches to
        // the override below; the curve type is then set again to the value the parent already
        // set.
        super.assembleCurve(curveView);
        curveView.curveCtrlNew.setCurveType(38);
    }

    @Override // com.evtanix.ifind.market.detail.newcurve.template.BidVerticalAssembler
    public int getCurveTimeScaleHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74796, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return context.getResources().getDimensionPixelSize(R.dimen.global_12);
    }
}
