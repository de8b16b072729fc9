/*
 * Draws the intraday net-volume curve as separate segments, each coloured by the sign of its end
 * value. draw forwards to the static drawDdjlLine and returns the incoming CurveDrawResult
 * unchanged. drawDdjlLine checks colours, range and data, then walks getData7 values from start to
 * end while an index walks axisPos from 0. For each point it calls canvas.drawLine from the
 * previous point, whose y is carried in cVal. Integer.MAX_VALUE or Integer.MIN_VALUE values break
 * the line.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style.tech.line;

import android.graphics.Canvas;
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
import java.util.List;

/**
 * 大单净量
 *
 */
public class FenshiBBDDrawer extends LineDrawer {

    private static final String TAG = "BidLineDrawer";

    public FenshiBBDDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj obj, float[] axisPos,
                                int ktype, int start, int end, int timeLeft, int timeBottom, int left, CurveDrawResult apmCanvas) {
        drawDdjlLine(canvas, paint, lineDesc, obj, axisPos,
                start, end, timeLeft, timeBottom);
        return apmCanvas;
    }

    /**
     * 绘制大单净量线，按正值、负值、零值分别着色
     */
    public static void drawDdjlLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj obj,
                                    float[] axisPos, int start, int end, int timeLeft, int bottom) {
        // Each segment reads axisPos, so nothing is drawn without x positions.
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug("AM_CURVE", "BidLineDrawer_drawDotToLineForDDJL axisPos == null || axisPos.length <= 0");
            return;
        }
        String[] colors = lineDesc.getColors();
        if (colors == null) {
            return;

        }
        // Any empty colour string stops drawing. colors needs at least three entries for the up,
        // down and zero colours read below.
        List<String> list = Arrays.asList(colors);
        if (list.contains("")) {
            return;
        }
        int alpha = lineDesc.getAlpha();
        int[] dataIds = lineDesc.getDrawDataIds();
        CurveObj.TagMaxMin maxMin = obj
                .getTagMaxMin(lineDesc.getClassId());
        if (maxMin != null) {
            double maxValue = maxMin.getMaxValue();
            double minValue = maxMin.getMinValue();
            double heightDifference = maxValue - minValue;
            if (!CurveUtilTool.isInvalidValue(maxValue) && !CurveUtilTool.isInvalidValue(minValue)) {
                // A zero max-min range is drawn only when the descriptor's isMaxMinEqu flag is
                // set; otherwise the method ends silently.
                if (lineDesc.isMaxMinEqu() || heightDifference != 0) {
                    if (dataIds != null && dataIds.length > 0) {
                        CurveObj.EQCurveItemData curveItemData = obj
                                .getEqCurveItemData(dataIds[0]);
                        double[] values = curveItemData != null ? curveItemData.getData7() : null;
                        if (values == null) {
                            return;
                        }
                        paint.setAlpha(alpha);
                        // 当前点在 axisPos 中的下标
                        int index = 0;
                        int rh = bottom - 1;// 可绘制区域的下沿
                        int curveBottom = timeLeft + 1;// 可绘制区域的上沿
                        // 上一次的点
                        int cVal = -1;
                        // 正值颜色
                        int upColor = ThemeManager.getCurveColor2(colors[0]);
                        // 负值颜色
                        int downColor = ThemeManager.getCurveColor2(colors[1]);
                        // 零值颜色
                        int zeroColor = ThemeManager.getCurveColor2(colors[2]);
                        // i indexes values from start up to end exclusive, while index counts from
                        // 0 into axisPos, so value start + k is drawn at axisPos[k].
                        for (int i = start; i < end; i++, index++) {
                            if (values.length <= i) {
                                continue;
                            }
                            double value = values[i];
                            // Sentinel values reset cVal to -1, so the next point does not join
                            // across the gap from the stored y.
                            if (value == Integer.MAX_VALUE
                                    || Integer.MIN_VALUE == value) {
                                cVal = -1;
                                continue;
                            }
                            // The segment ending here takes this value's sign colour: a move from
                            // -3 to 5 is drawn in the up colour, and 0 uses the zero colour.
                            if (value > 0) {
                                paint.setColor(upColor);
                            } else if (value < 0) {
                                paint.setColor(downColor);
                            } else {
                                paint.setColor(zeroColor);
                            }
                            // Index of the previous value in values; its x is axisPos[index - 1].
                            int coordinatePoint = i - 1;
                            // Points past the last x position are skipped, but the loop still runs
                            // to end.
                            if (index > axisPos.length - 1) {
                                Log.debug("AM_CURVE",
                                        "BidLineDrawer_drawDotToLineForDDJL coordinatePoint > axisPos.length -1");
                                continue;
                            }

                            // Unlike drawBidLine, x stays a float with a 0.5 offset instead of
                            // being rounded.
                            float x = axisPos[index] + 0.5f;
                            int y = CurveDrawUtil.valueToY(value, maxValue, minValue, curveBottom, rh);
                            // Skipping here leaves cVal unchanged, so the next segment starts from
                            // the older y.
                            if (!CurveDrawUtil.allNonNegative(y)) {
                                continue;
                            }
                            // The first point, or one after an invalid previous value, only
                            // records its y as a segment start. Because index <= 0 is tested
                            // first, values[i - 1] is not read when index is 0.
                            if (index <= 0
                                    || CurveUtilTool.isInvalidValue(values[coordinatePoint])) {
                                cVal = y;
                                continue;
                            }
                            // When no start y is held, it is rebuilt from values[i - 1]. If that y
                            // fails the check, the current point is skipped.
                            if (cVal < 0) {
                                // 用前一个值计算上一个点的y坐标
                                cVal = CurveDrawUtil.valueToY(values[coordinatePoint], maxValue, minValue, curveBottom, rh);
                                if (!CurveDrawUtil.allNonNegative(cVal)) {
                                    continue;
                                }
                            }

                            if (y < 0 && cVal < 0) {
                                continue;
                            }
                            // A segment whose two ends both lie below bottom is skipped. Other
                            // ends are clamped between curveBottom and rh when drawn.
                            if (y > bottom && cVal > bottom) {
                                continue;
                            }
                            canvas.drawLine(
                                    axisPos[index - 1] + 0.5f,
                                    Math.max(
                                            Math.min(cVal, rh),
                                            curveBottom), x,
                                    Math.max(Math.min(y, rh),
                                            curveBottom), paint);
                            // The unclamped y becomes the start of the next segment.
                            cVal = y;
                        }
                    } else {
                        Log.debug("AM_CURVE", "BidLineDrawer_drawDotToLineForDDJL dataIds == null || dataIds.length <= 0");
                        return;
                    }
                }
            } else {
                // Invalid max/min values are logged with the line name, and nothing is drawn.
                Log.debug("AM_CURVE", "BidLineDrawer_drawDotToLineForDDJL: invalideData, maxValue=" + maxValue + ", minValue=" + minValue + ",line name=" + lineDesc.getParamName());
                return;
            }
        } else {
            Log.debug("AM_CURVE", "BidLineDrawer_drawDotToLineForDDJL maxMin is null, line name=" + lineDesc.getParamName());
        }
    }
}
