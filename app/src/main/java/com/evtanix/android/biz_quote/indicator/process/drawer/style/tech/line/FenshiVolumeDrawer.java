/*
 * Draws the intraday volume histogram by trimming the end index with the CurveObj's getValidEnd,
 * then handing the whole call to HistogramDrawer's draw.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.HistogramDrawer;

/**
 * 分时成交量绘制
 */
public class FenshiVolumeDrawer extends HistogramDrawer {

    public FenshiVolumeDrawer(CurveLineParser.EQCurveLineDesc lParam) {
        super(lParam);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj obj,
                                float[] xArray, int indexBegin, int start, int end, int nextTop, int nextBottom, int mWidth, CurveDrawResult result) {
        // end is replaced before delegating, so bars stop at the index getValidEnd returns rather
        // than at the end the caller asked for.
        end = obj.getValidEnd(end);
        return super.draw(canvas, graph, paint, obj, xArray, indexBegin, start, end, nextTop, nextBottom, mWidth, result);
    }
}
