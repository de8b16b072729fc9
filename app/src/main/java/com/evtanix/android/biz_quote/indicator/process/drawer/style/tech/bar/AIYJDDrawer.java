/*
 * Draws bar-style curves through BarDrawer with the inherited needDrawBaseLine flag cleared. draw
 * first offers the call to the Robust PatchProxy and returns the patch's result if one claims the
 * method. Otherwise it clears the flag and passes every argument unchanged to BarDrawer.draw,
 * returning that result. AIJGYYDrawer inherits this behaviour without changes.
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

public class AIYJDDrawer extends BarDrawer {

    /**
     * Static hook read by PatchProxy.proxy; the Robust runtime assigns it when a patch for this
     * class is loaded, and it stays unused otherwise.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AIYJDDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }


    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] axisPos, int zoomIndex, int start,
                                int end, int top, int bottom, int width, CurveDrawResult curveDrawResult) {
        // Hot-fix hook: a loaded patch may replace this method
        Object[] args = {canvas, curveGraph, paint, curveObj, axisPos, new Integer(zoomIndex), new Integer(start),
                new Integer(end), new Integer(top), new Integer(bottom), new Integer(width), curveDrawResult};
        // The ints are boxed in args and listed as int.class here, so a patch can match this exact
        // method signature.
        Class[] paramTypes = {Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class,
                int.class, int.class, int.class, int.class, int.class, int.class, CurveDrawResult.class};
        PatchProxyResult patchResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15034, paramTypes,
                CurveDrawResult.class);
        // When a patch handles the call, the flag below is not touched and BarDrawer is skipped
        // entirely.
        if (patchResult.isSupported) {
            return (CurveDrawResult) patchResult.result;
        }
        // The flag is written on every call and stays false on the instance afterwards, which also
        // holds for AIJGYYDrawer.
        needDrawBaseLine = false;
        return super.draw(canvas, curveGraph,  paint, curveObj, axisPos, zoomIndex, start,
                end, top, bottom, width, curveDrawResult);
    }


}
