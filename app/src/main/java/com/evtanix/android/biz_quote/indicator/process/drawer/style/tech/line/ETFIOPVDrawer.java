/*
 * Draws the ETF IOPV line only while the cloud config switch etf_iopv is on. draw forwards its
 * bounds to drawIopvLine, which queries the switch on every call. When the switch is true,
 * drawIopvLine delegates the drawing to the inherited drawDotToLineSimple. The incoming
 * CurveDrawResult is passed back unchanged either way.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.LineDrawer;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * ETF IOPV 渲染器，受云控开关控制
 */
public class ETFIOPVDrawer extends LineDrawer {

    private static final String TAG = "BidLineDrawer";

    public ETFIOPVDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj obj, float[] axisPos,
                                int ktype, int start, int end, int timeLeft, int timeBottom, int left, CurveDrawResult apmCanvas) {
        // Forwards start, end, timeLeft and timeBottom in that order; ktype, left and curveGraph
        // are not passed on.
        drawIopvLine(canvas, paint, lineDesc, obj, axisPos,
                start, end, timeLeft, timeBottom);
        return apmCanvas;
    }

    public void drawIopvLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj obj, float[] axisPos,
                             int start, int end, int timeLeft, int timeBottom) {
        // The query passes true alongside the key. A false result leaves the canvas untouched for
        // this draw.
        if (CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("etf_iopv", true)) {
            drawDotToLineSimple(canvas, paint, lineDesc, obj, axisPos,
                    start, end, timeLeft, timeBottom);
        }
    }
}
