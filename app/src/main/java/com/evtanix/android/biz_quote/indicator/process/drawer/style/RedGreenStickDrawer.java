/*
 * Draws a histogram of vertical bars from a baseline, one per data point, with each bar coloured
 * by its own theme colour string. draw hands off to the static drawRedGreenBars, which can also be
 * called directly. The bars are scaled by the class-wide max/min range that CurveObj keeps for
 * this line's class id. The paint passed in has its colour, and sometimes its style and stroke
 * width, changed and left that way for the caller.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class RedGreenStickDrawer extends LineDrawer {
    private static final String logTag = "RedGreenStickDrawer";

    public RedGreenStickDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj curveObj, float[] axisPos,
                                int zoomIndex, int start, int len, int top, int bottom, int direction, CurveDrawResult drawResult) {
        drawRedGreenBars(canvas, paint, lineDesc, curveObj, axisPos,
                start, len, top, bottom);
        return drawResult;
    }

    /**
     * 绘制红绿柱状线
     */
    public static void drawRedGreenBars(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc curveLineDesc,
                                        CurveObj curveObj, float[] axisPos, int start, int len, int top, int bottom) {
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(logTag, "drawRedGreen axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] dataIds = curveLineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(logTag, "drawRedGreen dataIds == null || dataIds.length <= 0");
            return;
        }
        // The max/min come from the whole indicator class, not from the visible slice, so every
        // bar in the class shares one scale.
        CurveObj.TagMaxMin tagObj = curveObj.getTagMaxMin(curveLineDesc.getClassId());
        if (tagObj == null) {
            return;
        }
        double max = tagObj.getMaxValue();
        double min = tagObj.getMinValue();
        double tempmax = max - min;
        // A zero range would divide by zero in the baseline and height formulas below, so nothing
        // is drawn.
        if (tempmax == 0) {
            return;
        }
        if (CurveUtilTool.isInvalidValue(max) || CurveUtilTool.isInvalidValue(min)) {
            return;
        }
        CurveObj.EQCurveItemData data = curveObj.getEqCurveItemData(dataIds[0]);
        double[] doubleData = null;
        String[] colors = null;
        if (data != null) {
            doubleData = data.getData7();
            colors = data.getColor();
        }
        if ((doubleData == null) || (colors == null)) {
            return;
        }

        // 为消除柱体之间的缝隙，竖屏时按相邻坐标的间距设置画笔宽度
        if (curveLineDesc.getTechType() == 8034 && !CurveNeedProxyUtil.curveNeedProxyApi.HexinUtils_isLandscape()) {
            if (axisPos.length > 1) {
                paint.setStyle(Paint.Style.STROKE);
                // Example: axis positions 14 px apart give a stroke width of 10.
                paint.setStrokeWidth((axisPos[1] - axisPos[0]) / 1.4f);
            }
        }

        // This is the lowest row a bar end may reach when it is clamped.
        int drawHeight = bottom - 1;
        int x = bottom - top;
        float y;
        // 等于说散户多空线的线的平衡线
        if (curveLineDesc.getTechType() == 8005) {
            // Example: top 0, bottom 300 gives a baseline at 149.5 (before the half-pixel shift).
            // The scale span becomes 100 and the clamp floor becomes 0.
            y = top + (bottom - top - 1.0f) / 2;
            bottom = bottom / 3;
            top = 0;
        } else {
            // This puts the baseline at the value zero. Example: top 0, bottom 200, min -50, max
            // 150 gives range 200 and y = 200 - 200*50/200 = 150. A value of 150 then rises 150 px
            // to the top.
            y = bottom - (int) (x * Math.abs(min) / tempmax);   //底线  其中换成double后会有一像素的误差
            bottom = x;
        }
        // A size mismatch is only logged; the loop bounds below keep the array reads in range.
        if ((doubleData.length != colors.length)
                || (doubleData.length < len) || (colors.length < len)
                || (axisPos.length < len - start)) {
            Log.error("AM_CURVE", "CurveGraphLine_drawRedGreen data error: value.length:="
                    + doubleData.length + ",color.length=" + colors.length
                    + ",start=" + start + ",end=" + len
                    + ", axisPos.length=" + axisPos.length);
        }

        y = y + 0.5f;
        // i indexes the data from start, while j indexes axisPos from 0, because axisPos holds
        // only the visible positions.
        for (int i = start, j = 0; i < len && i < doubleData.length && i < colors.length; i++, j++) {
            double value = doubleData[i];
            if (CurveObj.isInvalidValue(value) || value == 0) {
                continue;
            }

            float x2 = 0.5f;
            // If a position is missing, the bar is drawn at x = 0.5.
            if (axisPos.length > j) {
                x2 += axisPos[j];
            }
            float height = (float) (value * bottom / tempmax);
            // Any non-zero value is drawn at least one pixel tall. Negative heights make y2
            // larger, so those bars point downward.
            if (Math.abs(height) < 1) {
                if (height > 0) {
                    height = 1;
                } else {
                    height = -1;
                }
            }
            float y2 = y - height;
            // 限制在绘制区域内
            if (y2 <= top) {
                y2 = top;
            } else if (y2 >= drawHeight) {
                y2 = drawHeight;
            }

            String color = colors[i];
            // A null colour string paints the bar transparent.
            if (colors.length > i && color != null) {
                paint.setColor(ThemeManager.getCurveColor2(color));
            } else {
                paint.setColor(Color.TRANSPARENT);
            }
            canvas.drawLine(x2, y, x2, y2, paint);
        }

    }
}
