/*
 * Draws text labels for a system indicator along a chart, one bar at a time. draw picks a text
 * size and hands off to drawText. drawText reads two data series: the first gives a per-bar label
 * key and the second gives the value that sets the label's height. Each non-zero key is resolved
 * to strings and a colour through ThemeManager. Labels are then drawn next to the bar, or through
 * drawLabelWithLeader as a dashed leader line with a translucent box. The Paint passed in is
 * changed along the way (colour, size, stroke width, alignment, alpha), so callers get it back in
 * a changed state.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.CurveTextModel;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 系统曲线类型：文字
 */
public class TextDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Patch hook read by every PatchProxy.proxy call below; when a call is handled there, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "TextDrawer";

    public TextDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] axisPos, int zoomIndex, int start, int end,
                                int top, int bottom, int width, CurveDrawResult drawResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, curveGraph, paint, curveObj, axisPos, new Integer(zoomIndex), new Integer(start), new Integer(end), new Integer(top), new Integer(bottom), new Integer(width), drawResult}, this, changeQuickRedirect, false, 15003, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (result.isSupported) {
            return (CurveDrawResult) result.result;
        }
        float textSize;

        // The text size comes from a dimension resource while the PS view is kept, and from the
        // shared CurveConfig table otherwise; drawText may still replace it for one indicator id.
        if (CurveNeedProxyUtil.curveNeedProxyApi.PSConfig_isStayPSView()) {
            textSize = ApplicationUtil.getApplication().getResources().getDimensionPixelSize(R.dimen.view_ps_ten);
        } else {
            textSize = CurveConfig.dimensionValues[7];
        }
        // bottom is passed in the height slot, so label values are mapped onto 0..bottom, while
        // top is only used later to nudge points away from the upper edge; drawResult is returned
        // untouched.
        drawText(canvas, paint, lineDesc, curveObj, axisPos, zoomIndex, start, end, bottom, top, textSize);
        return drawResult;
    }


    /**
     * 画文字
     *
     * @param canvas    画布
     * @param paint     画笔
     * @param desc      EQCurveLineDesc
     * @param data      曲线数据
     * @param axisPos   x坐标值
     * @param zoomIndex 缩放索引
     * @param start     开始
     * @param end       结束
     * @param height    区域高度
     * @param top       区域最上
     * @param textSize  字体大小
     */
    public static void drawText(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc desc, CurveObj data, float[] axisPos,
                                int zoomIndex, int start, int end, int height, int top, float textSize) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, desc, data, axisPos, new Integer(zoomIndex), new Integer(start), new Integer(end), new Integer(height), new Integer(top), new Float(textSize)}, null, changeQuickRedirect, true, 15004, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any missing input (no description, data, x positions or data ids) ends the call
        // silently, with nothing drawn.
        if (desc == null || data == null) {
            return;
        }

        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(LOG_TAG, "drawText axisPos == null || axisPos.length <= 0");
            return;
        }

        int[] dataIds = desc.getDrawDataIds();
        if (dataIds == null || dataIds.length < 1) {
            Log.debug(LOG_TAG, "drawText dataIds is null");
            return;
        }

        // 最值。
        CurveObj.TagMaxMin maxMin = data.getTagMaxMin(desc.getClassId());
        if (maxMin == null) {
            return;
        }
        double max = maxMin.getMaxValue();
        double min = maxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(max) || CurveUtilTool.isInvalidValue(min)) {
            return;
        }
        // Equal max and min would leave no range to map values onto, so they are rejected unless
        // the description explicitly allows that case.
        if (!desc.isMaxMinEqu()) {
            if (max == min) {
                return;
            }
        }

        // data0 holds one label key per bar; a key of 0 means that bar has no label.
        CurveObj.EQCurveItemData eqCurveItemData = data.getEqCurveItemData(dataIds[0]);
        double[] data0 = eqCurveItemData != null ? eqCurveItemData.getData7() : null;
        if (data0 == null) {
            return;
        }
        double[] data1 = null;
        // With relay-zero-axis set, data1 is a fresh all-zero array, so every label is placed at
        // the y of value 0; otherwise the second data id supplies the heights.
        if (desc.isRelayZeroAxis()){
            data1 = new double[data0.length];
        }else if (dataIds.length >= 2) {
            CurveObj.EQCurveItemData eqCurveItemData1 = data.getEqCurveItemData(dataIds[1]);
            data1 = eqCurveItemData1 != null ? eqCurveItemData1.getData7() : null;
        }
        if (data1 == null) {
            return;
        }
        if (start >= data0.length) {
            return;
        }
        // Clamps end to the data length; for example, start=10, end=50 and a length of 40 give
        // end=40.
        if (end > data0.length) {
            end = data0.length;
        }
        // lastPoint is the axisPos index of the last visible bar; continuing the example it is 29,
        // so axisPos needs at least 30 entries, and this check also keeps every axisPos[num] in
        // range.
        int lastPoint = end - start - 1;
        if (lastPoint >= axisPos.length) {
            Log.debug(LOG_TAG, "drawText last index >= axisPos.length: end=" + end + ", start=" + start + ", axisPOs.length=" + axisPos.length);
            return;
        }

        // 根据指标id 判断是否使用不同字体大小
        if (isFontOverrideId(dataIds[0])) {
            textSize = CurveConfig.dimensionValues[53];
        }

        int num = 0;
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        // Despite its name this holds the full line height, because ascent is negative; it is read
        // only after the text size has been set.
        float descent = paint.descent() - paint.ascent();

        //文字高度
        float textHeight = getTextHeight(paint);

        // num is the bar's offset from start and indexes axisPos; every branch, skipped or drawn,
        // increments it, which keeps it aligned with i.
        for (int i = start; i < end; i++) {

            if (data0[i] == 0) {
                num++;
                continue;
            }

            //获取所有的文字数据
            CurveTextModel eqCurveTextModel = ThemeManager.getCurveTextModels().get((int) data0[i]);
            if (eqCurveTextModel == null) {
                num++;
                continue;
            }

            //具体的文字
            String[] textArray = eqCurveTextModel.getTextArray();
            if (textArray == null) {
                num++;
                continue;
            }
            //字体颜色
            int color = ThemeManager.getCurveColor2(eqCurveTextModel.getColorKey());
            if (color == 0) {
                num++;
                continue;
            }
            paint.setColor(color);

            // The mapping uses max/min onto 0..height; a negative result counts as off-chart and
            // the bar is skipped.
            float yPx = CurveDrawUtil.valueToY(data1[i], max, min, 0, height);
            if (!CurveDrawUtil.allNonNegative(yPx)) {
                num++;
                continue;
            }

            // 字体画法有自己特殊的处理方法
            if (isFontOverrideId(dataIds[0])) {
                // The override id takes the leader-label path instead, with the same x position
                // and the precomputed y.
                drawLabelWithLeader(canvas, paint, top, height, axisPos[num], yPx, textArray, textHeight, data0[i], isPointDrawId(dataIds[0]));
                num++;
                continue;
            }

            // The extra 0.5 px places the text and the point on the pixel centre.
            float posX = axisPos[num] + 0.5f;
            // 文字的x坐标，超出最后一个点时左移
            float textX = posX;

            for (String text : textArray) {
                text = text.trim();

                float width = paint.measureText(text);

                // If the text would run past the last visible bar, it is moved left to end 0.5 px
                // before it. textX is not reset between strings, so later strings start from the
                // shifted x.
                if (textX + width > axisPos[lastPoint]) {
                    textX = axisPos[lastPoint] - width - 0.5f;
                }
                // offsetTextUp may move the baseline up, depending on the strings; if it returns
                // yPx unchanged, the text would sit with its baseline on the value, so the cases
                // below choose a baseline.
                float textY = ZLQSLDTextDrawer.offsetTextUp(text, yPx, paint, textArray);

                // Unshifted case: move the text below the value by one line height when it fits;
                // if it would cross height, keep it just above; if yPx is at or above 0, pin it
                // one line down from the top.
                if (textY == yPx) {
                    float belowY = textY + descent;
                    if (belowY + paint.getStrokeWidth() > height) {
                        textY = textY - 0.5f - paint.getStrokeWidth();
                    } else if (!(textY <= 0)) {
                        textY = belowY;
                    } else {
                        textY = 0.5f + descent;
                    }
                } else if (textY >= height) {
                    textY = height - 0.5f;
                } else if (textY <= 0) {
                    textY = 0.5f + descent;
                }
                canvas.drawText(text, textX, textY, paint);
                // The point is drawn once per string in the array. Its size comes from the stroke
                // width, which stays set on the paint, so the next string's bottom-edge check at
                // belowY includes it.
                if (desc.isDrawPoint()) {
                    float roundSize = EQConstants.screenDensity * 4;
                    float pointY = yPx;
                    // With 4 dp points at density 2 (roundSize 8), a value 8 px or less from the
                    // bottom is raised by 4 px, and one near the top is lowered by 4 px.
                    if (yPx + roundSize > height) {
                        pointY = yPx - roundSize * 1.0f / 2;
                    } else if (yPx - roundSize < top) {
                        pointY = yPx + roundSize * 1.0f / 2;
                    }

                    float strokeWidth;
                    // Near the right edge the point is drawn at half width, so less of it spills
                    // past the last bar.
                    if (posX + roundSize * 1.0f / 2 > axisPos[lastPoint]) {
                        strokeWidth = roundSize * 1.0f / 2;
                    } else {
                        strokeWidth = roundSize * 1.0f;
                    }
                    paint.setStrokeWidth(strokeWidth);
                    canvas.drawPoint(posX, pointY, paint);
                }
            }
            num++;
        }
    }


    /**
     * 在指标曲线 文字的上方 画一条线 然后画出文字
     *
     * @param canvas        画布
     * @param paint         画笔
     * @param top           曲线最小的y值
     * @param bottom        曲线最大的y值
     * @param posX          画文字的x值
     * @param precalculateY 画文字y值的位置
     * @param text          具体的文字数组
     * @param textHeight    文字高度
     * @param textData      文字数据id
     * @param needPoint     是否画点
     */
    private static void drawLabelWithLeader(Canvas canvas, Paint paint, int top, int bottom, float posX, float precalculateY, String[] text, float textHeight, double textData, boolean needPoint) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Integer(top), new Integer(bottom), new Float(posX), new Float(precalculateY), text, new Float(textHeight), new Double(textData), new Byte(needPoint ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 15005, new Class[]{Canvas.class, Paint.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE, String[].class, Float.TYPE, Double.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        //线的起点
        float lineStartY = precalculateY;
        //显示圆圈
        if (needPoint) {
            //圆圈高度
            float roundSize = EQConstants.screenDensity * 4;
            // lineStartY is shifted by half a point size away from whichever edge is close, and
            // both the circle and the dashed line start from it.
            if (precalculateY + roundSize > bottom) {
                lineStartY = precalculateY - roundSize / 2;
            } else if (precalculateY - roundSize < top) {
                lineStartY = precalculateY + roundSize / 2;
            }
            //圆圈半径
            float r2 = EQConstants.screenDensity * 1.5f;
            //圆圈画笔
            paint.setStyle(Paint.Style.FILL);
            // The circle's centre is offset by half its radius below lineStartY.
            canvas.drawCircle(posX, r2 / 2 + lineStartY, r2, paint);
        }

        // size is the room needed on one side: a 15 dp gap plus the text height.
        float size = textHeight + 15 * EQConstants.screenDensity;
        float startY;
        float textY;
        // The label's data value, not an indicator id, chooses the preferred side.
        boolean isAboveAxis = isAboveAxisId((int) textData);

        if (isAboveAxis) {
            // Above is preferred, but the label flips below when there is no room; for example,
            // with density 2, textHeight 20 and y=30, size is 50 and 30-50 ≤ 0, so startY=60 and
            // the text box starts at 60.
            if (precalculateY - size <= 0){
                startY = precalculateY + 15 * EQConstants.screenDensity;
                textY = startY;
            }else {
                //线的位置
                startY = precalculateY - 15 * EQConstants.screenDensity;
                //画的文字
                textY = startY - textHeight;
            }
        } else {
            // Below is preferred, but the label flips above when y+size reaches bottom; above, the
            // box ends at the line end (textY = startY - textHeight).
            if (precalculateY + size >= bottom) {
                //线的位置
                startY = precalculateY - 15 * EQConstants.screenDensity;
                //画的文字
                textY = startY - textHeight;
            } else {
                startY = precalculateY + 15 * EQConstants.screenDensity;
                textY = startY;
            }
        }

        //画文字
        for (String string : text) {
            // All strings are drawn at the same place, and the dashed line is redrawn for each
            // one.
            string = string.trim();

            //线的路径
            PathEffect pathEffect = paint.getPathEffect();
            // The dash pattern is 10 px on and 5 px off; the paint's previous path effect is saved
            // first and restored after the line, so the text is not dashed.
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10, 5}, 0);
            paint.setPathEffect(dashPathEffect);
            // The shared path is reset before each use so that earlier segments are not drawn
            // again.
            Path path = SHARED_PATH;
            path.reset();
            path.moveTo(posX, lineStartY);
            path.lineTo(posX, startY);
            paint.setStyle(Paint.Style.STROKE);
            //线
            canvas.drawPath(path, paint);

            paint.setPathEffect(pathEffect);

            //画透明度51的背景
            paint.setTextAlign(Paint.Align.CENTER);
            // Centre alignment stays set on the paint after this method returns.
            float offset = 1.0f * EQConstants.screenDensity;
            float wordHeight = paint.descent() - paint.ascent();
            paint.setStyle(Paint.Style.FILL);
            // The baseline is one line height below the box top, less 1 dp, so the glyphs sit
            // inside the box that spans textY to textY+textHeight.
            canvas.drawText(string, posX, textY + wordHeight - offset, paint);

            float textWidth = paint.measureText(string);
            // Text containing Chinese characters has its measured width doubled before the box is
            // sized.
            if (StringUtils.containsChinese(string)) {
                textWidth *= 2;
            }
            // The box is filled at alpha 0x33 on top of the text in the same colour, and alpha is
            // reset to fully opaque afterwards.
            paint.setAlpha(0x33);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(posX - textWidth / 2 - offset, textY, posX + textWidth / 2 + offset, textY + textHeight, paint);
            paint.setAlpha(0xff);
        }
    }

    /**
     * 获取高度
     *
     * @param paint paint
     * @return float
     */
    public static float getTextHeight(Paint paint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint}, null, changeQuickRedirect, true, 15006, new Class[]{Paint.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Uses the font's top-to-bottom extent at the paint's current text size.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * 根据id 判断是否用特殊处理的字体大小
     *
     * @param dataId 前景指标id
     * @return 是否用特殊字体大小
     */
    private static boolean isFontOverrideId(int dataId) {
        // Exactly one indicator id switches to the CurveConfig font size and the leader-label
        // drawing path.
        switch (dataId) {
            case 33008:
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否画点
     *
     * @param dataId 前景指标id
     * @return flag
     */
    private static boolean isPointDrawId(int dataId) {
        // Accepts the same single id as isFontOverrideId.
        switch (dataId) {
            case 33008:
                return true;
            default:
                return false;
        }
    }

    /**
     * 数据写在曲线上方
     *
     * @param dataId 前景指标id
     * @return 是否写在曲线上方
     */
    private static boolean isAboveAxisId(int dataId) {
        // Only a label value of 15 places the label above the value by default.
        switch (dataId) {
            case 15://数据写在曲线的上方
                return true;
            default:
                return false;
        }
    }
}
