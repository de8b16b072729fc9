/*
 * Draws one indicator series for the intraday chart as a polyline whose segments are colored by
 * the sign of each value. draw passes its range and vertical bounds straight to drawDotToLine2.
 * That method reads the first data id's series from the CurveObj, scales each value into the band
 * between top and bottom using the class's max/min, and joins each usable point to the one before
 * it with a straight segment. The caller's Paint is left holding the last color set, and the
 * caller's result object is returned unchanged.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.LineDrawer;
import com.evtanix.util.Log;

import java.util.Arrays;

/**
 * 分时图绘制
 */
public class FenshiSHSLDrawer extends LineDrawer {

    private static final String logTag = "LineDrawer";

    public FenshiSHSLDrawer(CurveLineParser.EQCurveLineDesc lParam) {
        super(lParam);
    }

    /**
     * 按数值正负着色绘制折线
     *
     * @param canvas    画板
     * @param paint     样式
     * @param lParam    绘制直线的参数
     * @param curveObj  绘制曲线的对象
     * @param axisPos   坐标数据的位置
     * @param start     起始位置
     * @param end       终点位置
     * @param top       上边界
     * @param bottom    下边界
     */
    private static void drawDotToLine2(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lParam,
                                       CurveObj curveObj, float[] axisPos, int start, int end, int top, int bottom) {
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(logTag, "drawDotToLine2 axisPos == null || axisPos.length <= 0");
            return;
        }
        String[] colors = lParam.getColors();

        // Any empty color string stops the draw, because the loop reads colors[0], colors[1] and
        // colors[2] for negative, positive and zero values.
        if (colors == null || Arrays.asList(colors).contains("")) {
            return;
        }
        int[] dataIds = lParam.getDrawDataIds();

        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lParam.getClassId());
        if (maxMin == null) {
            Log.debug(logTag, "drawDotToLine2 maxMin is null");
            return;
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        double spanValue = maxValue - minValue;
        // A flat range, where max equals min, is rejected unless the descriptor allows equal max
        // and min, because the values would then have no span to scale against.
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue) ||
                (!lParam.isMaxMinEqu() && spanValue == 0)) {
            return;
        }

        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(logTag, "drawDotToLine2 dataIds == null || dataIds.length <= 0");
            return;
        }

        CurveObj.EQCurveItemData item = curveObj.getEqCurveItemData(dataIds[0]);
        double[] dataArray = (item != null ? item.getData7() : null);
        if (dataArray == null) {
            return;
        }
        // Segment ends are kept one pixel inside the band: with top=10 and bottom=110, y is
        // clamped to 11..109 when a segment is drawn.
        int downEdge = top + 1;
        int upEdge = bottom - 1;
        double curValue = Double.NaN;
        int coordinatePoint = 0; // x轴坐标的下标
        int prev_y = -1;
        // i starts at start while coordinatePoint starts at 0, so axisPos holds positions for the
        // visible window only: data index start maps to axisPos[0], start+1 to axisPos[1], and so
        // on.
        for (int i = start; i < end; i++, coordinatePoint++) {
            if (dataArray.length > i) {
                curValue = dataArray[i];

                // The color comes from the current point, so each segment takes the color of the
                // point it ends at; NaN matches none of the three comparisons and falls through to
                // white.
                paint.setColor(
                        curValue < 0 ? ThemeManager.getCurveColor2(colors[0]) : curValue > 0 ?
                                ThemeManager.getCurveColor2(colors[1]) : curValue == 0 ? ThemeManager.getCurveColor2(
                                colors[2]) : Color.WHITE);
                // Integer.MAX_VALUE and Integer.MIN_VALUE mark gaps; resetting prev_y makes the
                // next point rebuild its predecessor instead of reusing a height from before the
                // gap.
                if (curValue == Integer.MAX_VALUE || Integer.MIN_VALUE == curValue) {
                    prev_y = -1;
                    continue;
                }
                if (coordinatePoint > axisPos.length - 1) {
                    Log.debug(logTag, "drawDotToLine2 coordinatePoint > axisPos.length -1");
                    continue;
                }
                float cur_x = axisPos[coordinatePoint] + 0.5f;
                int cur_y = CurveDrawUtil.valueToY(curValue, maxValue, minValue, downEdge, upEdge);
                if (CurveDrawUtil.allNonNegative(cur_y)) {
                    // A segment needs a previous point inside the window (coordinatePoint > 0)
                    // whose value is valid; otherwise the current point only becomes the start of
                    // the next segment.
                    if (coordinatePoint > 0 && !CurveUtilTool.isInvalidValue(dataArray[i - 1])) {
                        // prev_y is negative at loop entry and after a gap, so it is rebuilt from
                        // the previous data value, and the point is skipped if that y is rejected.
                        if (prev_y < 0) {
                            prev_y = CurveDrawUtil.valueToY(dataArray[i - 1], maxValue, minValue,
                                    downEdge, upEdge);
                            if (!CurveDrawUtil.allNonNegative(prev_y)) {
                                continue;
                            }
                        }
                        // Segments lying wholly above the band or wholly below bottom are skipped;
                        // the rest are clamped into downEdge..upEdge.
                        if (cur_y < 0 && prev_y < 0 || cur_y > bottom && prev_y > bottom) {
                            continue;
                        }
                        // draw line
                        canvas.drawLine(axisPos[coordinatePoint - 1] + 0.5f,
                                Math.max(Math.min(prev_y, upEdge), downEdge), cur_x,
                                Math.max(Math.min(cur_y, upEdge), downEdge), paint);
                        // The unclamped cur_y is kept, so the next segment starts from the true
                        // position and is clamped again when drawn.
                        prev_y = cur_y;
                    } else {
                        prev_y = cur_y;
                    }
                }
            }
        }
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint,
                                CurveObj obj, float[] xCoordinates,
                                int indexBegin, int jd, int ld, int bd, int hd, int pictureWidth, CurveDrawResult result) {
        // jd, ld, bd and hd are passed as start, end, top and bottom, and result is returned
        // unchanged.
        drawDotToLine2(canvas, paint, lineDesc, obj, xCoordinates, jd, ld, bd, hd);
        return result;
    }
}
