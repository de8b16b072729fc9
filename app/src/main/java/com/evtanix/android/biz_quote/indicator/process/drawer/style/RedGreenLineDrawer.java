/*
 * Draws a line whose style is handled by the inherited drawDotToLine helper, which gets this
 * line's descriptor, the data, the axis positions and the start/len range. The graph, zoom index,
 * direction and drawResult parameters are not used, and drawResult is handed back unchanged.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;

public class RedGreenLineDrawer extends LineDrawer {

    private static final String logTag = "GreenRedDrawer";

    public RedGreenLineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj curveObj, float[] axisPos,
                                int zoomIndex, int start, int len, int top, int bottom, int direction, CurveDrawResult drawResult) {
        drawDotToLine(canvas, paint, lineDesc, curveObj, axisPos, start, len, top, bottom, true);
        return drawResult;
    }


}
