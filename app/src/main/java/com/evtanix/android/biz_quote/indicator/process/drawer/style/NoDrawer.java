/*
 * Draws nothing for line types that must not be drawn: draw logs the skip and hands back the
 * result it was given, so the caller's earlier outcome passes through unchanged. Like the other
 * drawers here, it first offers the call to the patch hook in changeQuickRedirect and returns that
 * patch's result when the patch handles the call.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NoDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Patch hook read by PatchProxy.proxy at the start of draw; when a patch reports the call as
     * supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String logTag = "NoDrawer";

    public NoDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curve, Paint paint, CurveObj curveObj, float[] axisPos,
                                int zoomIndex, int mLeft, int mRight, int mTop, int mBottom, int canvasWidth,
                                CurveDrawResult lastDrawResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, curve, paint, curveObj, axisPos, new Integer(zoomIndex), new Integer(mLeft), new Integer(mRight), new Integer(mTop), new Integer(mBottom), new Integer(canvasWidth), lastDrawResult}, this, changeQuickRedirect, false, 14987, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (proxyResult.isSupported) {
            return (CurveDrawResult) proxyResult.result;
        }
        //画指标：不画
        Log.info(logTag, "lineType == CurveObj.CURVE_GRAPH_NO_NEED_DRAWLINE_FLAG");
        // Nothing was drawn, so the incoming lastDrawResult, which may be null, stays the outcome
        // for the caller.
        return lastDrawResult;
    }
}
