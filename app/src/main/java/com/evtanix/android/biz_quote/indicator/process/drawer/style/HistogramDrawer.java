/*
 * Draws one vertical bar per visible data point, rising from the baseline y = maxWidth to a height
 * scaled between the class's min and max values, and colors each bar from the item's color array.
 * draw forwards to the static drawHistogram, which reads the values and colors of the first draw
 * data id from the CurveObj and sets the stroke style and width. It then walks the visible range
 * start to end while j indexes axisPositions in step. The caller's Paint keeps whatever style,
 * width and color were last set. When all drawn data is zero and the frame allows it, a horizontal
 * line is drawn across the middle.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 直方图画法
 */
public class HistogramDrawer extends BaseSystemIndicatorDrawer {

    private static final String TAG = "HistogramDrawer";
    /**
     * Divisor that turns the spacing between the first two axis positions into a bar stroke width:
     * a 17 px spacing gives a 10 px bar. Static, so it is shared by every instance.
     */
    private static float widthRatio = 1.7f;

    public HistogramDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj curveObj, float[] axisPositions, int dataLength, int start, int end, int maxHeight, int maxWidth, int pointNum, CurveDrawResult curveDrawResult) {
        // The graph's top gap is passed on for the top-gap adjustment, and the incoming draw
        // result is returned unchanged.
        drawHistogram(canvas, paint, lineDesc, curveObj,
                axisPositions, start, end, maxWidth, graph.getTopGap());
        return curveDrawResult;
    }

    /**
     * 画成交量的柱子
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    public static void drawHistogram(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj,
                                     float[] axisPositions, int start, int end, int maxWidth, int topGapHeight) {
        if (axisPositions == null || axisPositions.length <= 0) {
            Log.debug(TAG, "drawHistogram axisPos == null || axisPos.length <= 0");
            return;
        }
        // Only dataIds[0] is read; any further ids are ignored by this drawer.
        int[] dataIds = lineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.debug(TAG, "drawHistogram dataIds == null || dataIds.length <= 0");
            return;
        }
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (maxMin == null) {
            return;
        }
        double maxVal = maxMin.getMaxValue();

        double minVal = maxMin.getMinValue();
        double maxMinDvalue = maxVal - minVal;
        // A zero range would divide by zero in the height scaling below, so a flat or invalid
        // range draws nothing.
        if (maxMinDvalue != 0d && !CurveUtilTool.isInvalidValue(maxVal)
                && !CurveUtilTool.isInvalidValue(minVal)) {
            double[] data = null;
            CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(dataIds[0]);
            String[] colors = null;
            if (itemData != null) {
                data = itemData.getData7();
                colors = itemData.getColor();
            }
            if (data == null || colors == null) {
                return;
            }
            // end is exclusive, so end may equal data.length, while start must be a valid index.
            if (start >= data.length || end > data.length) {
                HXLog.curveLogger().w(TAG, "drawHistogram start or end out range, not draw start = {}, end = {}, vol.length = {}", start, end, data.length);
                return;
            }
            int maxHeightForDrawLineFor109 = 0;
            // For rid 109 the top gap is subtracted from the scaling height, so the tallest bar
            // stops topGapHeight short of the top.
            if (curveObj.getRid() == 109) {
                maxHeightForDrawLineFor109 = topGapHeight;
            }
            int realMaxHeight = maxWidth - maxHeightForDrawLineFor109;

            // Thin and compact bar frames get a fixed 0.8 dp stroke. Otherwise, in portrait with
            // at least two positions, each bar is the axis spacing divided by widthRatio. In
            // landscape, or with a single position, the paint's existing style and width are kept.
            if (CurveConfig.isThinBarFrame(curveObj.getRid()) || CurveConfig.isCompactBarFrame(curveObj.getRid())) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(EQConstants.screenDensity * 0.8f);
            } else {
                if (!CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isLandscape()) {
                    if (axisPositions.length > 1) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth((axisPositions[1] - axisPositions[0]) / widthRatio);
                    }
                }
            }
            int i = 0;
            int j = 0;
            // i indexes data and colors, and j indexes axisPositions, so axisPositions[0] belongs
            // to data[start].
            for (i = start; i < end; i++, j++) {
                // A point at the minimum or at zero would give no visible bar, so it is skipped; j
                // still advances, so later bars keep their positions.
                if (data[i] == minVal || data[i] == 0) {
                    continue;
                }
                // Running out of positions or colors ends the loop instead of skipping the point.
                if (axisPositions.length <= j || colors.length <= i) {
                    break;
                }
                float positionX = axisPositions[j] + 0.5f;
                // The height is the point's share of the range times realMaxHeight: with
                // realMaxHeight 120, min 0, max 50 and value 20, the bar is 48 px tall and runs
                // from y 72 down to y 120. Anything under 1 px becomes 1.5 px so it stays visible.
                float positionY = (float) (realMaxHeight * Math.abs(data[i] - minVal) / maxMinDvalue);
                positionY = positionY < 1 ? 1.5f : positionY;
                // 在范围之外了，无法绘制
                if (maxWidth - positionY < 0) {
                    continue;
                }
                // A null color leaves the paint at the previous bar's color.
                if (colors[i] != null) {
                    paint.setColor(ThemeManager.getCurveColor2(colors[i]));
                }
                canvas.drawLine(positionX, maxWidth - positionY, positionX, maxWidth, paint);
            }
            //如果量全为0，其他线没有出来的情况下，中间画一条0轴线
            if (!CurveConfig.isThinBarFrame(curveObj.getRid()) && !CurveConfig.isCompactBarFrame(curveObj.getRid())
                    && curveObj.isAllDrawDataZero() && !CurveConfig.isZeroAxisHidden(curveObj.getRid())) {
                {
                    paint.setColor(ThemeManager.getCurveColor2("white"));
                    // The axis runs from x 0 to the last visible position, whose index is the
                    // smaller of end and the position count, minus one. maxWidth / 2 is integer
                    // division.
                    int n = Math.min(end, axisPositions.length) - 1;
                    if (n >= 0) {
                        canvas.drawLine(0, maxWidth / 2, 0.5f + axisPositions[n], maxWidth / 2, paint);
                    }
                }
            }
        }
    }
}
