/*
 * Draws one horizontal dashed line across the visible span of the chart, at the height of the
 * first value of a series. The draw override forwards to the static drawVirtualLine. That method
 * checks the axis positions, colors, data ids and scale range, and maps the series' first value to
 * a y coordinate. It then strokes a dashed path in the first configured color, from half a candle
 * left of the first x to half a candle right of the last x.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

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

/**
 * 实时界面AI VirTual Line(虚拟线Drawer)信号画图方法
 *
 */
public class AIVLDrawer extends BaseSystemIndicatorDrawer {

    private static final String LOG_TAG = "AIRLDrawer";

    public AIVLDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] arrayOfCoordinate, int zoom, int start, int end, int top, int bottom, int width, CurveDrawResult visibleRange) {
        // The visible range is passed back unchanged; this drawer does not alter it.
        drawVirtualLine(canvas, paint, lineDesc, curveObj, arrayOfCoordinate, zoom, start, end, top, bottom);
        return visibleRange;
    }

    public static void drawVirtualLine(final Canvas canvas, final Paint paint,
                                       final CurveLineParser.EQCurveLineDesc lineDesc, final CurveObj curveObj,
                                       final float[] axisPos, final int zoom, final int start, final int end,
                                       final int top, final int bottom) {
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(LOG_TAG, "drawVirtualLine axisPos == null || axisPos.length <= 0");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 1) {
            return;
        }

        final int[] dataIds = lineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(LOG_TAG, "drawVirtualLine dataIds == null || dataIds.length <= 0");
            return;
        }

        CurveObj.TagMaxMin scaleTag = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (scaleTag == null) {
            return;
        }
        double maxVal = scaleTag.getMaxValue();
        double minVal = scaleTag.getMinValue();
        // A flat range (max equal to min) is rejected unless the descriptor allows equal extremes,
        // since the value-to-y mapping has no height to spread over; invalid extremes are rejected
        // too.
        if (((maxVal - minVal) == 0 && !lineDesc.isMaxMinEqu())
                || CurveUtilTool.isInvalidValue(maxVal) || CurveUtilTool.isInvalidValue(minVal)) {
            return;
        }

        // 从最后一个数据ID获取数据valueArray
        CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(dataIds[dataIds.length - 1]);
        double[] valueArray = null;
        if (itemData != null) {
            valueArray = itemData.getData7();
        }
        if (valueArray == null || valueArray.length == 0) {
            return;
        }
        // 绘制区域
        int zoomWidth = (int) KlineWidthUtil.getZoomWidth(zoom);
        // Half the candle width is subtracted so the line begins at the left edge of the first
        // candle; with a zoom width of 9 the integer half is 4.
        int startX = (int) (axisPos[0] - zoomWidth / 2);
        // Stops when the visible count exceeds the coordinates: start 10 and end 60 give 49, so at
        // least 50 axis positions are needed.
        if (end - start - 1 >= axisPos.length) {//剔除边界
            Log.debug(LOG_TAG, "drawVirtualLine last index >= axisPos.length: end=" + end + ", start=" + start + ", axisPOs.length=" + axisPos.length);
            return;
        }
        int endX = (int) (axisPos[axisPos.length - 1] + zoomWidth / 2);
        // Dash length is half the candle width but never below 10, with a gap half as long: width
        // 30 gives dashes of 15 and gaps of 7.5, while width 8 gives 10 and 5.
        float intervals = Math.max(zoomWidth / 2, 10);  // 虚线段长度，间隔为其一半
        float y = 0f;
        if (!SystemIndicatorDrawerUtil.checkIsValidValue(valueArray[0])) {
            // Only the first element sets the height, so the line is horizontal.
            int value = CurveDrawUtil.valueToY(valueArray[0], maxVal, minVal, top, bottom);
            float vValue[] = {value};
            // A negative y is taken as an overflowed conversion, and nothing is drawn.
            if (CurveDrawUtil.allNonNegative(vValue)) {//没有Int溢出
                y = value;
            } else {
                return;
            }
        } else {
            return;
        }
        int intColor = ThemeManager.getCurveColor2(colors[0]);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(intColor);
        // The caller's path effect is saved here and restored after drawing, so the shared paint
        // is not left dashed for the next drawer.
        PathEffect pathEffect = paint.getPathEffect();
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{intervals, intervals / 2}, 0);
        paint.setPathEffect(dashPathEffect);
        // The path is shared, so it is cleared before the two points are added.
        Path path = SHARED_PATH;
        path.reset();
        path.moveTo(startX, y);
        path.lineTo(endX, y);
        canvas.drawPath(path, paint);
        paint.setPathEffect(pathEffect);
    }
}
