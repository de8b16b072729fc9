/*
 * Draws one indicator line from a chart data object onto a Canvas and returns a CurveDrawResult
 * whose code is 0 on success and non-zero when input is rejected. The chart calls draw(), which
 * may shorten the end index for some tech types and then goes through drawDotToLineDefault and
 * drawDotToLineExternal to the static drawDotToLine that does the work. drawDotToLine scales
 * values between the tag's max and min into the view's vertical range, and can add a zero axis and
 * a dashed previous-close line that widens that range. All steps share the caller's Paint and the
 * inherited SHARED_PATH, so they change the Paint's state and reset the path before each use.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveApmManager;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.core.templatemodule.curve.perf.PerfLog;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

/**
 * Holds only the line description passed to the base drawer; every drawing input comes in per
 * call, so one instance can serve repeated redraws.
 */
public class LineDrawer extends BaseSystemIndicatorDrawer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    private static final String LOG_TAG = "LineDrawer";
    /**
     * Half of 1 pixel, used for the alignment of the dot vertical direction
     */
    protected static final float HALF_PIXEL_OFFSET = 0.5f;
    /**
     * Static and public, so every caller shares one effect object: 8 px on, 4 px off, repeated,
     * with no phase.
     */
    public static final PathEffect DASH_PATH_EFFECT = new DashPathEffect(new float[]{8, 4, 8, 4}, 0);

    /**
     * 只画线，不画昨收价
     *
     * @param desc     当前线描述
     * @param curveObj 业务数据对象
     */
    public static void drawDotToLineSimple(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj
            , float[] axisPos, int start, int end,
                                           int viewTop, int viewBottom) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, desc, curveObj, axisPos, new Integer(start), new Integer(end), new Integer(viewTop), new Integer(viewBottom)}, null, changeQuickRedirect, true, 14982, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Draws with the previous-close handling off and drops the result, so callers of this path
        // never see failure codes.
        drawDotToLine(canvas, paint, desc, curveObj, axisPos, start, end, viewTop, viewBottom, false);
    }

    /**
     * Validates inputs in order (axis positions, colour key, max/min, range, data ids, values),
     * returning code 1001 or 1002 at the first failure; only when all pass does it draw and return
     * code 0. The zero axis can already be drawn before a later check rejects the call. It leaves
     * the Paint in STROKE style with a CornerPathEffect set.
     */
    @NonNull
    public static CurveDrawResult drawDotToLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj
            , float[] axisPos, int start, int end,
                                                int viewTop, int viewBottom, boolean isDrawPreClose) {
        //分时曲线通用画线方法
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[10];
        clsArr[0] = Canvas.class;
        clsArr[1] = Paint.class;
        clsArr[2] = CurveLineParser.EQCurveLineDesc.class;
        clsArr[3] = CurveObj.class;
        clsArr[4] = float[].class;
        Class cls = Integer.TYPE;
        clsArr[5] = cls;
        clsArr[6] = cls;
        clsArr[7] = cls;
        clsArr[8] = cls;
        clsArr[9] = Boolean.TYPE;
        // If a redirect registered through PatchProxy handles this call, its result is returned
        // and nothing below runs.
        PatchProxyResult proxyOneArg = PatchProxy.proxy(new Object[]{canvas, paint, desc, curveObj, axisPos, new Integer(start), new Integer(end), new Integer(viewTop), new Integer(viewBottom), new Byte(isDrawPreClose ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 14983, clsArr, CurveDrawResult.class);
        if (proxyOneArg.isSupported) {
            return (CurveDrawResult) proxyOneArg.result;
        }
        // The last axis position gives the right end of the horizontal lines, so an empty array
        // must be rejected before any drawing.
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug("AM_CURVE", "LineDrawer_drawDotToLine axisPos == null || axisPos.length <= 0");
            return new CurveDrawResult(1001, "invalid axisPos");
        }
        // Only the first colour of the description is used for the whole line.
        String lineColorKey = desc.getColor(0);
        if (lineColorKey == null || "".equals(lineColorKey)) {
            return new CurveDrawResult(1001, " invalid lineColorKey " + lineColorKey);
        }
        int alpha = desc.getAlpha();
        int lineColor = ThemeManager.getCurveColor2(lineColorKey);
        int[] dataIds = desc.getDrawDataIds();
        // The range comes from the data object's max/min for this line's class id, so lines
        // sharing that id share one vertical scale.
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(desc.getClassId());
        if (maxMin == null) {
            Log.debug("AM_CURVE", "LineDrawer_drawDotToLine maxMin is null, line name is=" + desc.getParamName());
            return new CurveDrawResult(1001, "null maxMin value");
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        // Computed before the validity checks and reused below as the zero-axis divisor and as the
        // base for 10% margins.
        double maxMinValue = maxValue - minValue;
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            Log.debug("AM_CURVE", "LineDrawer_drawDotToLine: invalideData, maxValue="
                    + maxValue + ", minValue=" + minValue + ",line name=" + desc.getParamName());
            return new CurveDrawResult(1001, "invalid maxValue " + maxValue + " or minValue " + minValue);
        }

        //画0轴
        if (desc.isZeroAxis() && minValue < 0 && maxValue > 0) {
            paint.setColor(lineColor);
            // Measures the zero line down from the top by maxValue's share of the range: max 3,
            // min -1 and a view from 0 to 100 give 3 / 4 * 100 + 0 = 75.
            int hy = (int) (maxValue / maxMinValue * (viewBottom - viewTop)) + viewTop;
            // The dashed variant needs STROKE style and the path effect, which is cleared right
            // after so later drawing is solid.
            if (desc.isZeroLineDotted()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(DASH_PATH_EFFECT);
                Path tempPath = SHARED_PATH;
                tempPath.reset();
                tempPath.moveTo(0, hy - HALF_PIXEL_OFFSET);
                tempPath.lineTo(axisPos[axisPos.length - 1], hy - HALF_PIXEL_OFFSET);
                canvas.drawPath(tempPath, paint);
                paint.setPathEffect(null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawLine(0, hy - HALF_PIXEL_OFFSET,
                        axisPos[axisPos.length - 1],
                        hy - HALF_PIXEL_OFFSET, paint);
            }
        }
        //不允许最大最小值相等时，最大值和最小值相等视为无效
        if (!desc.isMaxMinEqu() && maxMinValue == 0) {
            // Runs after the zero axis, so a flat series is rejected only when the description
            // forbids equal max and min; when allowed, the zero-range case goes on to drawing.
            return new CurveDrawResult(1001, "invalid max min equ info");
        }

        //默认画线数据集中的首条
        if (dataIds == null || dataIds.length <= 0) {
            // Only dataIds[0] is drawn; other ids in the description are ignored here.
            Log.debug("AM_CURVE", "LineDrawer_drawDotToLine dataIds == null || dataIds.length <= 0");
            return new CurveDrawResult(1001, "invalid dataIds " + Arrays.toString(dataIds));
        }
        double[] values = null;
        // Line values come from the item's getData7 array; a missing item and a missing array both
        // give code 1002.
        CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(dataIds[0]);
        if (itemData != null) {
            values = itemData.getData7();
        }
        if (values == null) {
            return new CurveDrawResult(1002, "invalid curve values");
        }
        // When the data object reports all drawable data as zero, the line is drawn in the theme's
        // white curve colour instead of its own.
        if (curveObj.isAllDrawDataZero()) {
            paint.setColor(ThemeManager.getCurveColor2("white"));
        } else {
            paint.setColor(lineColor);
        }
        // The description's alpha is applied after the colour, since setColor also sets the
        // Paint's alpha.
        paint.setAlpha(alpha);
        if (isDrawPreClose) {
            // The previous-close value is read from item id 6 and only used when its extra data is
            // a Double.
            itemData = curveObj.getEqCurveItemData(6);
            if (itemData != null && itemData.getExtData() instanceof Double) {
                double preClose = (Double) itemData.getExtData();
                // -1 marks "no values", which keeps the red/green choice below from running on an
                // empty array.
                double lastData = -1;
                if (values.length > 0) {
                    lastData = values[values.length - 1];
                }
                // The range is widened by 10% of the original range so the previous-close line
                // stays inside the plot; for max 10, min 0 and a previous close of 12, the max
                // becomes 12 + 1 = 13.
                if (!CurveUtilTool.isInvalidValue(preClose)) {
                    //按昨收价位置扩展最大-最小值范围
                    if (preClose <= minValue) {
                        minValue = preClose - maxMinValue * 0.1f;
                    }
                    if (preClose > minValue && preClose < maxValue) {
                        double distanceLow = preClose - minValue;
                        // Within the range, a margin is added on a side only when the previous
                        // close is closer to that side than half the range: for max 10, min 0 and
                        // 8, 10 > 2 * 2 adds 1 to the max, while 10 > 8 * 2 fails and the min
                        // stays 0.
                        if (maxMinValue > (maxValue - preClose) * 2) {
                            maxValue += maxMinValue * 0.1f;
                        }
                        if (maxMinValue > distanceLow * 2) {
                            minValue -= maxMinValue * 0.1f;
                        }
                    }
                    if (preClose >= maxValue) {
                        maxValue = preClose + maxMinValue * 0.1f;
                    }
                    // Uses the same inset bounds as the data points (one pixel in from top and
                    // bottom), so the baseline lines up with the curve's scale.
                    int py = CurveDrawUtil.valueToY(preClose, maxValue, minValue, viewTop + 1, viewBottom - 1);
                    if (CurveDrawUtil.allNonNegative(py)) {
                        py = Math.max(Math.min(py, viewBottom - 1), viewTop - 1);
                        // A non-positive width falls back to 1; on tablets it is scaled by the
                        // shared tablet factor.
                        float lineWidth = desc.getLineWidth() <= 0f ? 1 : desc.getLineWidth();
                        if (UIFrameworkConfig.isTablet(ApplicationUtil.getContext())) {
                            lineWidth *= EQConstants.TABLET_LINE_WIDTH_SCALE;
                        }
                        // The dashed baseline is drawn at 80% width in the theme's grid colour,
                        // after which width is restored and the effect cleared for the curve.
                        paint.setStrokeWidth(lineWidth * 0.8f);
                        paint.setColor(ThemeManager.getThemeColor(ApplicationUtil.getContext(), R.color.curve_baseline_grid_color));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setPathEffect(DASH_PATH_EFFECT);
                        Path tempPath = SHARED_PATH;
                        tempPath.reset();
                        tempPath.moveTo(0, py);
                        tempPath.lineTo(axisPos[axisPos.length - 1], py);
                        canvas.drawPath(tempPath, paint);
                        paint.setPathEffect(null);
                        paint.setStrokeWidth(lineWidth);
                    }
                }
                // The curve colour is chosen after the baseline, replacing the grid colour: red
                // when the last value is above the previous close, otherwise green if values
                // exist.
                if (lastData > preClose) {//大于昨收填红色
                    paint.setColor(ThemeManager.getCurveColor2("red"));
                } else if (lastData != -1) {
                    paint.setColor(ThemeManager.getCurveColor2("green"));
                }
            }
        }
        // One pixel is taken off each edge so a stroke on the extreme value is not clipped by the
        // view bounds.
        int pxTop = viewTop + 1;
        int pxBottom = viewBottom - 1;
        //开始画线
        float startX;
        int startY;
        // Indexes axisPos from 0 while i runs from start, so axisPos[0] holds the x of
        // values[start]; it advances on every pass, skipped ones included.
        int coordinatePoint = 0;
        // False until the first drawable point, and set back to false after an off-screen point so
        // the next valid point begins a new subpath with moveTo.
        boolean movePathStarted = false;
        // SHARED_PATH may still hold the zero-axis or baseline segment, so it is cleared before
        // the curve is built.
        SHARED_PATH.reset();
        paint.setStyle(Paint.Style.STROKE);
        // Radius 1 only softens the joints between segments; this effect stays on the Paint after
        // return.
        paint.setPathEffect(new CornerPathEffect(1));
        //每个数据点都占用一个横坐标
        for (int i = start; i < end; i++, coordinatePoint++) {
            // Indices past the data end are skipped rather than stopping the loop; coordinatePoint
            // still advances.
            if (values.length <= i) {//数据点没有超过最大长度，否则会数组越界
                continue;
            }
            double startData = values[i];
            //跳过无效数据
            if (startData == 2.147483647E9
                    || -2.147483648E9 == startData) {
                // These two values equal Integer.MAX_VALUE and Integer.MIN_VALUE as doubles; such
                // points are skipped without breaking the path, so the line bridges across them.
                continue;
            }
            // Points with no matching x position are skipped, which keeps the axisPos read below
            // in range.
            if (coordinatePoint > axisPos.length - 1) {
                Log.debug("AM_CURVE", "LineDrawer_drawDotToLine coordinatePoint > axisPos.length -1");
                continue;
            }
            // The half-pixel shift aligns the stroke with pixel centres.
            startX = axisPos[coordinatePoint] + HALF_PIXEL_OFFSET;
            startY = CurveDrawUtil.valueToY(startData, maxValue, minValue, pxTop, pxBottom);
            // A point whose y the check rejects ends the current subpath, leaving a visible gap
            // instead of a line to the invalid point.
            if (!CurveDrawUtil.allNonNegative(new float[]{startY})) {
                movePathStarted = false;
                continue;
            }
            if (!movePathStarted) {
                SHARED_PATH.moveTo(startX, startY);
                movePathStarted = true;
            } else {
                SHARED_PATH.lineTo(startX, startY);
            }
        }
        // All subpaths are drawn in one call with the colour and alpha chosen above.
        canvas.drawPath(SHARED_PATH, paint);
        return new CurveDrawResult(0, "succeed");
    }


    /**
     * Returns the line's own result only when the incoming result is null and the view is in
     * fenshi unit mode; otherwise the incoming result goes back unchanged, even if drawing failed.
     */
    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph view, Paint paint, CurveObj curveObj, float[] axisPos
            , int type, int start, int end, int top, int bottom, int right, CurveDrawResult draw) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[12];
        clsArr[0] = Canvas.class;
        clsArr[1] = CurveGraph.class;
        clsArr[2] = Paint.class;
        clsArr[3] = CurveObj.class;
        clsArr[4] = float[].class;
        Class cls = Integer.TYPE;
        clsArr[5] = cls;
        clsArr[6] = cls;
        clsArr[7] = cls;
        clsArr[8] = cls;
        clsArr[9] = cls;
        clsArr[10] = cls;
        clsArr[11] = CurveDrawResult.class;
        PatchProxyResult proxyOneArg = PatchProxy.proxy(new Object[]{canvas, view, paint, curveObj, axisPos, new Integer(type), new Integer(start), new Integer(end), new Integer(top), new Integer(bottom), new Integer(right), draw}, this, patchRedirect, false, 14979, clsArr, CurveDrawResult.class);
        if (proxyOneArg.isSupported) {
            return (CurveDrawResult) proxyOneArg.result;
        }
        // end is exclusive in drawDotToLine, so shortening it through getValidEnd drops trailing
        // points for tech types 8002, 8011 and 8016.
        int validEnd = end;
        /**以下指标进行最后一条数据有效化处理*/
        if (8002 == lineDesc.getTechType()
                || 8011 == lineDesc.getTechType()
                || 8016 == lineDesc.getTechType()) {
            validEnd = curveObj.getValidEnd(validEnd);
        }
        // For tech type 8202 with type below 1, nothing is drawn and the incoming result is
        // returned.
        if (type < 1 && 8202 == lineDesc.getTechType()) {
            //该指标在type小于1时不画线
        } else {
            CurveDrawResult lineResult = drawDotToLineDefault(canvas, paint, lineDesc, curveObj, axisPos, start, validEnd, top, bottom);
            if (draw == null && view.isFenshiUnit()) {
                return lineResult;
            }
        }
        return draw;
    }

    /**
     * 默认画线绘制--绘制完成数据点
     *
     * @param desc        当前线描述
     * @param curveObj    业务数据对象
     * @param axisPos     数据点对应X坐标集合、
     * @param start       开始绘制数据点坐标
     * @param end         结束绘制数据点坐标
     * @param viewTop     可绘制View区域上边界
     * @param viewBottom  可绘制View区域下边界
     * @return 绘制结果
     */
    public CurveDrawResult drawDotToLineDefault(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj
            , float[] axisPos, int start, int end,
                                                int viewTop, int viewBottom) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[9];
        clsArr[0] = Canvas.class;
        clsArr[1] = Paint.class;
        clsArr[2] = CurveLineParser.EQCurveLineDesc.class;
        clsArr[3] = CurveObj.class;
        clsArr[4] = float[].class;
        Class cls = Integer.TYPE;
        clsArr[5] = cls;
        clsArr[6] = cls;
        clsArr[7] = cls;
        clsArr[8] = cls;
        PatchProxyResult proxyOneArg = PatchProxy.proxy(new Object[]{canvas, paint, desc, curveObj, axisPos, new Integer(start), new Integer(end), new Integer(viewTop), new Integer(viewBottom)}, this, patchRedirect, false, 14980, clsArr, CurveDrawResult.class);
        if (proxyOneArg.isSupported) {
            return (CurveDrawResult) proxyOneArg.result;
        }
        boolean isDrawPreClose = false;

        // Always passes false for the previous-close option, so this path never draws the dashed
        // baseline or the red/green colouring.
        CurveDrawResult drawResult = drawDotToLineExternal(canvas, paint, desc, curveObj, axisPos, start, end
                , viewTop, viewBottom, isDrawPreClose);
        return drawResult;
    }


    /**
     * 对外调用的画线入口方法，指标为8001时上报绘制结果
     *
     * @param desc        当前线描述
     * @param curveObj    业务数据对象
     * @param axisPos     数据点对应X坐标集合、
     * @param start       开始绘制数据点坐标
     * @param end         结束绘制数据点坐标
     * @param viewTop     可绘制View区域上边界
     * @param viewBottom  可绘制View区域下边界
     * @param isDrawPreClose  是否画昨收价
     */
    public CurveDrawResult drawDotToLineExternal(Canvas canvas, Paint paint,
                                                 CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj
            , float[] axisPos, int start, int end, int viewTop, int viewBottom, boolean isDrawPreClose) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        Class[] clsArr = new Class[10];
        clsArr[0] = Canvas.class;
        clsArr[1] = Paint.class;
        clsArr[2] = CurveLineParser.EQCurveLineDesc.class;
        clsArr[3] = CurveObj.class;
        clsArr[4] = float[].class;
        Class cls = Integer.TYPE;
        clsArr[5] = cls;
        clsArr[6] = cls;
        clsArr[7] = cls;
        clsArr[8] = cls;
        clsArr[9] = Boolean.TYPE;
        PatchProxyResult proxyOneArg = PatchProxy.proxy(new Object[]{canvas, paint, desc, curveObj, axisPos, new Integer(start), new Integer(end), new Integer(viewTop), new Integer(viewBottom), new Byte(isDrawPreClose ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 14981, clsArr, CurveDrawResult.class);
        if (proxyOneArg.isSupported) {
            return (CurveDrawResult) proxyOneArg.result;
        }
        //画线作用
        CurveDrawResult result = drawDotToLine(canvas, paint, desc, curveObj, axisPos, start, end
                , viewTop, viewBottom, isDrawPreClose);
        // Logged at error level on every call, not only on failure.
        PerfLog.error(LOG_TAG,
                "drawDotToLineExternal desc.getTechType() is " + desc.getTechType() + "");
        if (desc.getTechType() == 8001) {
            //上报绘制结果
            reportDrawResult(curveObj, result, result.getResultCode() != 0);
        }
        // The result is returned whether or not it was reported, so callers can handle failure
        // codes themselves.
        return result;
    }


    /**
     * 上报图形绘制结果
     *
     * @param drawResult 绘制结果
     * @param isError    是否为错误结果
     */
    public static void reportDrawResult(CurveObj curveObj, CurveDrawResult drawResult, boolean isError) {
        // Static, so any drawer can report through it; the data object's instance id ties the
        // report to one chart.
        if (PatchProxy.proxy(new Object[]{curveObj, drawResult, new Byte(isError ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14984, new Class[]{CurveObj.class, CurveDrawResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only errors are sent to CurveApmManager; a successful result passed with isError false
        // is dropped.
        boolean shouldReportThisClose = isError;
        if (shouldReportThisClose) {
            //结果为异常才上报
            CurveApmManager.INSTANCE.reportDrawResult(curveObj.getInstanceId(), drawResult);
        }
    }
}
