/*
 * Draws a labelled horizontal dashed level line for an indicator at the y of the series' first
 * value. The descriptor's parameter name is written at the left edge of the visible candles, and a
 * dashed stroke runs from just after the text to the right edge. draw passes the base-class
 * descriptor to the static drawVirtualLineWithText. That method runs a chain of small validity
 * checks, reads the last data series named by the descriptor, works out the horizontal extent from
 * axisPos and the zoomed candle width, and paints text and line with the same Paint. Each method
 * that calls PatchProxy returns its result instead when it reports isSupported.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.android.biz_quote.indicator.process.drawer.SystemIndicatorDrawerUtil;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VLTEXTDrawer extends BaseSystemIndicatorDrawer {

    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "VLTEXTDrawer";

    /**
     * 虚线段的最小长度
     */
    private static final float MIN_DASH_SIZE = 10;
    /**
     * 文字和虚线的距离
     */
    public static final int PADDING = 4;
    /**
     * 文字大小
     */
    public static final int TEXT_SIZE = 11;

    public VLTEXTDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * draw dashed line with text in curvegraph
     * <p>
     * 只有一个参数的话，就取第一个；如果有多个参数的话，取最后一个参数
     * </p>
     *
     * @param canvas   canvas
     * @param paint
     * @param lineDesc
     * @param curveObj k线数据
     * @param axisPos  x轴坐标
     * @param start    绘图起始节点
     * @param end      绘图结束节点
     * @param top      绘图最上位置
     * @param bottom   绘图最下位置
     */
    public static void drawVirtualLineWithText(Canvas canvas, Paint paint,
                                               CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj,
                                               float[] axisPos, int zoomIndex, int start, int end, int top, int bottom) {
        Object[] args = {canvas, paint, lineDesc, curveObj, axisPos, zoomIndex, start, end, top, bottom};
        Class[] argsClass = {Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class,
                float[].class, int.class, int.class, int.class, int.class, int.class};
        // 热修复补丁拦截
        if (PatchProxy.proxy(args, null, changeQuickRedirect, true, 15013, argsClass, void.class).isSupported) {
            return;
        }
        // Any failed check below returns before the canvas or the paint is touched.
        if (isAxisPosInvalid(axisPos)) {
            Log.debug(TAG, "drawVirtualLineWithText axisPos == null || axisPos.length <= 0");
            return;
        }
        String[] colors = lineDesc.getColors();
        if (isColorsInvalid(colors)) {
            return;
        }
        int[] dataIds = lineDesc.getDrawDataIds();
        if (isDataIdsInvalid(dataIds)) {
            Log.debug(TAG, "drawVirtualLineWithText dataIds == null || dataIds.length <= 0");
            return;
        }
        String paramName = lineDesc.getParamName();
        if (isParamNameInvalid(paramName)) {
            Log.debug(TAG, "drawVirtualLineWithText paramName == null || TextUtils.isEmpty(paramName)");
            return;
        }
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (maxMin == null) {
            return;
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        double rangeValue = maxValue - minValue;
        if (isMaxMinInvalid(lineDesc, maxValue, minValue, rangeValue)) {
            return;
        }

        // With a single id, dataIds.length - 1 is 0, so single-id and multi-id descriptors share
        // this lookup.
        CurveObj.EQCurveItemData eqCurveItemData = curveObj.getEqCurveItemData(dataIds[dataIds.length - 1]);
        double[] data = null;
        if (eqCurveItemData != null) {
            data = eqCurveItemData.getData7();
        }

        if (isDataEmpty(data)) {
            return;
        }


        // Only the first element of the series sets the line's level; the rest of data is not
        // read.
        double value = data[0];

        // 每个点的宽度
        final int firstPointX = (int) KlineWidthUtil.getZoomWidth(zoomIndex);
        // 横线范围: [axisPos[0] - 宽度 / 2, axisPos[last] + 宽度 / 2]
        final int firstX = (int) (axisPos[0] - firstPointX / 2);
        // index is the offset of the last visible point; when the visible range holds more points
        // than axisPos, nothing is drawn.
        final int index = end - start - 1;
        if (index >= axisPos.length) {
            Log.debug(TAG, "drawVirtualLineWithText last index >= axisPos.length: end=" + end + ", start=" + start + ", axisPOs.length=" + axisPos.length);
            return;
        }
        // 横线右端的位置
        final int lastX = (int) (axisPos[axisPos.length - 1] + firstPointX / 2);


        // 虚线段长度
        float dashHalf = Math.max(firstPointX >> 1, MIN_DASH_SIZE);

        if (!SystemIndicatorDrawerUtil.checkIsValidValue(value)) {
            // 合法值才绘制
            int y0 = CurveDrawUtil.valueToY(value, maxValue, minValue, top, bottom);
            // Drawing goes ahead only when CurveDrawUtil.allNonNegative accepts y0 wrapped in a
            // one-element array.
            final boolean yOk = CurveDrawUtil.allNonNegative(new float[]{y0});
            if (yOk) {
                int color = ThemeManager.getCurveColor2(colors[0]);
                paint.setColor(color);
                Context context = ApplicationUtil.getApplication().getBaseContext();
                // PADDING and TEXT_SIZE are in dp and are converted to pixels through the
                // application context, so spacing scales with screen density.
                int padding = CommonUtils.dpToPx(context, PADDING);
                int left = firstX + padding;
                paint.setTextSize(CommonUtils.dpToPx(context, TEXT_SIZE));
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // 文字居中
                int baseLine = (int) (y0 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent)/2f);
                canvas.drawText(paramName, left, baseLine, paint);

                // The dash starts one padding after the text ends: firstX 43, padding 8 and text
                // width 40 give left 51 and right 99.
                int right = (int) (left + (paint.measureText(paramName) + padding));

                paint.setStyle(Paint.Style.STROKE);
                // The previous path effect is saved and restored after stroking so the dash
                // pattern does not carry over to other drawers sharing this Paint.
                PathEffect oldPathEffect = paint.getPathEffect();
                paint.setPathEffect(new DashPathEffect(new float[]{dashHalf, dashHalf / 2},
                        0));
                // SHARED_PATH comes from the base class and may still hold an earlier contour, so
                // it is reset before use.
                Path path = SHARED_PATH;
                path.reset();
                path.moveTo(right, y0);
                path.lineTo(lastX, y0);
                canvas.drawPath(path, paint);
                paint.setPathEffect(oldPathEffect);
            }

        }


    }

    private static boolean isAxisPosInvalid(float[] axisPos) {
        return axisPos == null || axisPos.length <= 0;
    }

    private static boolean isColorsInvalid(String[] colors) {
        return colors == null || colors.length < 1;
    }

    private static boolean isDataIdsInvalid(int[] dataIds) {
        return dataIds == null || dataIds.length <= 0;
    }

    private static boolean isMaxMinInvalid(CurveLineParser.EQCurveLineDesc lineDesc, double maxValue, double minValue, double rangeValue) {
        Object[] args = {lineDesc, maxValue, minValue, rangeValue};
        Class[] argsClass = {CurveLineParser.EQCurveLineDesc.class, double.class, double.class, double.class};
        PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 15014, argsClass, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A zero range is accepted only when the descriptor's isMaxMinEqu flag is set, and either
        // bound failing CurveUtilTool.isInvalidValue also rejects drawing.
        return (rangeValue == 0 && !lineDesc.isMaxMinEqu())
                || CurveUtilTool.isInvalidValue(maxValue)
                || CurveUtilTool.isInvalidValue(minValue);
    }

    private static boolean isParamNameInvalid(String paramName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramName}, null, changeQuickRedirect, true, 15015,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return paramName == null || TextUtils.isEmpty(paramName);
    }

    private static boolean isDataEmpty(double[] data) {
        return data == null || data.length == 0;
    }


    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint,
                                CurveObj curveObj, float[] axisPos, int zoomIndex,
                                int start, int end, int top, int bottom, int width, CurveDrawResult curveDrawResult) {
        Object[] args = {canvas, curveGraph, paint, curveObj, axisPos, zoomIndex, start, end, top, bottom, width,
                curveDrawResult};
        Class[] argsClass = {Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class,
                int.class, int.class, int.class, int.class, int.class, int.class, CurveDrawResult.class};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15012, argsClass,
                CurveDrawResult.class);
        if (result.isSupported) {
            return (CurveDrawResult) result.result;
        }
        // The incoming curveDrawResult is returned unchanged.
        drawVirtualLineWithText(canvas, paint, lineDesc, curveObj, axisPos, zoomIndex, start, end, top, bottom);
        return curveDrawResult;
    }

}
