/*
 * Draws a small filled triangle marker at each visible data point of an indicator series on a
 * K-line chart canvas. draw is the drawer entry point: it passes the descriptor held by the base
 * class to the static drawTrigon2 and returns drawResult. drawTrigon2 checks the descriptor, axis
 * positions, max/min range and the first data series, then maps each value to a y coordinate
 * between top and bottom and paints one triangle per point. Both methods first hand their
 * arguments to PatchProxy and return its result instead when it reports isSupported.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TrigonDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TrigonDrawer";

    public TrigonDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * draw trigon in curvegraph
     *
     * @param canvas   canvas
     * @param paint
     * @param lineDesc
     * @param curveObj k线数据
     * @param axisPos  x轴坐标
     * @param zoomIndex 缩放位置
     * @param start    绘图起始节点
     * @param end      绘图结束节点
     * @param top      绘图最上位置
     * @param bottom   绘图最下位置
     */
    @TargetApi(9)
    public static void drawTrigon2(Canvas canvas, Paint paint,
                                   CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj,
                                   float[] axisPos, int zoomIndex, int start, int end, int top, int bottom) {
        // Arguments and their types are packed in declaration order for PatchProxy; the id 15011
        // distinguishes this method from draw's 15010.
        Object[] args = {canvas, paint, lineDesc, curveObj, axisPos, zoomIndex, start, end, top, bottom};
        Class[] argsClass = {Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class,
                float[].class, int.class, int.class, int.class, int.class, int.class};
        // 热修复补丁拦截
        if (PatchProxy.proxy(args, null, changeQuickRedirect, true, 15011, argsClass, void.class).isSupported) {
            return;
        }
        if (lineDesc == null || curveObj == null) {
            Log.debug(TAG, "curve desc is null or curveObj is null when drawTrigon()");
            return;
        }
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(TAG, "drawTrigon axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] dataIds = lineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(TAG, "drawTrigon dataIds is null or length <= 1");
            return;
        }

        String[] colors = lineDesc.getColors();
        final int color = ThemeManager.getCurveColor2(colors[0]);
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (maxMin == null) {
            return;
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            Log.debug(TAG, "maxValue or minValue is a invalidate value when drawTrigon");
            return;
        }

        // A flat range (max == min) stops drawing unless the descriptor's isMaxMinEqu flag permits
        // it.
        if (!lineDesc.isMaxMinEqu() && maxValue == minValue) {
            return;
        }

        CurveObj.EQCurveItemData eqCurveItemData = curveObj.getEqCurveItemData(dataIds[0]);
        double[] data = null;
        if (eqCurveItemData != null) {
            data = eqCurveItemData.getData7();
        }

        // start must lie inside data, and end may equal data.length because the loop reads data[i]
        // only for i < end.
        if (data == null || start >= data.length || end > data.length) {
            Log.debug(TAG, "icondata is a unexception value");
            return;
        }
        // Triangle side length in pixels is seven density units, so density 3 gives 21; if that
        // product is zero, 7 is used instead.
        final float radius = EQConstants.density * 7 == 0 ? 7 : EQConstants.density * 7;
        // 图形在内部绘图需要+-1
        int drawTop = top + 1;
        int drawBottom = bottom - 1;
        Path path = new Path();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(LineDrawer.DASH_PATH_EFFECT);
        // i walks the data from start and j walks axisPos from 0, so axisPos[j] is the x of
        // data[start + j]; points whose value equals -0x80000000 or that lie past the end of
        // axisPos are skipped.
        for (int i = start, j = 0; i < end; ++i, ++j) {
            if (data[i] == -0x80000000) {
                continue;
            }
            if (j >= axisPos.length) {
                continue;
            }
            float halfSide = radius / 2;
            // halfSide * radius / 2 equals radius²/4, so height is radius·√3/2, the height of an
            // equilateral triangle with side radius; radius 14 gives √147 ≈ 12.12.
            float height = (float) Math.sqrt(radius * radius - halfSide * radius / 2);
            float x = axisPos[j] + 0.5f;
            float y = CurveDrawUtil.valueToY(data[i], maxValue, minValue, drawTop, drawBottom);
            float x1 = x - halfSide;
            float x2 = x + halfSide;
            float y1;
            // The triangle normally points up, with its base height pixels below the point. When
            // fewer than height pixels remain above bottom it flips and puts the base above the
            // point so it stays inside the area; bottom 200, y 195 and height 12 put the base at
            // 183.
            if (bottom - y < height) {
                y1 = y - height;
            } else {
                y1 = height + y;
            }

            // One Path is reused for every point, so it is reset before tracing the apex and the
            // two base corners.
            path.reset();
            path.moveTo(x, y);
            path.lineTo(x1, y1);
            path.lineTo(x2, y1);
            path.close();
            canvas.drawPath(path, paint);
        }
        // Clears the path effect set before the loop so later users of this Paint do not inherit
        // the dash.
        paint.setPathEffect(null);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint,
                                CurveObj curveObj, float[] axisPos, int zoomIndex,
                                int start, int end, int top, int bottom, int width, CurveDrawResult drawResult) {
        Object[] args = {canvas, curveGraph, paint, curveObj, axisPos, zoomIndex, start, end, top, bottom, width,
                drawResult};
        Class[] argsClass = {Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class,
                int.class, int.class, int.class, int.class, int.class, int.class, CurveDrawResult.class};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15010, argsClass,
                CurveDrawResult.class);
        if (result.isSupported) {
            return (CurveDrawResult) result.result;
        }
        // The incoming drawResult is returned unchanged.
        drawTrigon2(canvas, paint, lineDesc, curveObj, axisPos, zoomIndex, start, end, top, bottom);
        return drawResult;
    }
}
