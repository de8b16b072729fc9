/*
 * Draws bar-style curves through BarDrawer with the inherited drawSide field set to 2. draw first
 * offers the call to the Robust PatchProxy and returns the patch's result if one claims the
 * method. Otherwise it sets drawSide and passes every argument unchanged to BarDrawer.draw. It
 * differs from ZLJGBFJGDrawer only in the drawSide value, which is 1 there, and in the numeric
 * argument given to the proxy.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.bar;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BarDrawer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZLJGSFJGDrawer extends BarDrawer {

    /**
     * Static hook read by PatchProxy.proxy; the Robust runtime assigns it when a patch for this
     * class is loaded.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZLJGSFJGDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] axisPos, int zoomIndex, int start,
                                int end, int top, int bottom, int width, CurveDrawResult curveDrawResult) {
        // Hot-fix hook: a loaded patch may replace this method
        Object[] args = {canvas, curveGraph, paint, curveObj, axisPos, new Integer(zoomIndex), new Integer(start),
                new Integer(end), new Integer(top), new Integer(bottom), new Integer(width), curveDrawResult};
        // The ints are boxed in args and listed as int.class here, so a patch can match this exact
        // signature.
        Class[] paramTypes = {Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class,
                int.class, int.class, int.class, int.class, int.class, int.class, CurveDrawResult.class};
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15036, paramTypes,
                CurveDrawResult.class);
        if (patchResult.isSupported) {
            return (CurveDrawResult) patchResult.result;
        }
        // Set before super.draw so BarDrawer sees 2 during this pass; the value then persists on
        // the instance.
        drawSide = 2;
        return super.draw(canvas, curveGraph,  paint, curveObj, axisPos, zoomIndex, start,
                end, top, bottom, width, curveDrawResult);
    }
}
