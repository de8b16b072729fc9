/*
 * Paints a translucent vertical gradient block behind the candles. The block covers the run of a
 * trend-state series that contains the cursor point, or the last visible point when no cursor is
 * shown. `drawCFDKFlag` validates five series, picks the current data position and calls
 * `findFlagPositions`. That method uses the forward and backward scans to find where the current
 * state's run starts and ends. The run's ends are mapped to pixel x positions through `axisPos`,
 * widened by half a candle on each side. The block is then filled from `top` to `bottom` with a
 * shader and reduced alpha, both restored afterwards.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;
import com.evtanix.util.Log;

/**
 * 绘制DK指标旗的块状图；
 */
public class CFDKFlagDrawer extends BaseSystemIndicatorDrawer {
    private static final String TAG = "CFDKFlagDrawer";

    /**
     * Codes held in the trend series: 1 and 2 start a run of their state, and 3 and 4 continue a
     * run begun by 1 and 2 respectively.
     */
    public static final double TYPE_1 = 1;
    public static final double TYPE_2 = 2;
    public static final double TYPE_3 = 3;
    public static final double TYPE_4 = 4;

    public CFDKFlagDrawer(CurveLineParser.EQCurveLineDesc descb) {
        super(descb);
    }

    /**
     * 绘制CF“DK”指标旗
     */
    public static void drawCFDKFlag(Canvas canvas, Paint mPaint, CurveLineParser.EQCurveLineDesc descb,
                                    CurveObj curveObj, float[] axisPos, int start, int end, int top, int bottom,
                                    int currentWindowPos, int zoomIndex, int mWidth, boolean isCursorVisible) {
        if (descb == null || curveObj == null) {
            return;
        }

        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(TAG, "drawCFXF_DK axisPos == null || axisPos.length <= 0");
            return;
        }
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(descb.getClassId());
        if (maxMin == null) {
            return;
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            return;
        }
        // Equal max and min values are accepted only when the description allows it.
        if (!descb.isMaxMinEqu() && maxValue == minValue) {
            return;
        }
        // K线当前宽度
        float width = DynamicKlineWidthUtil.getWidthByZoom(zoomIndex, mWidth, curveObj.getRid());

        String color1 = descb.getColor(0);
        String color2 = descb.getColor(1);
        if (color1 == null || color2 == null) {
            return;
        }

        // Integer.MIN_VALUE from the theme lookup is treated as an unresolved colour, and the flag
        // is not drawn.
        int color_a = ThemeManager.getCurveColor2(color1);
        int color_b = ThemeManager.getCurveColor2(color2);
        if (color_a == Integer.MIN_VALUE || color_b == Integer.MIN_VALUE) {
            return;
        }
        int[] dataIds = descb.getDrawDataIds();
        if (dataIds == null || dataIds.length < 5) {
            Log.info(TAG, "drawCFXF_DK dataIds == null || dataIds.length < 5");
            return;
        }
        // Indices 1 to 4 are read after checking that the array holds at least five entries. The
        // description needs at least five draw data ids, where index 0 is the trend series.
        CurveObj.EQCurveItemData item1 = curveObj.getEqCurveItemData(dataIds[1]);
        CurveObj.EQCurveItemData item2 = curveObj.getEqCurveItemData(dataIds[2]);
        CurveObj.EQCurveItemData item3 = curveObj.getEqCurveItemData(dataIds[3]);
        CurveObj.EQCurveItemData item4 = curveObj.getEqCurveItemData(dataIds[4]);
        double[] dataGT20 = null;
        double[] dataLT20 = null;
        double[] dataLT70 = null;
        double[] dataGT70 = null;
        if (item1 != null) {
            dataGT20 = item1.getData7();
        }
        if (item2 != null) {
            dataLT20 = item2.getData7();
        }
        if (item3 != null) {
            dataLT70 = item3.getData7();
        }
        if (item4 != null) {
            dataGT70 = item4.getData7();
        }

        if (dataGT20 == null || dataLT20 == null || dataLT70 == null || dataGT70 == null
                || dataGT20.length != dataLT20.length || dataLT20.length != dataLT70.length
                || dataLT70.length != dataGT70.length) {
            return;
        }// 如果有数据非null且长度不相等，则异常
        // The four flag series must share one length and contain the whole window. The trend
        // series is checked separately below.
        if (start >= dataGT20.length || end > dataGT20.length) {
            return;
        }
        CurveObj.EQCurveItemData item0 = curveObj.getEqCurveItemData(dataIds[0]);
        if (item0 == null) {
            return;
        }
        double[] curveQSArray = item0.getData7();
        if (curveQSArray == null) {
            return;
        }
        if (start >= curveQSArray.length || end > curveQSArray.length) {
            return;
        }
        if (start < 0 || end <= 0) {
            return;
        }
        if (currentWindowPos >= curveQSArray.length) {
            return;
        }

        int curDataPos;
        if (isCursorVisible) {
            // With the cursor shown, the window-relative cursor index is turned into a data index.
            // For example, start 100 and window position 7 give 107.
            curDataPos = start + currentWindowPos;
        } else {
            curDataPos = end - 1;
        }
        if (curDataPos >= curveQSArray.length) {
            curDataPos = curveQSArray.length - 1;
        }

        int IFSHOW = 0;
        int lastDataPos = dataGT20.length - 1;
        // `&&` binds before `||`, so the last point is a preview when its GT20 value is not
        // positive, or when both its LT20 and LT70 values are not positive.
        if (dataGT20[lastDataPos] <= 0 || dataLT20[lastDataPos] <= 0 && dataLT70[lastDataPos] <= 0) {
            IFSHOW = 1; // 预览数据
        }
        // No block is drawn while the current point is the preview point.
        if (IFSHOW != 0 && curDataPos == lastDataPos) {
            return;
        }

        // 找到当前点favor或lightning的起点和终点，从而确定柱状分界
        double curPointData = curveQSArray[curDataPos];
        // For example, the series [0, 1, 3, 3, 2] with current index 3 (value 3) scans back to the
        // 1 at index 1. It scans forward to just before the 2 at index 4, giving the run 1..3.
        int[] indexList = findFlagPositions(curPointData, curDataPos, curveQSArray, start);
        int leftDataPos = indexList[0];
        int rightDataPos = indexList[1];
        // 如果光标位于预览数据区域某处，就退1格柱子
        if (IFSHOW != 0 && rightDataPos == lastDataPos) {
            rightDataPos = rightDataPos - 1;
        }

        // 画当前点的块状图
        int offsetIndex = leftDataPos - start;
        // The data index is turned into an `axisPos` index and clamped to the array on both sides.
        // A left end before `start` is logged and moved to the first position.
        if (offsetIndex > axisPos.length - 1) {
            offsetIndex = axisPos.length - 1;
        }
        if (offsetIndex < 0) {
            Log.warn(TAG, "drawCFXF_DK(): leftAxisPos is less than 0 !!! " + "leftDataPos = " + leftDataPos
                    + ", start = " + start);
            offsetIndex = 0;
        }

        float leftAxisPos = axisPos[offsetIndex];
        float left = leftAxisPos - width / 2f;// 块状图的起始位置(像素坐标)
        offsetIndex = rightDataPos - start;
        // Only the upper bound is clamped here.
        if (offsetIndex > axisPos.length - 1) {
            offsetIndex = axisPos.length - 1;
        }
        float right;
        right = axisPos[offsetIndex] + width / 2f;// 块状图的结束位置(像素坐标)

        int topColor = 0;
        // States 1 and 3 use the first colour and 2 and 4 the second. Any other value leaves
        // `topColor` at 0, making the block fully transparent.
        if (curPointData == TYPE_1 || curPointData == TYPE_3) {
            topColor = color_a;
        } else if (curPointData == TYPE_2 || curPointData == TYPE_4) {
            topColor = color_b;
        }
        // The gradient runs vertically from fully transparent at `top` to `topColor` at `bottom`,
        // the same at every x.
        Shader mShader = new LinearGradient(left, top, left, bottom, 0, topColor, Shader.TileMode.CLAMP);
        // 应用shader
        mPaint.setShader(mShader);
        // Paint alpha 50 out of 255 further fades the gradient. Shader and alpha are reset after
        // the draw so later users of this paint are not affected.
        mPaint.setAlpha(50);//半透明
        // 绘制块状图
        canvas.drawRect(left, top, right, bottom, mPaint);
        mPaint.setShader(null);
        mPaint.setAlpha(255);
    }

    /**
     * 寻找当前点所在区段的两个端点
     */
    private static int[] findFlagPositions(double nowPosData, int curDataPos, double[] curveQSArray, int start) {
        int[] indexList = new int[2];
        int preDataPos;
        int lastDataPos;
        boolean isDataSet = true;// 是否已设置边界值
        // A start state (1 or 2) begins its run at the current point, so only the end is searched.
        // The run ends just before the opposite start code. A continuation state (3 or 4) also
        // scans back for its own start code, never going earlier than `start`.
        if (nowPosData == TYPE_1 || nowPosData == TYPE_2) {
            preDataPos = curDataPos;
            lastDataPos = findForwardIndex(nowPosData == TYPE_1 ? TYPE_2 : TYPE_1, curveQSArray, curDataPos);
        } else if (nowPosData == TYPE_3 || nowPosData == TYPE_4) {
            preDataPos = findBackwardIndex(nowPosData == TYPE_3 ? TYPE_1 : TYPE_2, start, curveQSArray, curDataPos);
            lastDataPos = findForwardIndex(nowPosData == TYPE_3 ? TYPE_2 : TYPE_1, curveQSArray, curDataPos);
        } else {
            // Values that are no trend state give a one-point run at the current position.
            preDataPos = curDataPos;// 保证边界画图安全
            lastDataPos = curDataPos;
            isDataSet = false;
        }
        if (isDataSet) {
            indexList[0] = preDataPos;
            indexList[1] = lastDataPos;
        } else {
            indexList[0] = curDataPos;
            indexList[1] = curDataPos;
        }
        return indexList;
    }

    /**
     * 向后取值
     */
    private static int findForwardIndex(double targetPointData, double[] curveQSArray, int curDataPos) {
        int lastDataPos = 0;
        // The scan stops at the target code or at a 0 value and returns the index just before it.
        // If neither appears, it returns the last index.
        for (int i = curDataPos; i < curveQSArray.length; i++) {
            if (curveQSArray[i] == targetPointData || curveQSArray[i] == 0) {
                lastDataPos = i - 1;
                break;
            }
            if (i == curveQSArray.length - 1) {
                lastDataPos = i;
            }
        }
        return lastDataPos;
    }

    /**
     * 向前取值
     */
    private static int findBackwardIndex(double targetPointData, int start, double[] curveQSArray, int curDataPos) {
        int preDataPos = 0;
        // The scan returns the nearest index at or before `curDataPos` holding the target code. If
        // none is found by `start`, it returns `start`.
        for (int i = curDataPos; i >= start; i--) {
            if (curveQSArray[i] == targetPointData) {
                preDataPos = i;
                break;
            }
            if (i == start) {
                preDataPos = start;
            }
        }
        return preDataPos;
    }


    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint mPaint, CurveObj curveObj,
                                float[] axisPos, int zoomIndex, int start, int end, int top,
                                int bottom, int width, CurveDrawResult result) {
        // The flag is drawn only at zoom index 1 or above, when the trend-line type is selected,
        // and when the curve object lacks the required fields. It spans the graph's full height
        // rather than the passed `bottom`. The passed `width` is used as the base candle width.
        if (zoomIndex >= 1) {
            boolean hasCFData = curveObj.hasRequiredFields();
            if (MainIndicatorSettingUtil.isQsxTypeSelected() && !hasCFData) {
                boolean fullCurveGraph = curveGraph.getParentUnit().isCursorVisible();
                drawCFDKFlag(canvas, mPaint, lineDesc, curveObj, axisPos, start, end, top, curveGraph.getHeight(),
                        curveGraph.getCurrentWindowPos(), zoomIndex, width, fullCurveGraph);
            }
        }
        return result;
    }
}
