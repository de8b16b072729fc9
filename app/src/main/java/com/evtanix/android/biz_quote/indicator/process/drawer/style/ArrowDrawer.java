/*
 * Draws arrow glyphs on an indicator chart at bars whose icon code is non-zero. draw forwards to
 * the static drawArrowIcons and returns null. drawArrowIcons reads icon codes from the first data
 * id and anchor values from the second, then maps each anchor to a y position inside the
 * top-bottom band. It picks the colour and direction from the code and builds one Path per arrow,
 * clipping the head and shaft to the band. Most invalid inputs are logged at debug level before
 * drawing stops.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.data.MainForceCypherHelper;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.util.Log;
import com.fennevex.R;

/**
 * 绘制箭头图标
 */

public class ArrowDrawer extends BaseSystemIndicatorDrawer {

    private static final String TAG = "ArrowDrawer";

    public ArrowDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint,
                                CurveObj curveObj, float axisPos[],
                                int zoomIndex, int start, int end,
                                int top, int bottom,
                                int width, CurveDrawResult result) {
        drawArrowIcons(canvas, paint, lineDesc, curveObj, axisPos, zoomIndex, start, end, top, bottom);
        // Returns null rather than the result argument it received.
        return null;
    }

    public static void drawArrowIcons(Canvas canvas, Paint paint,
                                      CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj,
                                      float[] axisPos,
                                      int zoomIndex, int start, int end,
                                      int top, int bottom) {
        if (desc == null || curveObj == null) {
            Log.debug(TAG, "curve desc is null or curveObj is null when drawArrawIcon()");
            return;
        }
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(TAG, "drawArrawIcon axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] dataIds = desc.getDrawDataIds();
        // At least two ids are needed: icon codes first, anchor values second.
        if (dataIds == null || dataIds.length <= 1) {
            Log.debug(TAG, "drawArrawIcon dataIds is null or length <= 1");
            return;
        }
        CurveObj.TagMaxMin tagMaxMin = curveObj.getTagMaxMin(desc.getClassId());
        if (tagMaxMin == null) {
            return;
        }
        double maxValue = tagMaxMin.getMaxValue();
        double minValue = tagMaxMin.getMinValue();
        //数据是无效值
        if (CurveUtilTool.isInvalidValue(maxValue) ||
                CurveUtilTool.isInvalidValue(minValue)) {
            Log.debug(TAG, "maxValue or minValue is a invalidate"
                    + " value when drawArrawIcon");
            return;
        }
        //最大值和最小值一样且不允许相等时，不绘制
        if (!desc.isMaxMinEqu() && maxValue == minValue) {
            return;
        }
        double[] iconData = null;
        double[] heightValues = null;
        //图标类型数据

        CurveObj.EQCurveItemData itemData0 = curveObj.getEqCurveItemData(dataIds[0]);
        if (itemData0 != null) {
            iconData = itemData0.getData7();
        }

        //图标所在位置的数值
        CurveObj.EQCurveItemData itemData1 = curveObj.getEqCurveItemData(dataIds[1]);
        if (itemData1 != null) {
            heightValues = itemData1.getData7();
        }

        // end is exclusive and may equal the array length.
        if (iconData == null ||
                (start >= iconData.length) || end > iconData.length) {
            Log.debug(TAG, "icondata is a unexception value");
            return;
        }

        if (heightValues == null || heightValues.length <= 0) {
            Log.debug(TAG, "heightValues is unException when drawArrawIcon");
            return;
        }
        int i = 0;
        // The last screen index used is end - start - 1, so axisPos must be longer than that for
        // axisPos[i] to stay in bounds.
        final int lastIndex = end - start - 1;
        if (lastIndex >= axisPos.length) {
            Log.debug(TAG, "drawArrawIcon last index >= axisPos.length: end=" +
                    end +
                    ", start=" + start +
                    ", axisPOs.length=" + axisPos.length);
            return;
        }
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);
        // Sizes scale with screen density and fall back to raw pixels when density is zero; with
        // density 2 the half width is 5, the head height r is 6 and the total length d is 6 + 9 =
        // 15.
        final float arrowHalfWidth = ((EQConstants.density * 2.5f) == 0) ? 2.5f : (EQConstants.density * 2.5f);
        final float r = ((EQConstants.density * 3.0f) == 0) ? 3.0f : (EQConstants.density * 3.0f);
        final float d = r + (((EQConstants.density * 4.5f) == 0) ? 4.5f : (EQConstants.density * 4.5f));
        // index walks the data and i walks the screen positions, starting together at start and 0.
        for (int index = start; index < end; index++, i++) {
            if (iconData[index] != 0) {
                float y = CurveDrawUtil.valueToY(heightValues[index], maxValue, minValue, top, bottom);
                if (!CurveDrawUtil.allNonNegative(y)) {
                    continue;
                }
                float x = axisPos[i];
                boolean needReverse = false;
                // For tech type 7144, colour and direction come from MainForceCypherHelper, and
                // codes whose colour is gray_666666 are not drawn.
                if (curveObj.getTechType2() == 7144) {
                    // 主力资金意向
                    MainForceCypherHelper cypherHelper = MainForceCypherHelper.INSTANCE;
                    int color = cypherHelper.getIntentionColor(iconData[index]);
                    if (color == ApplicationUtil.getContext().getResources().getColor(R.color.gray_666666)) {
                        continue;
                    }
                    paint.setColor(color);
                    needReverse = cypherHelper.isPositive(iconData[index]);
                } else if (iconData[index] == 7) {
                    // Code 7 gives a red arrow drawn below the point; codes 8 and 9 give a green
                    // arrow above it, passed through ColorBlindnessManager; any other non-zero
                    // code draws nothing.
                    needReverse = true;
                    paint.setColor(Color.RED);
                } else if (iconData[index] == 8) {
                    paint.setColor(ColorBlindnessManager.translateColor(Color.GREEN));
                } else if (iconData[index] == 9) {
                    paint.setColor(ColorBlindnessManager.translateColor(Color.GREEN));
                } else {
                    continue;
                }
                // A fresh Path per arrow keeps earlier outlines from being redrawn.
                Path path = new Path();
                // Reversed arrows put their tip 3 px below the anchor and extend downward, so they
                // point up at the value; the others put the tip 3 px above and point down.
                if (needReverse) {
                    float top1 = y + 3;
                    path.moveTo(x, top1);
                    // Nothing is drawn if the tip is already at or below the band bottom.
                    if (top1 < bottom) {
                        float refer = top1 + r;//矩形框和箭头交界处
                        // When the head would cross the bottom, it is cut there with a half base
                        // scaled to the space left, keeping its slope: with r 6 and half width 5,
                        // a tip 3 px above the bottom gives a half base of 2.5.
                        if (refer >= bottom) {
                            refer = (bottom - top1) / r *  arrowHalfWidth;
                            path.lineTo(x - refer, bottom);
                            path.lineTo(x + refer, bottom);
                        } else {
                            // Otherwise the head is followed by a shaft one third as wide, ending
                            // at top1 + d or at the bottom, whichever is higher.
                            float r1 = top1 + d;
                            if (r1 >= bottom) {
                                r1 = bottom;
                            }
                            path.lineTo(x - arrowHalfWidth, refer);
                            path.lineTo(x - arrowHalfWidth / 3, refer);
                            path.lineTo(x - arrowHalfWidth / 3, r1);
                            path.lineTo(x + arrowHalfWidth / 3, r1);
                            path.lineTo(x + arrowHalfWidth / 3, refer);
                            path.lineTo(x + arrowHalfWidth, refer);
                        }
                        path.close();
                        canvas.drawPath(path, paint);
                    }
                } else {
                    float top1 = y - 3;
                    path.moveTo(x, top1);
                    // Mirror image for downward arrows: nothing drawn if the tip is at or above
                    // the band top, the head cut at top with (y - top - 3) / r times the half
                    // width, and the shaft clamped to top.
                    if (top1 > top) {
                        float bottom1 = top1 - r;//矩形框和箭头交界处
                        if (bottom1 <= top) {
                            bottom1 = (y - top - 3) / r *  arrowHalfWidth;
                            path.lineTo(x + bottom1, top);
                            path.lineTo(x - bottom1, top);
                        } else {
                            float top1_bottom = top1 - d;
                            if (top1_bottom <= top) {
                                top1_bottom = top;
                            }
                            path.lineTo(x + arrowHalfWidth, bottom1);
                            path.lineTo(x + arrowHalfWidth / 3, bottom1);
                            path.lineTo(x + arrowHalfWidth / 3, top1_bottom);
                            path.lineTo(x - arrowHalfWidth / 3, top1_bottom);
                            path.lineTo(x - arrowHalfWidth / 3, bottom1);
                            path.lineTo(x - arrowHalfWidth, bottom1);
                        }
                        path.close();
                        canvas.drawPath(path, paint);
                    }
                }
            }
        }
    }
}
