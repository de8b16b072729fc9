/*
 * Draws the auction curve as a single-color path with a small dot at each plotted point. draw
 * passes the start index and vertical bounds to drawDotToLineHKBid. That method reads the first
 * data id's series, scales each value into the band between top and bottom using the class's
 * max/min, builds one Path on the shared path object and strokes it once. When the trading-state
 * field reports the before-trade state, the series is cut off at the reported time. Invalid, zero
 * or rejected values are bridged with flat segments at the previous height.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.LineDrawer;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 竞价图曲线绘制
 */
public class HKBidLineDrawer extends LineDrawer {

    private static final String logTag = "BidLineDrawer";

    public HKBidLineDrawer(CurveLineParser.EQCurveLineDesc lParam) {
        super(lParam);
    }

    /**
     * 竞价曲线
     *
     * @param canvas    画板
     * @param paint     样式
     * @param lParam    绘制直线的参数
     * @param curveObj  绘制曲线的对象
     * @param axisPos   坐标数据的位置
     * @param start     起始位置
     * @param top       上边界
     * @param bottom    下边界
     */
    public static void drawDotToLineHKBid(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lParam,
                                          CurveObj curveObj, float[] axisPos, int start, int top, int bottom) {
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(logTag, "drawDotToLine3 axisPos == null || axisPos.length <= 0");
            return;
        }
        // Only colors[0] is used, for the whole curve.
        String[] colors = lParam.getColors();
        if (colors == null) {
            return;
        }
        int[] dataIds = lParam.getDrawDataIds();

        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lParam.getClassId());
        if (maxMin == null) {
            Log.debug(logTag, "drawDotToLine3 maxMin is null");
            return;
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        // Unlike the sign-colored line, a max equal to min is not rejected here.
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            return;
        }

        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(logTag, "drawDotToLine3 dataIds == null || dataIds.length <= 0");
            return;
        }

        CurveObj.EQCurveItemData item = curveObj.getEqCurveItemData(dataIds[0]);
        double[] dataArray = (item != null ? item.getData7() : null);
        if (dataArray == null) {
            return;
        }

        // Plotted points are clamped one pixel inside top and bottom.
        int downEdge = top + 1;
        int upEdge = bottom - 1;
        float prev_y = -1;
        boolean isFirstFlag = true;
        double curValue = Double.NaN;

        //------画线条 Path---------
        final float lineWidth = (lParam.getLineWidth() <= 0.0f) ? 1.0f : lParam.getLineWidth();
        paint.setStrokeWidth(UIFrameworkConfig.isTablet(ApplicationUtil.getContext()) ? lineWidth * EQConstants.TABLET_LINE_WIDTH_SCALE :
                lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeManager.getCurveColor2(colors[0]));
        // -----------截取最新数据
        StuffCurveStruct stuff = curveObj.getExtFile();
        if (stuff == null) {
            stuff = curveObj.getBaseFile();
        }
        // 34834: 交易状态
        Object extData = stuff.getExtData(34834);
        boolean isNeeEnd = false;
        if (extData instanceof Integer) {
            isNeeEnd = ((Integer) extData).intValue() == CurveNeedProxyUtil.curveNeedProxyApi.TradeStateManager_TRADE_STATE_BEFORE_TRADE();
        }
        // valueLenght is the last data index to draw, inclusive, and covers the whole series
        // unless the before-trade check below shortens it.
        int valueLenght = dataArray.length - 1;
        float mLocationY = -1;
        // Before trading, only the part of the series up to the reported time is drawn. Example:
        // if getTimeRange gives [900, 960) and the time is 915, valueLenght becomes 15 and indices
        // 0..15 are drawn.
        if (isNeeEnd) {
            // 34320: 时间
            extData = stuff.getExtData(34320);
            if (extData instanceof Integer) {
                int time = (Integer) extData;
                final int[] showRang = CurveUtil.getTimeRange(curveObj);
                if (time >= showRang[0]) {
                    if (time < showRang[1]) {
                        valueLenght = time - showRang[0];
                    }
                }
                // A negative or too-large result falls back to the full series.
                if (valueLenght < 0 || valueLenght >= dataArray.length) {
                    valueLenght = dataArray.length - 1;
                }
            }
        }
        // The path is a shared static object, so it is reset to drop contours left from an earlier
        // draw.
        final Path path = BaseSystemIndicatorDrawer.SHARED_PATH;
        path.reset();
        int coordinatePoint2 = start;
        // i is the data index from 0, while coordinatePoint2 is the axis index starting at start,
        // so data index 0 is drawn at axisPos[start]. The loop stops at whichever runs out first:
        // valueLenght, the data length or the axis length.
        for (int i = 0; i <= valueLenght && i < dataArray.length && coordinatePoint2
                < axisPos.length; i++, coordinatePoint2++) {
            if (dataArray.length > i) {
                if (coordinatePoint2 >= axisPos.length) {
                    Log.debug(logTag, "drawDotToLineHKBid coordinatePoint >= axisPos.length");
                    continue;
                }
                // x is rounded from the axis position; start and end are data indices, not pixel
                // limits.
                int cur_x = (int) (axisPos[coordinatePoint2] + 0.5f);
                curValue = dataArray[i];
                // Invalid and zero values are not plotted; once the path has started, they extend
                // it horizontally at the last plotted height so the curve shows no gap.
                if (CurveUtilTool.isInvalidValue(curValue) || curValue == 0.0f) {
                    if (!isFirstFlag) {
                        path.lineTo(cur_x, prev_y);
                    }
                    continue;
                }
                int cur_y = CurveDrawUtil.valueToY(curValue, maxValue, minValue, downEdge, upEdge);
                // A y that allNonNegative rejects is handled like a missing value.
                if (!CurveDrawUtil.allNonNegative(cur_y)) {
                    if (!isFirstFlag) {
                        //画线
                        path.lineTo(cur_x, prev_y);
                    }
                    continue;
                }
                cur_y = Math.max(Math.min(cur_y, upEdge), downEdge);
                //----------Path--------
                if (isFirstFlag) {
                    if (i == 0) {
                        path.moveTo(start, cur_y);
                    } else {
                        path.moveTo(cur_x, cur_y);
                    }
                    isFirstFlag = false;
                    mLocationY = cur_y;
                } else {
                    path.lineTo(cur_x, cur_y);
                }
                prev_y = cur_y;
                mLocationY = prev_y;
                // Each plotted point also gets a circle of radius 1.5, stroked with the same paint
                // as a small ring.
                path.addCircle(cur_x, prev_y, 1.5f, Path.Direction.CCW);
            }
        }
        // When the loop ran out of axis positions, the line is carried flat to the last axis x at
        // the last plotted height.
        if (coordinatePoint2 > axisPos.length - 1) {
            path.lineTo(axisPos[axisPos.length - 1], prev_y);
        }
        // mLocationY stays -1 only when no point was plotted, so nothing is drawn for a series
        // with no usable values.
        if (mLocationY != -1) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj obj,
                                float[] xArray, int indexBegin, int start, int end, int nextTop, int nextBottom, int mWidth, CurveDrawResult result) {
        // start is passed as the first axis index, and end is not passed on.
        drawDotToLineHKBid(canvas, paint, lineDesc, obj, xArray, start, nextTop, nextBottom);
        return result;
    }
}
