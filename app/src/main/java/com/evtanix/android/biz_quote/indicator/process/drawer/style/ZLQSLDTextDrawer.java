/*
 * Draws short text labels and optional dots over an indicator chart, then hands off to the
 * inherited triangle drawing. draw picks a text size and calls the static drawText, which reads
 * two per-bar series from the curve object. The first holds integer keys into the theme's text
 * models, with zero meaning no label; the second holds the value each label is anchored to. Each
 * label's x comes from the axis positions and its y from mapping that value into the chart height.
 * offsetTextDown then nudges y by label kind, and clamping keeps the text inside the view.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.CurveTextModel;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 绘制顶、底、升、下等文字标记
 */
public class ZLQSLDTextDrawer extends TriangleDrawer {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ZLQSLDTextDrawer";
    /**
     * Label texts matched by the offset methods; a model's label must equal one of these after
     * trimming to get a kind-specific shift, and any other text keeps its raw y.
     */
    public static final String LABEL_BOTTOM = "底";
    public static final String LABEL_TOP = "顶";
    public static final String LABEL_RISE = "升";
    public static final String LABEL_DOWN = "下";


    public ZLQSLDTextDrawer(CurveLineParser.EQCurveLineDesc eqcurveLineDesc) {
        super(eqcurveLineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint,
                                CurveObj curveObj, float[] axisPos, int zoomIndex, int start, int end, int top,
                                int bottom, int stdWidth, CurveDrawResult curveDrawResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, curveGraph, paint, curveObj, axisPos, new Integer(zoomIndex), new Integer(start), new Integer(end), new Integer(top), new Integer(bottom), new Integer(stdWidth), curveDrawResult}, this, changeQuickRedirect, false, 15027, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (result.isSupported) {
            return (CurveDrawResult) result.result;
        }
        float textSize = CurveConfig.dimensionValues[7];
        // Labels are drawn before super.draw, so the inherited triangles paint over them where
        // they overlap. bottom goes in as drawText's maxY and top as minY, so inside drawText maxY
        // is the lower pixel edge.
        drawText(canvas, paint, super.lineDesc, curveObj, axisPos, curveGraph.getWidth(), start, end, bottom, top, textSize);
        return super.draw(canvas, curveGraph, paint, curveObj, axisPos, zoomIndex,
                start, end, top, bottom, stdWidth, curveDrawResult);
    }

    public static void drawText(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc,
                                CurveObj curveObj, float[] axisPOs, int viewWidth, int start, int end,
                                int maxY, int minY, float textSize) {
        // A supported proxy result, a null descriptor or a null curve object ends the call before
        // anything is drawn.
        if (PatchProxy.proxy(new Object[]{canvas, paint, lineDesc, curveObj, axisPOs, new Integer(viewWidth), new Integer(start), new Integer(end),
                new Integer(maxY), new Integer(minY), new Float(textSize)}, null, changeQuickRedirect, true, 15028, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported || lineDesc == null || curveObj == null) {
            return;
        }
        if (axisPOs == null || axisPOs.length <= 0) {
            Log.debug(TAG, "drawText axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] dataIds = lineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length < 1) {
            Log.debug(TAG, "drawText dataIds is null");
            return;
        }
        // The value range is looked up by the descriptor's class id and is used below to map
        // anchor values to y.
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (maxMin == null) {
            return;
        }
        double max = maxMin.getMaxValue();
        double min = maxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(max) || CurveUtilTool.isInvalidValue(min)) {
            return;
        }
        // A flat range with max equal to min is drawn only when the descriptor allows it through
        // isMaxMinEqu.
        if (!lineDesc.isMaxMinEqu() && max == min) {
            return;
        }
        double[] colorIndex = null;
        // Data7 of the first data id holds, per bar, the key of the text model to draw; 0 marks a
        // bar without a label.
        CurveObj.EQCurveItemData curveItemData = curveObj.getEqCurveItemData(dataIds[0]);
        if (curveItemData != null) {
            colorIndex = curveItemData.getData7();
        }
        if (colorIndex == null) {
            return;
        }
        double[] classColorIds = null;
        // With isRelayZeroAxis every anchor is 0, taken from a fresh zeroed array of the same
        // length. Otherwise the second data id's data7 supplies the anchors, and a descriptor with
        // one id and no zero-axis flag draws nothing.
        if (lineDesc.isRelayZeroAxis()) {
            classColorIds = new double[colorIndex.length];
        } else if (dataIds.length >= 2) {
            curveItemData = curveObj.getEqCurveItemData(dataIds[1]);
            if (curveItemData != null) {
                classColorIds = curveItemData.getData7();
            }
        }
        if (classColorIds == null) {
            return;
        }

        // Clamps the window to the key series: start 10, end 50 and 40 entries give end 40 and
        // lastIndex 29, which needs at least 30 axis positions. A start of 40 or more returns at
        // once.
        if (start >= colorIndex.length) {
            return;
        }
        if (end > colorIndex.length) {
            end = colorIndex.length;
        }
        int lastIndex = end - start - 1;
        if (lastIndex >= axisPOs.length) {
            Log.debug(TAG, "drawText last index >= axisPos.length: end=" + end + ", start="
                    + start + ", axisPOs.length=" + axisPOs.length);
            return;
        }
        // These settings change the caller's paint and are not restored, so super.draw receives it
        // with the label color, fill style, text size and possibly the dot stroke width set here.
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        int broadWidth = viewWidth;
        // fData walks the data arrays from start while xIndex walks axisPOs from 0; every skip
        // path advances both so they stay aligned.
        int fData = start;
        int xIndex = 0;
        // Full line height, used as the baseline when a label would sit above the top edge.
        float offsetPixel = paint.descent() - paint.ascent();
        while (fData < end) {
            int color = 0;
            double clr = colorIndex[fData];
            if (clr != 0) {
                // The integer part of the key selects the model; a missing model, a null label
                // array or a theme color of 0 skips the bar.
                CurveTextModel model = ThemeManager.getCurveTextModels().get((int) clr);
                if (model == null) {
                    fData++;
                    xIndex++;
                    continue;
                }
                String[] textLabelArray = model.getTextArray();
                if (textLabelArray == null) {
                    fData++;
                    xIndex++;
                    continue;
                }
                String colorKey = model.getColorKey();
                color = ThemeManager.getCurveColor2(colorKey);
                if (color == 0) {
                    fData++;
                    xIndex++;
                    continue;
                }
                paint.setColor(color);
                double value = classColorIds[fData];
                // Maps the anchor value into the pixel span from 0 to maxY; when allNonNegative
                // rejects the result, the bar is skipped.
                float rawY = CurveDrawUtil.valueToY(value, max, min, 0, maxY);
                if (!CurveDrawUtil.allNonNegative(rawY)) {
                    fData++;
                    xIndex++;
                    continue;
                }
                int length = textLabelArray.length;
                float xPosition = axisPOs[xIndex] + 0.5f;  //画纵轴时坐标向右偏移0.5f
                // x is set once per bar and not reset per label, so a position clamped for one
                // label carries into the next one.
                float x = xPosition;
                for (int i = 0; i < length; i++) {
                    String s = textLabelArray[i].trim();
                    float tWidth = paint.measureText(s) / 2;
                    // Right-edge case: width 1080, x 1075 and half-width 10 give x 1069.5, so the
                    // text drawn from x minus 10 ends at 1079.5.
                    if (x + tWidth > broadWidth) {  //超出右边界
                        x = broadWidth - tWidth - 0.5f;
                    }
                    if (x - tWidth < 0) {       //超出左边界
                        x = tWidth + 0.5f;
                    }
                    float y = offsetTextDown(s, rawY, paint, textLabelArray);
                    // Only one of the two clamps applies. A baseline at or below the bottom
                    // becomes maxY minus 0.5, and one at or above the top becomes one line height
                    // plus 0.5 so the glyphs stay visible.
                    if (y >= maxY) {    //超出下边界
                        y = maxY - 0.5f;
                    } else if (y <= 0) {   //超出上边界
                        y = offsetPixel + 0.5f;
                    }
                    canvas.drawText(s, x - tWidth, y, paint);
                    if (lineDesc.isDrawPoint()) {
                        // 画点
                        float space = EQConstants.density * 4.0f;
                        float pointY = rawY;
                        // A 4dp dot is shifted by half its size away from the bottom edge first,
                        // else away from minY at the top.
                        if (rawY + space > maxY) {   // 假如超出x轴，就上移
                            pointY = rawY - space / 2;
                        } else if (rawY - space < minY) {  // 假如超出顶线，就下移
                            pointY = rawY + space / 2;
                        }

                        // A dot that would reach past the last bar's axis position is drawn at
                        // half size.
                        if (xPosition + space / 2 > axisPOs[lastIndex]) { // 假如超出最后一个点的位置
                            space = space / 2;
                        }
                        paint.setStrokeWidth(space);
                        canvas.drawPoint(xPosition, pointY, paint);
                    }
                }
            }

            fData++;
            xIndex++;
        }
    }

    //按文字类型调整纵坐标
    public static float offsetTextUp(String text, float orignalPosY, Paint paint, String[] text_array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Float(orignalPosY), paint, text_array}, null, changeQuickRedirect, true, 15030, new Class[]{String.class, Float.TYPE, Paint.class, String[].class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Null or empty input leaves y unchanged.
        if (text_array == null || text == null || "".equals(text)) {
            return orignalPosY;
        }
        // 顶 moves up 6 pixels, while 底 and 升 move down one line plus 2 pixels; in a pair, 底 moves
        // down two such steps. A 30 pixel line height gives a step of 32, so 底 in a pair at y 100
        // lands at 164.
        float offset = paint.descent() - paint.ascent() + 2f;
        float pos = orignalPosY;
        // Only one- and two-label arrays are shifted; longer arrays, and texts with no matching
        // branch, keep the original y.
        if (text_array.length == 1) {
            if (LABEL_TOP.equals(text)) {      //顶
                pos = orignalPosY - 6.0f;
            } else if (LABEL_BOTTOM.equals(text) || LABEL_RISE.equals(text)) {   //底、升
                pos = orignalPosY + offset;
            }
        } else if (text_array.length == 2) {
            if (LABEL_BOTTOM.equals(text)) {   //底
                pos = orignalPosY + offset * 2.0f;
            } else if (LABEL_RISE.equals(text)) {    //升
                pos = orignalPosY + offset;        //位置靠下
            }
        }
        return pos;
    }

    //按文字类型调整绘制文字的纵坐标
    private static float offsetTextDown(String text, float orignalPosY, Paint paint, String[] text_array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Float(orignalPosY), paint, text_array}, null, changeQuickRedirect, true, 15029, new Class[]{String.class, Float.TYPE, Paint.class, String[].class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (text_array == null || text == null || "".equals(text)) {
            return orignalPosY;
        }
        // Step is line height plus 1. With 30 pixels it is 31, so in a pair 下 at y 100 moves to
        // 100 + 62 + 6 = 168 and 升 to 100 - 31 - 6 = 63, putting the two labels on opposite sides
        // of the anchor.
        float offsetPixel = paint.descent() - paint.ascent() + 1.0f;
        float pos = orignalPosY;

        // A single 顶, 下 or 升 drops one line below the anchor and a single 底 rises 5 pixels; arrays
        // longer than two get no shift.
        if (text_array.length == 1) {
            if (LABEL_TOP.equals(text)) {      //顶
                pos = orignalPosY + offsetPixel;
            } else if (LABEL_BOTTOM.equals(text)) {  //底
                pos = orignalPosY - 5.0f;
            } else if (LABEL_DOWN.equals(text)) {   //下
                pos = orignalPosY + offsetPixel;
            } else if (LABEL_RISE.equals(text)) {    //升
                pos = orignalPosY + offsetPixel;
            }

        } else if (text_array.length == 2) {
            if (LABEL_BOTTOM.equals(text)) {   //底
                pos = orignalPosY - 4.0f;
            } else if (LABEL_DOWN.equals(text)) {   // 下
                pos = orignalPosY + offsetPixel * 2.0f + 6f;
            } else if (LABEL_RISE.equals(text)) {    //升
                pos = orignalPosY - offsetPixel - 6f;
            } else if (LABEL_TOP.equals(text)) {   //顶
                pos = orignalPosY + offsetPixel + 2f;

            }
        }
        return pos;
    }


}
