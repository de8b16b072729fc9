/*
 * Draws one indicator curve from the first data series of a line description, scaled to that
 * series' max and min inside the clip band, and shades the parts of the curve lying past the
 * values 75 and 25. draw runs drawDotToLine, which strokes each segment and passes each clamped
 * segment to clipSegmentToBand, which adds polygon points to the static topPoints and bottomPoints
 * lists. extendToAxis then closes each list onto its level line, and fillBandPath fills both
 * polygons. drawAiLabels then paints two tag labels at 75 and 25 on a fixed 0 to 100 scale. Both
 * point lists are shared by every instance and cleared at the start of each drawDotToLine call, so
 * they hold only the latest curve.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.LineDrawer;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * No per-instance drawing state is kept here: every helper is static and works on the static point
 * lists and the Paint passed in.
 */
public class FenshiDingDiDrawer extends LineDrawer {

    /**
     * Polygon points for the area past the 25 level (passed as axisYBottomPos); public and static,
     * so all instances share one list that each drawDotToLine call rebuilds.
     */
    public static final List<PointF> bottomPoints = new ArrayList<>();
    /**
     * Polygon points for the area past the 75 level (passed as axisYTopPos), shared and rebuilt
     * the same way as bottomPoints.
     */
    public static final List<PointF> topPoints = new ArrayList<>();

    public FenshiDingDiDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * Used only as a prefix in the "AM_CURVE" debug logs of drawDotToLine.
     */
    private static final String TAG = "LineDrawer";

    /**
     * Returns the x where the segment from (xValue1, yValue1) to (xValue, yValue2) meets the
     * horizontal line axisY; e.g. (10,20) to (30,60) with axisY 40 gives slope 20/40 = 0.5 and x =
     * 0.5*20 + 10 = 20. Callers only use it when the segment crosses axisY, so yValue2 differs
     * from yValue1.
     */
    private static float interpolateX(float xValue, int axisY, float xValue1, int yValue1, int yValue2) {
        // 计算斜率
        float slope = (xValue - xValue1) / (yValue2 - yValue1);
        // 使用直线的点斜式公式计算插值点的x值
        return slope * (axisY - yValue1) + xValue1;
    }


    /**
     * Splits one screen segment against two horizontal lines, assuming axisYTopPos is the smaller
     * y. Parts with y at or above axisYTopPos go to pointFSTop and parts at or below
     * axisYBottomPos go to pointFSBottom, with computed crossing points on each line. A segment
     * lying wholly between the lines adds nothing.
     */
    private static void clipSegmentToBand(
            List<PointF> pointFSTop,
            List<PointF> pointFSBottom,
            int axisYTopPos,
            int axisYBottomPos,
            float x,
            float xLast,
            int yLast,
            int y
    ) {

        // The two double-crossing cases must be tested first: a segment from above the top line to
        // below the bottom line also matches the single top-crossing test further down, which
        // would drop its bottom part.
        if (yLast < axisYTopPos && y > axisYBottomPos) {
            pointFSTop.add(new PointF(xLast, yLast));
            pointFSTop.add(new PointF(interpolateX(x, axisYTopPos, xLast, yLast, y), axisYTopPos));

            pointFSBottom.add(new PointF(interpolateX(x, axisYBottomPos, xLast, yLast, y), axisYBottomPos));
            pointFSBottom.add(new PointF(x, y));
        } else if (yLast > axisYBottomPos && y < axisYTopPos) {
            pointFSTop.add(new PointF(interpolateX(x, axisYTopPos, xLast, yLast, y), axisYTopPos));
            pointFSTop.add(new PointF(x, y));

            pointFSBottom.add(new PointF(xLast, yLast));
            pointFSBottom.add(new PointF(interpolateX(x, axisYBottomPos, xLast, yLast, y), axisYBottomPos));
        } else if (yLast < axisYTopPos && y > axisYTopPos) {
            pointFSTop.add(new PointF(xLast, yLast));
            pointFSTop.add(new PointF(interpolateX(x, axisYTopPos, xLast, yLast, y), axisYTopPos));
        } else if (yLast > axisYTopPos && y < axisYTopPos) {
            pointFSTop.add(new PointF(interpolateX(x, axisYTopPos, xLast, yLast, y), axisYTopPos));
            pointFSTop.add(new PointF(x, y));
        } else if (yLast < axisYBottomPos && y > axisYBottomPos) {
            pointFSBottom.add(new PointF(interpolateX(x, axisYBottomPos, xLast, yLast, y), axisYBottomPos));
            pointFSBottom.add(new PointF(x, y));
        } else if (yLast > axisYBottomPos && y < axisYBottomPos) {
            pointFSBottom.add(new PointF(xLast, yLast));
            pointFSBottom.add(new PointF(interpolateX(x, axisYBottomPos, xLast, yLast, y), axisYBottomPos));
        } else if (yLast <= axisYTopPos && y <= axisYTopPos) {
            pointFSTop.add(new PointF(xLast, yLast));
            pointFSTop.add(new PointF(x, y));
        } else if (yLast >= axisYBottomPos && y >= axisYBottomPos) {
            pointFSBottom.add(new PointF(xLast, yLast));
            pointFSBottom.add(new PointF(x, y));
        }
    }

    /**
     * Each excursion past a line already starts and ends on that line at a crossing point, except
     * where the visible range cuts it off. This adds a point on the line at the same x before the
     * first and after the last point, so the polygon closes along the line instead of cutting a
     * diagonal.
     */
    private static void extendToAxis(List<PointF> pointFSTop, List<PointF> pointFSBottom, int axisYTopPos,
            int axisYBottomPos) {
        if (pointFSTop != null && pointFSTop.size() > 0) {
            PointF firstPointTop = pointFSTop.get(0);

            if (firstPointTop != null && firstPointTop.y != axisYTopPos) {

                pointFSTop.add(0, new PointF(firstPointTop.x, axisYTopPos));
            }
            PointF lastPointTop = pointFSTop.get(pointFSTop.size() - 1);

            if (lastPointTop != null && lastPointTop.y != axisYTopPos) {
                pointFSTop.add(new PointF(lastPointTop.x, axisYTopPos));
            }


        }
        if (pointFSBottom != null && pointFSBottom.size() > 0) {
            PointF firstPointBottom = pointFSBottom.get(0);
            if (firstPointBottom != null && firstPointBottom.y != axisYBottomPos) {

                pointFSBottom.add(0, new PointF(firstPointBottom.x, axisYBottomPos));
            }
            PointF lastPointBottom = pointFSBottom.get(pointFSBottom.size() - 1);

            if (lastPointBottom != null && lastPointBottom.y != axisYBottomPos) {
                pointFSBottom.add(new PointF(lastPointBottom.x, axisYBottomPos));
            }


        }
    }

    /**
     * Fills each point list as one closed path. Between excursions consecutive points run along
     * the level line, enclosing no area, so one path shades every region at once. The paint's
     * style, color and alpha are restored afterwards; an empty list draws nothing.
     */
    private static void fillBandPath(Canvas canvas, Paint paint, List<PointF> pointFSTop, List<PointF> pointFSBottom) {
        if (pointFSTop == null || pointFSBottom == null) {
            return;
        }
        Paint.Style oldStyle = paint.getStyle();
        int oldColor = paint.getColor();
        int oldAlpha = paint.getAlpha();
        paint.setStyle(Paint.Style.FILL);


        paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), com.fennevex.R.color.green_009900));
        // Alpha 76 out of 255 keeps the curve visible beneath the shading.
        paint.setAlpha(76);

        BaseSystemIndicatorDrawer.SHARED_PATH.reset();
        // Null entries are skipped; index 0 starts the path with moveTo and later entries extend
        // it with lineTo.
        for (int i = 0; i < pointFSTop.size(); i++) {
            PointF pointF = pointFSTop.get(i);
            if (pointF == null) {
                continue;
            }
            if (i == 0) {
                BaseSystemIndicatorDrawer.SHARED_PATH.moveTo(pointFSTop.get(i).x, pointFSTop.get(i).y);
            } else {
                BaseSystemIndicatorDrawer.SHARED_PATH.lineTo(pointFSTop.get(i).x, pointFSTop.get(i).y);
            }
        }
        BaseSystemIndicatorDrawer.SHARED_PATH.close();
        canvas.drawPath(BaseSystemIndicatorDrawer.SHARED_PATH, paint);

        paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), com.fennevex.R.color.red_E93030));
        paint.setAlpha(76);
        BaseSystemIndicatorDrawer.SHARED_PATH.reset();

        for (int i = 0; i < pointFSBottom.size(); i++) {

            PointF pointF = pointFSBottom.get(i);
            if (pointF == null) {
                continue;
            }

            if (i == 0) {

                BaseSystemIndicatorDrawer.SHARED_PATH.moveTo(pointFSBottom.get(i).x, pointFSBottom.get(i).y);
            } else {
                BaseSystemIndicatorDrawer.SHARED_PATH.lineTo(pointFSBottom.get(i).x, pointFSBottom.get(i).y);
            }
        }
        BaseSystemIndicatorDrawer.SHARED_PATH.close();
        canvas.drawPath(BaseSystemIndicatorDrawer.SHARED_PATH, paint);
        paint.setStyle(oldStyle);
        paint.setColor(oldColor);
        paint.setAlpha(oldAlpha);

    }

    /**
     * Draws the high and low labels in boxes centered horizontally, the high box sitting on top of
     * the 75 line and the low box hanging below the 25 line.
     */
    public static void drawAiLabels(Canvas canvas, Paint paint, int width, int top, int bottom) {
        Paint.Style oldStyle = paint.getStyle();
        int oldColor = paint.getColor();
        int oldAlpha = paint.getAlpha();

        String strHigh = ApplicationUtil.getContext().getResources().getString(R.string.fenshi_dingdi_ai_high);
        String strLow = ApplicationUtil.getContext().getResources().getString(R.string.fenshi_dingdi_ai_low);
        float aiHigh = 75f;
        float aiLow = 25f;
        // Uses a fixed 0 to 100 range inside the band shrunk by one pixel each side, not the
        // curve's own max and min.
        int highY = CurveDrawUtil.valueToY(aiHigh, 100,0, top + 1, bottom - 1);
        int lowY = CurveDrawUtil.valueToY(aiLow, 100,0, top + 1, bottom - 1);

        // Clears every paint setting so text size, alignment and anti-aliasing start from
        // defaults.
        paint.reset();

        float labelTextSize = ApplicationUtil.getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_10);
        float rectRadio = ApplicationUtil.getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        paint.setTextSize(labelTextSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        // Only the high label's width sizes both boxes, so the low box has the same width and left
        // edge.
        float strHighLength = paint.measureText(strHigh);

        float rectPadding = ApplicationUtil.getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        int center = width > 0 ? width / 2: canvas.getWidth() / 2;
        float labelStartX = center - paint.measureText(strHigh) / 2 - rectPadding;
        // The high box spans from one text height plus two paddings above highY down to rectRadio
        // below it; the clip below trims that extra rectRadio, cutting off the bottom rounded
        // corners so the box has a flat edge on the line.
        RectF rectHigh = new RectF(labelStartX, highY - labelTextSize - 2 * rectPadding, labelStartX + strHighLength + 2 * rectPadding,
                highY + rectRadio);
        RectF rectLow = new RectF(labelStartX, lowY - rectRadio, labelStartX + strHighLength + 2 * rectPadding,
                lowY + labelTextSize + 2 * rectPadding);

        paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), com.fennevex.R.color.green_009900));
        paint.setAlpha(204);
        canvas.save();
        canvas.clipRect(rectHigh.left, rectHigh.top, rectHigh.right, rectHigh.bottom - rectRadio,
                Region.Op.INTERSECT);
        canvas.drawRoundRect(rectHigh, rectRadio, rectRadio, paint);
        canvas.restore();

        paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), com.fennevex.R.color.red_E93030));
        paint.setAlpha(204);
        canvas.save();
        // Mirrors the high box: the clip trims the top rectRadio, leaving a flat top edge on lowY
        // and rounded corners only at the bottom.
        canvas.clipRect(rectLow.left, rectLow.top + rectRadio, rectLow.right, rectLow.bottom ,
                Region.Op.INTERSECT);
        canvas.drawRoundRect(rectLow, rectRadio, rectRadio, paint);
        canvas.restore();


        paint.setColor(Color.WHITE);
        // The high text baseline sits two paddings above its line; the low baseline sits one text
        // height below its line, inside its box.
        canvas.drawText(strHigh, labelStartX + rectPadding, highY - 2 * rectPadding, paint);
        canvas.drawText(strLow, labelStartX + rectPadding, lowY + labelTextSize, paint);

        // Only style, color and alpha are put back after this reset; any other setting the caller
        // had on the paint stays at its default.
        paint.reset();

        paint.setStyle(oldStyle);
        paint.setColor(oldColor);
        paint.setAlpha(oldAlpha);
    }


    /**
     * Strokes the curve for indices startIndex up to stopIndex, mapping index startIndex+k to
     * axisPos[k], then shades the parts beyond the 75 and 25 values. Empty or null axisPos,
     * missing color, missing or invalid max/min, missing data ids or missing series all end the
     * call early without shading.
     */
    public static void drawDotToLine(Canvas canvas,
                                              Paint paint,
                                              CurveLineParser.EQCurveLineDesc lineDesc,
                                              CurveObj curveObj,
                                              float[] axisPos, int startIndex, int stopIndex,
                                              int mTopClip, int mBottomClip) {
        if (axisPos != null && axisPos.length > 0) {

            String color = lineDesc.getColor(0);

            if (color == null || "".equals(color)) {
                return;
            }
            int curveColor = ThemeManager.getCurveColor2(color);
            int[] dataIds = lineDesc.getDrawDataIds();
            CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
            if (maxMin == null) {
                Log.debug("AM_CURVE", TAG + "_drawDotToLine maxMin is null, line name=" + lineDesc.getParamName());
                return;
            }
            double maxValue = maxMin.getMaxValue();
            double minValue = maxMin.getMinValue();
            double yDiff = maxValue - minValue;

            if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
                Log.debug("AM_CURVE", TAG + "_drawDotToLine: invalideData, maxValue="
                        + maxValue + ", minValue=" + minValue + ",line name=" + lineDesc.getParamName());
                return;
            }

            // With a zero axis and data on both sides of zero, the zero line is drawn before the
            // curve. zeroAxis is mTopClip plus the fraction of the range above zero times the
            // height. For example, max=30 and min=-10 give mTopClip + 0.75*(mBottomClip-mTopClip).
            if (lineDesc.isZeroAxis() && minValue < 0 && maxValue > 0) {
                paint.setColor(curveColor);
                int zeroAxis = (int) (mTopClip + maxValue / yDiff * (mBottomClip - mTopClip));
                if (lineDesc.isZeroLineDotted()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setPathEffect(LineDrawer.DASH_PATH_EFFECT);
                    Path path = BaseSystemIndicatorDrawer.SHARED_PATH;
                    path.reset();
                    path.moveTo(0, zeroAxis - 0.5f);
                    path.lineTo(axisPos[axisPos.length -1], zeroAxis - 0.5f);
                    canvas.drawPath(path,paint);
                    paint.setPathEffect(null);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawLine(0, zeroAxis - 0.5f, axisPos[axisPos.length -1], zeroAxis - 0.5f, paint);
                }
            } else if (!lineDesc.isMaxMinEqu() && yDiff == 0) {
                return;
            }

            if (dataIds == null || dataIds.length <= 0) {
                Log.debug("AM_CURVE", TAG + "_drawDotToLine dataIds == null || dataIds.length <= 0");
                return;
            }
            //至少保证最大最小值不等的时候能画出点来

            double[] dataY = null;
            int coordinatePoint = 0;
            String[] colorArray;

            // Only the first data id's series and its first color entry are used.
            CurveObj.EQCurveItemData eqCurveItemData = curveObj.getEqCurveItemData(dataIds[0]);
            if (eqCurveItemData != null) {
                dataY = eqCurveItemData.getData7();
                colorArray = eqCurveItemData.getColor();
            } else {
                return;
            }
            if (dataY == null) {
                return;
            }

            if (curveObj.isAllDrawDataZero()) {
                curveColor = ThemeManager.getCurveColor2("white");
            } else {
                // 不是全0时，改用数据自带的颜色
                if (colorArray != null && colorArray.length > 0) {
                    curveColor = ThemeManager.getCurveColor2(colorArray[0]);
                }
            }

            paint.setColor(curveColor);
            // The shading levels 75 and 25 are mapped with the curve's own max and min, so they
            // line up with the plotted values.
            double max = 75;
            double min = 25;

            // Keeps drawn points one pixel inside the clip edges.
            int clipTop =  mTopClip + 1;
            int clipBottom = mBottomClip - 1;

            // Emptied before each pass so points from an earlier draw never join this polygon.
            topPoints.clear();
            bottomPoints.clear();
            int aiHigh = CurveDrawUtil.valueToY(max, maxValue, minValue, clipTop, clipBottom);
            int aiLow = CurveDrawUtil.valueToY(min, maxValue, minValue, clipTop, clipBottom);
            // 上一个点的y坐标，-1 表示需要重新计算
            int curY = -1;
            // 每个数据下标都占用一个横坐标位置，无论是否绘制
            for (int i = startIndex; i < stopIndex; i++, coordinatePoint++) {
                // Indices past the data length still consume an x position through
                // coordinatePoint.
                if (dataY.length <= i) {
                    continue;
                }
                // These sentinel values mark gaps; resetting curY stops the next point from
                // joining back across the gap.
                if (dataY[i] == Integer.MAX_VALUE || Integer.MIN_VALUE == dataY[i]) {
                    curY = -1;
                    continue;
                }

                if (coordinatePoint > axisPos.length - 1) {
                    Log.debug("AM_CURVE", TAG + "_drawDotToLine coordinatePoint > axisPos.length -1");
                    continue;
                }
                // The half-pixel offset is also applied to the previous x on the segment's other
                // end, keeping both on the same grid.
                float xValue = axisPos[coordinatePoint] +  0.5f;
                int yValue2 = CurveDrawUtil.valueToY(dataY[i], maxValue, minValue,
                        clipTop, clipBottom);

                if (!CurveDrawUtil.allNonNegative(yValue2)) {
                    continue;
                }
                // A segment is drawn only when this is not the first position and the previous
                // value is valid; otherwise the point just becomes the start of the next segment.
                if (coordinatePoint > 0 && !CurveUtilTool.isInvalidValue(dataY[i - 1])) {
                    if (curY < 0) {
                        curY = CurveDrawUtil.valueToY(dataY[i - 1], maxValue, minValue,
                                clipTop, clipBottom);
                        if (!CurveDrawUtil.allNonNegative(curY)) {
                            continue;
                        }
                    }
                    // Segments wholly below the bottom clip are skipped without updating curY.
                    if (yValue2 < 0 && curY < 0 || (yValue2 > mBottomClip && curY > mBottomClip)) {
                        continue;
                    }

                    float xValue1 = axisPos[coordinatePoint - 1] +  0.5f;

                    // Both ends are clamped into the clip band, so off-band values draw along the
                    // edge rather than outside it.
                    int lineY1 = Math.max(Math.min(curY, clipBottom), clipTop);
                    int lineY2 = Math.max(Math.min(yValue2, clipBottom), clipTop);
                    canvas.drawLine(xValue1, lineY1, xValue, lineY2, paint);
                    // The clamped coordinates are passed on, so shaded polygons never extend past
                    // the clip band.
                    clipSegmentToBand(topPoints, bottomPoints, aiHigh, aiLow, xValue, xValue1, lineY1, lineY2);
                    // curY keeps the unclamped y, so the next segment starts from the true value
                    // and is clamped again.
                    curY = yValue2;
                } else {
                    curY = yValue2;
                }
            }
            // Runs once after all segments, closing each polygon on its level line before filling.
            extendToAxis(topPoints, bottomPoints, aiHigh, aiLow);
            fillBandPath(canvas, paint, topPoints, bottomPoints);
            return;
        }
        Log.debug("AM_CURVE", TAG + "_drawDotToLine axisPos == null || axisPos.length <= 0");
    }

    /**
     * Draws the curve and shading first, then the labels, so the label boxes paint over the curve.
     */
    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj,
                                float[] axisPos, int zoomIndex, int startIndex, int stopIndex, int mTopClip, int mBottomClip,
                                int width, CurveDrawResult curveDrawResult) {
        drawDotToLine(canvas, paint, lineDesc, curveObj, axisPos, startIndex, stopIndex, mTopClip,
                mBottomClip);
        drawAiLabels(canvas, paint, width, mTopClip, mBottomClip);
        // Returns the curveDrawResult it received without changing it.
        return curveDrawResult;
    }
}
