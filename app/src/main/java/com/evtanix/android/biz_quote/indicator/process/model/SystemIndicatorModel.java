/*
 * Represents a built-in indicator whose max/min tag lives in the attached CurveObj under slot 1
 * instead of in the inherited field. Its data count also comes from that curve, so a curve must be
 * set before tags or counts carry any value.
 */
package com.evtanix.android.biz_quote.indicator.process.model;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SystemIndicatorModel extends IndicatorAdapterModel {
    /**
     * The slot number used both to store and to read the tag on the curve.
     */
    private static final int maxMinIndex = 1;
    public static final String TAG = "SystemIndicatorModel";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SystemIndicatorModel() {
    }

    public SystemIndicatorModel(String indicatorKey) {
        super.setIndicatorKey(indicatorKey);
    }

    @Override
    public int getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15173, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return curveObj != null ? curveObj.getEqDataCount() : 0;
    }

    @Override
    public void setTagMaxMin(CurveObj.TagMaxMin tagMaxMin) {
        if (PatchProxy.proxy(new Object[]{tagMaxMin}, this, changeQuickRedirect, false, 15172, new Class[]{CurveObj.TagMaxMin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a curve the tag is dropped, and getTagMaxMin2 will then return null.
        if (curveObj != null) {
            curveObj.putTagMaxMin(maxMinIndex, tagMaxMin);
        }
    }

    @Override
    public CurveObj.TagMaxMin getTagMaxMin2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15171, new Class[0], CurveObj.TagMaxMin.class);
        if (result.isSupported) {
            return (CurveObj.TagMaxMin) result.result;
        }
        if (curveObj != null) {
            // Reads back the same slot that setTagMaxMin writes and logs the value at debug level
            // before returning it.
            CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(maxMinIndex);
            HXLog.indicatorLogger().d("SystemIndicatorModel", "getTagMaxMin():maxMin={}", maxMin);
            return maxMin;
        }
        return null;
    }
}
