/*
 * Draws an indicator as a connected line across the visible points, joining each valid point to
 * the one before it, and leaves a gap every cutStepIndex points so that separate periods are not
 * joined. draw forwards to drawFiveDay, which takes the graph paint from the CurveGraph and calls
 * drawDotLineChecked. drawDotLineChecked wraps drawDotToLine and, for tech type 8001 only, reports
 * the result through LineDrawer. drawDotToLine checks the axis positions, the color, the max/min
 * range, the data ids and the series data in that order. It returns code 0 on success or when
 * nothing needs drawing, and a non-zero code for each failed check. Every method first lets a
 * registered patch handle the call.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve.FiveDayParam;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * 比如有的点线图需要用虚线连线，类似如下效果：
 * B---A---B---A---B---A----B---A---B---A---B
 */
public class PointLineDrawer extends BaseSystemIndicatorDrawer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "PointLineDrawer";

    public PointLineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curve, Paint paint, CurveObj curveObj, float[] axisPos, int zoomIndex, int mLeft, int mRight, int mTop, int mBottom, int canvasWidth, CurveDrawResult lastDrawResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, curve, paint, curveObj, axisPos, new Integer(zoomIndex), new Integer(mLeft), new Integer(mRight), new Integer(mTop), new Integer(mBottom), new Integer(canvasWidth), lastDrawResult}, this, changeQuickRedirect, false, 14988, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (proxyResult.isSupported) {
            return (CurveDrawResult) proxyResult.result;
        }
        //画指标：点线图
        return drawFiveDay(canvas, curveObj, lastDrawResult, mTop, mBottom, lineDesc, mLeft, mRight, axisPos, curve);
    }

    /**
     * The line is always drawn here. The new result is returned only when lastDrawResult is null
     * and the graph is in the fenshi unit. Otherwise lastDrawResult is returned unchanged, and
     * that value may be null.
     */
    private static CurveDrawResult drawFiveDay(Canvas canvas, CurveObj curveObj, CurveDrawResult lastDrawResult,
                                               int mTop, int mBottom, CurveLineParser.EQCurveLineDesc lineDesc, int mLeft, int mRight, float[] axisPos, CurveGraph curve) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, curveObj, lastDrawResult, new Integer(mTop), new Integer(mBottom), lineDesc, new Integer(mLeft), new Integer(mRight), axisPos, curve}, null, changeQuickRedirect, true, 14989, new Class[]{Canvas.class, CurveObj.class, CurveDrawResult.class, Integer.TYPE, Integer.TYPE, CurveLineParser.EQCurveLineDesc.class, Integer.TYPE, Integer.TYPE, float[].class, CurveGraph.class}, CurveDrawResult.class);
        if (proxyResult.isSupported) {
            return (CurveDrawResult) proxyResult.result;
        }
        HXLog.curveLogger().d(logTag, "draw fiveday fenshi");
        Paint paint = curve.getGraphPaint();
        //五日:画点线图
        CurveDrawResult curveDrawResult = drawDotLineChecked(canvas, paint, lineDesc, curveObj, axisPos, mLeft, mRight, mTop, mBottom);
        if (lastDrawResult != null || !curve.isFenshiUnit()) {
            //已有上次结果或非分时时，沿用上次结果
            return lastDrawResult;
        }
        return curveDrawResult;
    }

    /**
     * 单独画一个点线
     */
    public static CurveDrawResult drawDotLineChecked(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc,
                                                     CurveObj curveObj, float[] axisPos, int mLeft, int mRight, int mTop, int mBottom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, paint, lineDesc, curveObj, axisPos, new Integer(mLeft), new Integer(mRight), new Integer(mTop), new Integer(mBottom)}, null, changeQuickRedirect, true, 14990, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CurveDrawResult.class);
        if (proxyResult.isSupported) {
            return (CurveDrawResult) proxyResult.result;
        }
        // Public entry that draws one dot line with the caller's paint. The drawing result is
        // returned whether or not it is reported.
        CurveDrawResult curveDrawResult = drawDotToLine(canvas, paint, lineDesc, curveObj, axisPos, mLeft, mRight, mTop, mBottom);
        // Only tech type 8001 is reported. The flag passed is true when the result code is
        // non-zero, which means one of drawDotToLine's early checks rejected the input.
        if (lineDesc.getTechType() == 8001) {
            LineDrawer.reportDrawResult(curveObj, curveDrawResult, curveDrawResult.getResultCode() != 0);
        }
        return curveDrawResult;
    }

    /**
     * Returns a result on every path. Code 1001 covers bad axis positions, color key, max/min or
     * data ids, and 1002 covers missing series data. Code 0 is returned both when a flat range
     * makes drawing unnecessary and when the loop finishes.
     */
    @NonNull
    public static CurveDrawResult drawDotToLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj, float[] axisPos, int mLeft, int mRight, int mTop, int mBottom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{canvas, paint, lineDesc, curveObj, axisPos, new Integer(mLeft), new Integer(mRight), new Integer(mTop), new Integer(mBottom)}, null, changeQuickRedirect, true, 14991, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CurveDrawResult.class);
        if (proxyResult.isSupported) {
            return (CurveDrawResult) proxyResult.result;
        }
        // axisPos supplies the x coordinate for each visible point, so without it no point can be
        // placed.
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(logTag, "drawDotToLine " + "axisPos == null || axisPos.length <= 0");
            CurveDrawResult drawResult = new CurveDrawResult(1001, "invalid axisPos");
            return drawResult;
        }
        // Only the first color of the line description is used, for the whole line.
        String lineColorKey = lineDesc.getColor(0);
        if (lineColorKey == null || "".equals(lineColorKey)) {
            CurveDrawResult drawResult = new CurveDrawResult(1001, "invalid lineColorKey");
            return drawResult;
        }
        int lineColor = ThemeManager.getCurveColor2(lineColorKey);
        int[] dataIds = lineDesc.getDrawDataIds();
        CurveObj.TagMaxMin tagMaxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (tagMaxMin == null) {
            Log.debug(logTag, "drawDotToLine " + "maxMin is null");
            CurveDrawResult drawResult = new CurveDrawResult(1001, "invalid maxMin");
            return drawResult;
        }
        double ymax = tagMaxMin.getMaxValue();
        double ymin = tagMaxMin.getMinValue();

        double valueGap = ymax - ymin;
        if (CurveUtilTool.isInvalidValue(ymax) || CurveUtilTool.isInvalidValue(ymin)) {
            CurveDrawResult drawResult = new CurveDrawResult(1001, "invalid maxValue or minValue");
            return drawResult;
        }
        // When max equals min there is no vertical spread. Unless the description allows equal max
        // and min, this case returns success code 0 without drawing anything.
        if (!lineDesc.isMaxMinEqu() && valueGap == 0) {
            return new CurveDrawResult(0, "diff zero no need draw");
        }

        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(logTag, "drawDotToLine " + "dataIds == null || dataIds.length <= 0");
            CurveDrawResult drawResult = new CurveDrawResult(1001, "invalid dataIds");
            return drawResult;
        }
        // Only the first data id is drawn, and its series is read through getData7.
        CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(dataIds[0]);
        double[] data = itemData == null ? null : itemData.getData7();
        if (data == null) {
            CurveDrawResult drawResult = new CurveDrawResult(1002, "null curve data");
            return drawResult;
        }
        if (curveObj.isAllDrawDataZero()) {
            //特殊情况，数据全零
            lineColor = ThemeManager.getCurveColor2("white");
        }
        paint.setColor(lineColor);
        // A value of -1 means no previous y is known. The next valid point then either computes
        // the previous y from data or only records its own y.
        int lastPointY = -1;

        //上下边界各向内偏移1像素
        int top = mTop + 1;
        int bottom = mBottom - 1;

        int[] techParam = lineDesc.getTechParam();

        // The segment run length starts as minutes per day. The time unit's points per unit takes
        // priority over it, and techParam[0] applies only when there is no time unit.
        int cutStepIndex = FiveDayParam.getMinutesPerDay();
        if (curveObj.getTimeUnit() != null) {
            cutStepIndex = CurveUtilTool.getPointsPerUnit(curveObj.getTimeUnit());
        } else {
            if (techParam != null && techParam.length > 0) {
                cutStepIndex = techParam[0];
            }
        }

        // iDrawStart indexes data starting from mLeft, while iDrawIndex indexes axisPos starting
        // from 0. For example, with mLeft 100, data[100] is plotted at axisPos[0] and data[101] at
        // axisPos[1].
        for (int iDrawStart = mLeft, iDrawIndex = 0; iDrawStart < mRight; iDrawStart++, iDrawIndex++) {
            // Indices past the end of data are skipped, but the loop still runs on until it
            // reaches mRight.
            if (data.length > iDrawStart) {
                double value = data[iDrawStart];
                // A value equal to Integer.MAX_VALUE or Integer.MIN_VALUE is not drawn. Resetting
                // lastPointY makes the next point recompute its previous y instead of reusing a
                // stale one.
                if (value == 2.147483647E9 || -2.147483648E9 == value) {
                    lastPointY = -1;
                } else {
                    int index_tmp = iDrawStart - 1;
                    // Once axisPos runs out, the remaining points are skipped rather than read
                    // past the end of the array.
                    if (iDrawIndex > axisPos.length - 1) {
                        //水平方向坐标点不够了
                        Log.debug(logTag, "drawDotToLine " + "coordinatePoint > axisPos.length -1");
                        continue;
                    }
                    float coordinatePoint = axisPos[iDrawIndex] + 0.5F;
                    int coordinateY = CurveDrawUtil.valueToY(value, ymax, ymin, top, bottom);
                    // Only a non-negative y is drawn or remembered. A negative y leaves lastPointY
                    // as it was.
                    if (CurveDrawUtil.allNonNegative(coordinateY)) {
                        // A segment needs a previous point. At the first visible point (iDrawIndex
                        // 0), or when the point before it is invalid, the code only records this y
                        // as the start of the next segment.
                        if (iDrawIndex > 0 && !CurveUtilTool.isInvalidValue(data[index_tmp])) {
                            // When the previous y was not carried over from the last iteration, it
                            // is computed from data[iDrawStart - 1]. If that y is negative, the
                            // point is skipped and lastPointY is not updated.
                            if (lastPointY < 0) {
                                lastPointY = CurveDrawUtil.valueToY(data[index_tmp], ymax, ymin, top, bottom);
                                if (!CurveDrawUtil.allNonNegative(lastPointY)) {
                                    continue;
                                }
                            }
                            // A segment that lies wholly above the area, or wholly below mBottom,
                            // is skipped, and lastPointY keeps its old value.
                            if ((coordinateY < 0 && lastPointY < 0)
                                    || (coordinateY > mBottom
                                    && lastPointY > mBottom)) {
                                continue;
                            }
                            float coordinatePoint_tmp = axisPos[iDrawIndex - 1] + 0.5F;
                            //限制在上下边界内
                            int drawLastY = Math.max(Math.min(lastPointY, bottom), top);
                            int drawCurY = Math.max(Math.min(coordinateY, bottom), top);

                            //每隔 cutStepIndex 个点断开，不连线
                            boolean interrupt = cutStepIndex != 0 && iDrawStart % cutStepIndex == 0;
                            if (!interrupt) {
                                canvas.drawLine(coordinatePoint_tmp, drawLastY, coordinatePoint, drawCurY, paint);
                            }

                            // The current y is kept even when the segment was left out, so the
                            // next point still connects to this one.
                            lastPointY = coordinateY;
                        } else {
                            lastPointY = coordinateY;
                        }
                    }
                }
            }
        }
        // Success is reported even if no segment was drawn, for example when every value was
        // skipped.
        return new CurveDrawResult(0, "draw succeed");
    }
}
