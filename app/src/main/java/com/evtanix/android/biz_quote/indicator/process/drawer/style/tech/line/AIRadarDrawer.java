/*
 * Draws an indicator line across the visible bars and uses a second signal series, read from curve
 * item 37167, to highlight stretches between dot signals (20.0 or 21.0) and reset signals (22.0).
 * draw passes everything to drawVirtualLine, which checks colors, the value range and the data,
 * may draw a zero axis, then walks the signals and splits the visible range into segments. Every
 * segment goes to drawValueLine for the curve; highlighted segments also go to drawPointBackground
 * and drawPointBandLine, which compute the same left and right edges. All helpers draw with the
 * caller's Paint and reset the shared path of BaseSystemIndicatorDrawer before building on it.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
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
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.LineDrawer;
import com.evtanix.util.Log;

/**
 * AI雷达信号
 */
public class AIRadarDrawer extends LineDrawer {
    private static final String TAG = "AIRadarDrawer";
    /**
     * 信号样式
     */
    private static final int TYPE_BOX = 1; // 方框
    private static final int TYPE_LEFT_OPEN = 2; // 左开
    private static final int TYPE_RIGHT_OPEN = 3; // 右开
    private static final int TYPE_DOUBLE_LINE = 4; // 双横线

    public AIRadarDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * 从某一天起, 在信号复位之前是否有点信号
     */
    public static boolean hasDotSignal(double[] signalValues, int dotSignalDay) {
        // Null, empty or negative input gives false; a start day at or past the array end skips
        // the loop and also gives false.
        if (signalValues == null || signalValues.length == 0 || dotSignalDay < 0) {
            return false;
        }

        // Scans forward from the given day: the first 20.0 or 21.0 returns true, but a 22.0 met
        // first returns false. Example: {0, 22, 20} from day 0 gives false, from day 2 gives true.
        for (int i = dotSignalDay; i < signalValues.length; i++) {
            if (signalValues[i] == 20.0 || signalValues[i] == 21.0) {
                return true;
            }

            if (signalValues[i] == 22.0) {
                return false;
            }
        }

        return false;
    }

    private static void drawPointBackground(Canvas canvas, Paint paint, float[] positions,
                                            int pointStart, int pointEnd,
                                            int tagTop, int tagBottom,
                                            int bgColor, int coordinatePoint, int itemWidth) {
        // drawDis counts bars after the first, so the rect spans drawDis + 1 positions; pointStart
        // equal to pointEnd draws nothing.
        int drawDis = pointEnd - pointStart;
        if (drawDis < 1) {
            return;
        }
        if (coordinatePoint < 0) {
            Log.debug(TAG, TAG + "drawPointsBDLDBg coorPoint < 0");
            return;
        }
        if (coordinatePoint > (positions.length - 1)) {
            Log.debug(TAG, TAG + "drawPointsBDLDBg coordinatePoint > axisPos.length -1");
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        // setAlpha after setColor replaces the color's own alpha, so the fill is drawn at 25 of
        // 255 whatever bgColor holds.
        paint.setAlpha(25);
        float tLeft = positions[coordinatePoint] - 0.5f;
        // itemWidth / 2 is integer division, e.g. width 7 widens each side by 3, so the rect
        // reaches about half a bar beyond the outer bar centers.
        tLeft -= itemWidth / 2;
        // The right edge is clamped to the last position; example: coordinatePoint 3 and drawDis 3
        // read positions[6], or positions[length - 1] when fewer positions exist.
        float tRight = positions[(coordinatePoint + drawDis) >= positions.length
                ? positions.length - 1 : coordinatePoint + drawDis] + 0.5f;
        tRight += itemWidth / 2;
        // Inset by one pixel at top and bottom so the band stays inside the tag area.
        canvas.drawRect(tLeft, tagTop + 1, tRight, tagBottom - 1, paint);
    }

    private static void drawPointBandLine(Canvas canvas, Paint paint, float[] positions,
                                          int pointStart, int pointEnd,
                                          int tagTop, int tagBottom,
                                          int lineColor, int lineAlpha, int coordinatePoint, int type, int itemWidth) {
        int drawDis = pointEnd - pointStart;
        if (drawDis < 1) {
            return;
        }
        if (coordinatePoint < 0) {
            Log.debug(TAG, TAG + "drawPointsBDLDBgLine coorPoint < 0");
            return;
        }
        if (coordinatePoint > (positions.length - 1)) {
            Log.debug(TAG, TAG + "drawPointsBDLDBgLine coordinatePoint > axisPos.length -1");
            return;
        }
        paint.setColor(lineColor);
        paint.setAlpha(lineAlpha);
        Path path = BaseSystemIndicatorDrawer.SHARED_PATH;
        path.reset();
        paint.setStyle(Paint.Style.STROKE);
        // Keeps the caller's path effect so it can be restored after the dashed outline is
        // stroked.
        PathEffect pe = paint.getPathEffect();
        paint.setPathEffect(DASH_PATH_EFFECT);
        int tTop = tagTop + 1;
        int tBottom = tagBottom - 1;
        float tLeft = positions[coordinatePoint] - 0.5f;
        tLeft -= itemWidth / 2;
        float tRight = positions[(coordinatePoint + drawDis) >= positions.length
                ? positions.length - 1 : coordinatePoint + drawDis] + 0.5f;
        tRight += itemWidth / 2;
        // The styles differ only in which edges are stroked: the box closes all four, left-open
        // leaves out the left edge, right-open leaves out the right edge, double-line strokes only
        // top and bottom.
        if (type == TYPE_BOX) {
            //方框
            path.moveTo(tLeft, tTop);
            path.lineTo(tRight, tTop);
            path.lineTo(tRight, tBottom);
            path.lineTo(tLeft, tBottom);
            path.lineTo(tLeft, tTop);
            canvas.drawPath(path, paint);
        } else if (type == TYPE_LEFT_OPEN) {
            //左开口
            path.moveTo(tLeft, tTop);
            path.lineTo(tRight, tTop);
            path.lineTo(tRight, tBottom);
            path.lineTo(tLeft, tBottom);
            canvas.drawPath(path, paint);
        } else if (type == TYPE_RIGHT_OPEN) {
            //右开口
            path.moveTo(tRight, tTop);
            path.lineTo(tLeft, tTop);
            path.lineTo(tLeft, tBottom);
            path.lineTo(tRight, tBottom);
            canvas.drawPath(path, paint);
        } else if(type == TYPE_DOUBLE_LINE) {
            //双横线
            path.moveTo(tLeft, tTop);
            path.lineTo(tRight, tTop);
            canvas.drawPath(path, paint);
            // Reset so the bottom line begins a new contour instead of joining the end of the top
            // line.
            path.reset();
            path.moveTo(tLeft, tBottom);
            path.lineTo(tRight, tBottom);
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(pe);
    }

    /**
     * 绘制有值的线
     * @param canvas canvas
     * @param paint paint
     * @param positions positions
     * @param pointStart pointStart
     * @param pointEnd pointEnd
     * @param tagTop tagTop
     * @param tagBottom tagBottom
     * @param alphaChannel alphaChannel
     * @param lineColor lineColor
     * @param maxValue maxValue
     * @param minValue minValue
     * @param dotValue dotValue
     * @param cornerPath cornerPath
     * @param coordinatePoint coordinatePoint
     * @param itemWidth itemWidth
     */
    private static void drawValueLine(Canvas canvas, Paint paint, float[] positions,
                                             int pointStart, int pointEnd, int tagTop,
                                             int tagBottom, int alphaChannel, int lineColor,
                                             double maxValue, double minValue,
                                             double[] dotValue, boolean cornerPath,
                                             int coordinatePoint, int itemWidth) {
        // Only the upper bound is checked here; each point is checked again in the loop because
        // coordinatePoint advances with i.
        if (coordinatePoint > (positions.length - 1)) {
            Log.debug(TAG, TAG + "drawPointsBDLDLine coordinatePoint > axisPos.length -1");
            return;
        }
        paint.setColor(lineColor);
        paint.setAlpha(alphaChannel);
        int tTop = tagTop + 1;
        int tBottom = tagBottom - 1;

        //点或虚线
        BaseSystemIndicatorDrawer.SHARED_PATH.reset();
        paint.setStyle(Paint.Style.STROKE);
        PathEffect pe = paint.getPathEffect();
        // Rounded joins of radius 1 give a solid line for highlighted segments; plain segments are
        // dashed.
        if (cornerPath) {
            paint.setPathEffect(new CornerPathEffect(1));
        } else {
            paint.setPathEffect(DASH_PATH_EFFECT);
        }
        // Records whether the path has a start point yet; skipped points leave no gap, the
        // neighbours are joined by one straight segment.
        boolean yes = false;
        // i indexes the value array and coordinatePoint the screen positions; they advance
        // together, so callers pass coordinatePoint as pointStart's offset from the first visible
        // bar.
        for (int i = pointStart; i < pointEnd; i++, coordinatePoint++) {
            if (dotValue.length > i) {
                // Values equal to the int maximum or minimum, stored as doubles, count as missing
                // and add no point.
                double value = dotValue[i];
                // 跳过无效值
                if (value != 2.147483647E9
                        && -2.147483648E9 != value) {
                    if (coordinatePoint > (positions.length - 1)) {
                        Log.debug("AM_CURVE", TAG + "_drawDotToLine coordinatePoint > axisPos.length -1");
                        continue;
                    }
                    float x = positions[coordinatePoint] + 0.5f;
                    int y = CurveDrawUtil.valueToY(value, maxValue, minValue, tTop, tBottom);
                    // Points whose y fails CurveDrawUtil.allNonNegative are skipped rather than
                    // drawn.
                    if (!CurveDrawUtil.allNonNegative(new float[]{y})) {
                        continue;
                    }
                    if (!yes) {
                        BaseSystemIndicatorDrawer.SHARED_PATH.moveTo(x, y);
                        yes = true;
                    } else {
                        BaseSystemIndicatorDrawer.SHARED_PATH.lineTo(x, y);
                    }
                }

            }
        }
        // The path is stroked once after the loop; if no point was valid it stays empty and
        // nothing shows.
        canvas.drawPath(BaseSystemIndicatorDrawer.SHARED_PATH, paint);
        paint.setPathEffect(pe);

    }

    /**
     * 绘制虚拟项
     *
     * @param canvas       画布
     * @param mLinePaint   画笔
     * @param lineDesc     描述
     * @param curveObj     曲线
     * @param positionList 绘制坐标
     * @param start        起始
     * @param end          结束
     * @param pictureTop   图形top
     * @param pictureBtm   图形bottom
     * @param currentZoom  放大倍数
     */
    public static void drawVirtualLine(Canvas canvas, Paint mLinePaint,
                                       CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj, float[] positionList, int start, int end,
                                       int pictureTop, int pictureBtm, int currentZoom) {
        if (positionList == null || positionList.length <= 0) {
            Log.debug("AM_CURVE", TAG + "drawVirtualLineBDLD axisPos == null || axisPos.length <= 0");
            return;
        }
        Paint paint = mLinePaint;

        // Both color names are required. colors[0] is used for plain dashed curves and band
        // outlines; colors[1] for highlighted curves, backgrounds and the zero axis.
        String[] colors = lineDesc.getColors();
        String filColorName = colors[0]; //上轨填充色
        String lineColorName = colors[1]; //中线颜色
        if (filColorName == null || "".equals(filColorName)) {
            return;
        }
        if (lineColorName == null || "".equals(lineColorName)) {
            return;
        }
        int alphaChannel = lineDesc.getAlpha(); //透明度
        int filColor = ThemeManager.getCurveColor2(filColorName);
        int lineColor = ThemeManager.getCurveColor2(lineColorName);
        int[] dataIds = lineDesc.getDrawDataIds();

        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());

        if (maxMin == null) {
            Log.debug("AM_CURVE", TAG + "drawVirtualLineBDLD maxMin is null, line name="
                    + lineDesc.getParamName());
            return;
        }

        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        double distance = maxValue - minValue;

        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            Log.debug("AM_CURVE",
                    TAG + "drawVirtualLineBDLD: invalideData, maxValue="
                            + maxValue + ", minValue=" + minValue + ",line name="
                            + lineDesc.getParamName());
            return;
        }

        // The zero axis is drawn only when the range crosses zero; its y is the share of the range
        // above zero times the height. Example: max 10, min -30, top 0, bottom 200 gives 10 / 40 *
        // 200 = 50.
        if (lineDesc.isZeroAxis() && minValue < 0 && maxValue > 0) {
            paint.setColor(lineColor);
            int zeroPosition = (int) ((maxValue / distance) * (pictureBtm - pictureTop))
                    + pictureTop;
            if (lineDesc.isZeroLineDotted()) // 0轴线是否绘制为点画线
            {
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(DASH_PATH_EFFECT);
                Path path = BaseSystemIndicatorDrawer.SHARED_PATH;
                path.reset();
                path.moveTo(0, zeroPosition - 0.5f);
                path.lineTo(positionList[positionList.length - 1], zeroPosition - 0.5f);
                canvas.drawPath(path, paint);
                // Clears the path effect instead of restoring the earlier one, so the paint is
                // left without an effect.
                paint.setPathEffect(null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawLine(0, zeroPosition - 0.5f,
                        positionList[positionList.length - 1], zeroPosition - 0.5f, paint);
            }
        }

        // A flat range stops drawing here unless the line description allows equal max and min;
        // the zero axis may already have been drawn.
        if (!lineDesc.isMaxMinEqu() && distance == 0) {
            return;
        }

        if (dataIds == null || dataIds.length <= 0) {
            Log.debug("AM_CURVE", TAG + "drawVirtualLineBDLD dataIds == null || dataIds.length <= 0");
            return;
        }
        // Bar width at the current zoom, used to widen backgrounds and outlines by half a bar on
        // each side.
        int itemWidth = (int) KlineWidthUtil.getZoomWidth(currentZoom);
        // Item 37167 supplies the signal series and dataIds[0] the plotted values; both are
        // compared index by index.
        CurveObj.EQCurveItemData equantdata44 = curveObj.getEqCurveItemData(37167);
        CurveObj.EQCurveItemData equantView = curveObj.getEqCurveItemData(dataIds[0]);
        double[] lineValues;
        double[] signalValues;
        if (equantView != null) {
            lineValues = equantView.getData7();
        } else {
            lineValues = null;
        }
        if (equantdata44 != null) {
            signalValues = equantdata44.getData7();
        } else {
            signalValues = null;
        }
        if (lineValues == null) {
            return;
        }
        // When all draw data is zero, highlighted parts switch to the theme's white curve color,
        // while dashed parts keep filColor.
        if (curveObj.isAllDrawDataZero()) {
            lineColor = ThemeManager.getCurveColor2("white");
        }
        // Signals only line up bar by bar with values of the same length; otherwise the whole
        // range becomes one dashed filColor line from offset 0.
        if (signalValues == null || signalValues.length != lineValues.length) {
            drawValueLine(canvas, paint, positionList, start, end, pictureTop, pictureBtm,
                    alphaChannel, filColor, maxValue, minValue, lineValues, false,
                    0, itemWidth);
            return;
        }

        // segmentStart marks where the stretch not yet drawn begins. running is false only while a
        // reset is the latest signal seen; afterCurve records whether any signal fell inside the
        // window.
        int segmentStart = start;
        int segmentEnd = end;

        boolean running = true;
        boolean afterCurve = false;

        // Walks the visible bars but stops at the end of the signal array.
        for (int signalnamedel = segmentStart; signalnamedel < segmentEnd && signalnamedel < signalValues.length; signalnamedel++) {

            boolean isDelSignalDay = signalValues[signalnamedel] == 20.0 || signalValues[signalnamedel] == 21.0;
            boolean isRecoverDay = signalValues[signalnamedel] == 22.0;
            //信号复位
            if (isRecoverDay) {
                // A reset ends the current stretch as a dashed curve up to and including the reset
                // bar, and that bar begins the next stretch.
                drawValueLine(canvas, paint, positionList, segmentStart, signalnamedel > segmentEnd ? segmentEnd : signalnamedel + 1, pictureTop, pictureBtm,
                        alphaChannel, filColor, maxValue, minValue, lineValues, false,
                        segmentStart - start, itemWidth);
                segmentStart = signalnamedel;
                signalnamedel = segmentStart;
                running = false;
                afterCurve = true;
            } else if (isDelSignalDay) {
                // A dot signal highlights the stretch before it, through the signal bar: it is
                // boxed when an earlier signal opened it, and left-open when it runs back to the
                // window's first bar. Example: start 2, reset at 4, dot at 7: bars 2–4 dashed,
                // then 4–7 highlighted and boxed.
                int coordinatePoint = segmentStart - start;
                drawPointBackground(canvas, paint, positionList, segmentStart, signalnamedel, pictureTop, pictureBtm, lineColor, coordinatePoint, itemWidth);
                drawValueLine(canvas, paint, positionList, segmentStart, signalnamedel > segmentEnd ? segmentEnd : signalnamedel + 1, pictureTop, pictureBtm,
                        alphaChannel, lineColor, maxValue, minValue, lineValues, true,
                        coordinatePoint, itemWidth);
                //补上背景和"][" "H"信号
                drawPointBandLine(canvas, paint, positionList, segmentStart, signalnamedel, pictureTop, pictureBtm, filColor, alphaChannel, coordinatePoint, afterCurve ? TYPE_BOX : TYPE_LEFT_OPEN, itemWidth);

                segmentStart = signalnamedel;
                running = true;
                afterCurve = true;
            }


        }
        // With a reset as the latest signal, the tail up to the window end is highlighted and
        // outlined open on the right, since it goes on past the window.
        if (!running) {

            int coordinatePoint = segmentStart - start;

            drawPointBackground(canvas, paint, positionList, segmentStart, segmentEnd, pictureTop, pictureBtm, lineColor, coordinatePoint, itemWidth);
            drawValueLine(canvas, paint, positionList, segmentStart, segmentEnd, pictureTop, pictureBtm,
                    alphaChannel, lineColor, maxValue, minValue, lineValues, true,
                    coordinatePoint, itemWidth);
            //补上背景和末尾"["信号
            drawPointBandLine(canvas, paint, positionList, segmentStart, segmentEnd, pictureTop, pictureBtm, filColor, alphaChannel, coordinatePoint, TYPE_RIGHT_OPEN, itemWidth);

            //从最后一次点信号
        } else if (segmentStart < segmentEnd) {
            // After a dot signal, the remaining bars are drawn as a plain dashed curve.
            drawValueLine(canvas, paint, positionList, segmentStart, segmentEnd, pictureTop, pictureBtm,
                    alphaChannel, filColor, maxValue, minValue, lineValues, false,
                    segmentStart - start, itemWidth);
        }
        //afterCurve如果没被调用,画普通虚线
        if (afterCurve) {
            return;
        }

        // No signal in the window: look past its end. A dot signal before any reset means the
        // whole window is highlighted and outlined with top and bottom lines only.
        if (hasDotSignal(signalValues, segmentEnd)) {

            drawPointBackground(canvas, paint, positionList, start, end, pictureTop, pictureBtm, lineColor, 0, itemWidth);

            drawValueLine(canvas, paint, positionList, start, end, pictureTop, pictureBtm,
                    alphaChannel, lineColor, maxValue, minValue, lineValues, true,
                    0, itemWidth);
            drawPointBandLine(canvas, paint, positionList, start, end, pictureTop, pictureBtm, filColor, alphaChannel, 0, TYPE_DOUBLE_LINE, itemWidth);

        } else {
            drawValueLine(canvas, paint, positionList, start, end, pictureTop, pictureBtm,
                    alphaChannel, filColor, maxValue, minValue, lineValues, false,
                    0, itemWidth);
        }


    }

    /**
     * 绘制
     *
     * @param canvas       画布
     * @param curveGraph   图形对象
     * @param paint        画笔
     * @param curveObj     曲线对象
     * @param positionList xList
     * @param currentZoom  放大倍数
     * @param start        起始位置
     * @param end          结束位置
     * @param pictureTop   图形top
     * @param pictureBtm   图形bottom
     * @param indexToDraw  未使用
     * @param result       返回的绘制结果
     * @return 绘制结果
     */
    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] positionList, int currentZoom, int start, int end, int pictureTop, int pictureBtm, int indexToDraw, CurveDrawResult result) {
        // Returns the incoming result object unchanged; nothing is written into it here.
        drawVirtualLine(canvas, paint, lineDesc, curveObj, positionList, start, end, pictureTop, pictureBtm, currentZoom);
        return result;
    }
}
