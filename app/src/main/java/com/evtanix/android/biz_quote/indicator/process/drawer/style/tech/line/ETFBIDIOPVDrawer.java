/*
 * Draws the ETF bid-time IOPV line with BidLineDrawer's drawBidLine walk, but without a dot at
 * each point.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;

/**
 * ETF 竞价 IOPV 渲染器，点上不画圆点
 */
public class ETFBIDIOPVDrawer extends BidLineDrawer {
    private static final String TAG6 = "ETFBIDIOPVDrawer";

    public ETFBIDIOPVDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * Passes false as drawCircle, with timeLeft and timeBottom as the top and bottom edges.
     * Returns apmCanvas unchanged.
     */
    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj obj, float[] axisPos,
                                int ktype, int start, int end, int timeLeft, int timeBottom, int left, CurveDrawResult apmCanvas) {
        drawBidLine(canvas, paint, lineDesc, obj, axisPos,
                start, timeLeft, timeBottom, false);
        return apmCanvas;
    }
}
