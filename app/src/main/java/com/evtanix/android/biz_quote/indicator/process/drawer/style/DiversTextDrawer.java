/*
 * A text-style indicator drawer that passes the canvas, paint, its line description, data, x
 * points, zoom, visible range and vertical bounds to the shared CurveGraphTextDrawer instance.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraphTextDrawer;

/**
 * 文本类指标线型，交由 CurveGraphTextDrawer 绘制
 */
public class DiversTextDrawer extends BaseSystemIndicatorDrawer {
    public DiversTextDrawer(CurveLineParser.EQCurveLineDesc curveLine) {
        super(curveLine);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] xPoints, int zoomIndex, int rid, int end, int top, int bottom, int right, CurveDrawResult drawResult) {
        // curveGraph and right are not passed on, and drawResult is returned unchanged.
        CurveGraphTextDrawer.INSTANCE.dispatchDrawText(canvas,paint,lineDesc,curveObj,xPoints,zoomIndex,rid,end,top,bottom);
        return drawResult;
    }
}
