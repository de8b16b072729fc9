/*
 * Hands flag drawing to GSCollector only when MainIndicatorSettingUtil.isGsclTypeSelected()
 * returns true and the bar width is at least 1. draw packs the curve data, x coordinates, visible
 * index range, plot edges and line description into GSDrawerParams, and dispatches on the
 * description's line type. Whether or not anything is drawn, draw returns highEvents unchanged
 * unless PatchProxy supplies a result.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.indicator.platformtech.gs.GSCollector;
import com.evtanix.android.biz_quote.indicator.platformtech.gs.GSDrawerParams;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GSFlagDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Hook passed to the PatchProxy.proxy call in draw.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GSFlagDrawer(CurveLineParser.EQCurveLineDesc desc) {
        super(desc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint plotPaint, CurveObj curveData,
                                float[] graphX, int dataWidth, int dataStart, int dataEnd, int plotTop, int plotBottom, int dataLiuSize, CurveDrawResult highEvents) {

        PatchProxyResult methodPatch = PatchProxy.proxy(new Object[]{canvas, curveGraph, plotPaint, curveData, graphX,
                        new Integer(dataWidth), new Integer(dataStart), new Integer(dataEnd), new Integer(plotTop),
                        new Integer(plotBottom), new Integer(dataLiuSize), highEvents}, this, changeQuickRedirect, false,
                14943, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        // When PatchProxy reports the call as supported, its result is returned and the checks and
        // drawing below do not run.
        if (methodPatch.isSupported) {
            return (CurveDrawResult) methodPatch.result;
        }
        if (!MainIndicatorSettingUtil.isGsclTypeSelected()) {
            return highEvents;
        }
        // A bar width below 1 skips the drawing entirely.
        if (dataWidth < 1) {
            return highEvents;
        }
        // plotBottom is passed as received and dataLiuSize is not included, so GSCollector sees
        // only these seven values.
        GSDrawerParams params = new GSDrawerParams(curveData, graphX, dataStart, dataEnd, plotTop, plotBottom, lineDesc);
        // The line type decides which flag drawing GSCollector performs for these parameters.
        GSCollector.draw(lineDesc.getLineType(), canvas, plotPaint, params);
        return highEvents;
    }

}
