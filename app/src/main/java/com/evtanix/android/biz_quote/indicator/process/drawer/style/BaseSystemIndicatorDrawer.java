/*
 * Abstract base for drawers that paint one technical indicator of a candlestick chart onto a
 * canvas. Each instance keeps the indicator's line description, which subclasses read in their
 * `draw` implementation. `applyPaint` prepares a paint's stroke width from that description before
 * drawing.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.landevex.utils.UIFrameworkConfig;

/**
 * K线中技术指标绘制逻辑的基类
 */
public abstract class BaseSystemIndicatorDrawer {
    /**
     * Half-pixel offset that subclasses add to computed y positions such as the zero line.
     */
    protected static final float HALF = 0.5f;

    /**
     * Colour name resolved through the theme, used for example for the base line when all data is
     * zero.
     */
    public static final String COLOR_WHITE = "white";

    /**
     * A single static path instance, shared by every drawer and every thread that touches it.
     */
    public static final Path SHARED_PATH = new Path();

    /**
     * 这个是当前指标的对象
     */
    protected final CurveLineParser.EQCurveLineDesc lineDesc;

    public BaseSystemIndicatorDrawer(@NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        this.lineDesc = lineDesc;
    }

    /**
     * 真正的绘制动作
     *
     * @param canvas          canvas
     * @param curveGraph      curveGraph
     * @param paint           paint
     * @param curveObj        curveObj
     * @param axisPos         axisPos
     * @param zoomIndex       zoomIndex
     * @param start           start
     * @param end             end
     * @param top             top
     * @param bottom          bottom
     * @param width           width
     * @param result          result
     * @return CurveDrawResult
     */
    public abstract CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj,
                                         float[] axisPos, int zoomIndex, int start, int end,
                                         int top, int bottom, int width, CurveDrawResult result);


    /**
     * 更新Paint的属性；
     *
     * @param mPaint paint
     * @param curveGraph    curveGraph
     */
    public void applyPaint(Paint mPaint, CurveGraph curveGraph) {
        if (curveGraph != null && mPaint != null) {
            float lineWidth = 1f;
            // The description's width is used only when it is positive and the graph has no custom
            // width set (negative). In every other case the width stays 1.
            if (lineDesc.getLineWidth() > 0 && curveGraph.getCustomLineWidth() < 0) {
                lineWidth = lineDesc.getLineWidth();
            }

            float strokeWidth = lineWidth;
            if (UIFrameworkConfig.isTablet(ApplicationUtil.getContext())) {
                // On tablets the width is multiplied by the shared tablet scale constant.
                strokeWidth = lineWidth * EQConstants.TABLET_LINE_WIDTH_SCALE;
            }

            // The reset clears any colour, style or shader left from earlier drawing, so each
            // subclass must set these after this call.
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(strokeWidth);
        }
    }
}
