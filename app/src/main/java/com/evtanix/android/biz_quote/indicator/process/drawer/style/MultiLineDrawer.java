/*
 * Draws a multi-coloured indicator line in which each segment from one data point to the next
 * takes its colour from a colour key stored alongside the values. draw() delegates to the static
 * drawMultiLine with the inherited line description and returns the incoming CurveDrawResult
 * unchanged, so failures here are only logged or silently skipped. drawMultiLine clamps the index
 * range to both the data and the x positions, scales values between the tag's max and min, and
 * thickens tech type 8039 while leaving periodic gaps in it.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MultiLineDrawer extends BaseSystemIndicatorDrawer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "MultiLineDrawer";

    public MultiLineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * 多色线：由多个点构成的线
     *
     * @param desc        当前线描述
     * @param curveObj    业务数据对象
     * @param axisPos     数据点对应X坐标集合、
     * @param start       开始绘制数据点坐标
     * @param end         结束绘制数据点坐标
     * @param viewTop     可绘制View区域上边界
     * @param viewBottom  可绘制View区域下边界
     */
    public static void drawMultiLine(Canvas canvas, Paint paint
            , CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj
            , float[] axisPos, int start, int end, int viewTop, int viewBottom) {
        // Returns early without drawing on empty axis positions, missing max/min, invalid bounds,
        // or values and colours of unequal length, so callers get no signal of failure.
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
        if (PatchProxy.proxy(new Object[]{canvas, paint, desc, curveObj, axisPos, new Integer(start), new Integer(end), new Integer(viewTop), new Integer(viewBottom)}, null, patchRedirect, true, 14986, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // axisPos supplies the x of each point relative to start: axisPos[0] belongs to
        // values[start].
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(LOG_TAG, "drawMultiLine axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] dataIds = desc.getDrawDataIds();
        // The vertical scale is the max/min shared by every line with this class id.
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(desc.getClassId());
        if (maxMin == null) {
            Log.debug(LOG_TAG, "drawMultiLine maxMin is null");
            return;
        }

        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            return;
        }

        //默认画线数据集中的首条
        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(LOG_TAG, "drawMultiLine dataIds == null || dataIds.length <= 0");
            return;
        }
        double[] values = null;
        String[] colorKeys = null;
        // Only the first data id is drawn; values and colour keys must come from the same item and
        // have equal lengths so each value has its own colour.
        CurveObj.EQCurveItemData itemData = curveObj.getEqCurveItemData(dataIds[0]);
        if (itemData != null) {
            values = itemData.getData7();
            colorKeys = itemData.getColor();
        }
        if (values == null || colorKeys == null || values.length != colorKeys.length) {
            return;
        }
        //idx必须>=0~值未空~结束位置小于等于~数组有效长度
        if (start < 0 || start > end || start >= values.length) {
            // Invalid bounds are logged and nothing is drawn.
            Log.debug(LOG_TAG, "drawMultiLine error start or end start = " + start + " end = " + end);
            // start == end passes this check but gives zero segments, so nothing is drawn.
            return;
        }
        //保证绘制最大不超过数组长度
        end = end >= values.length ? values.length - 1 : end;
        // Unlike LineDrawer, end here is inclusive: the last segment ends at values[end], so it is
        // capped at the last index. Example: 10 values, start 3 and end 20 give end 9 and 6
        // segments.
        int INITIAL_POINT = start;
        int pointCount = end - start;
        //保证实际长度不超过绘制区域的合理值
        pointCount = pointCount >= axisPos.length ? axisPos.length - 1 : pointCount;
        // pointCount is now at most axisPos.length - 1, so axisPos[idx + 1] stays in range; with 5
        // x positions the example above draws only 4 segments, values[3] to values[7].
        int pxTop = viewTop + 1;
        int pxBottom = viewBottom - 1;
        //开始画线
        int startY, endY;
        double startData, endData;
        String colorKey;
        // A non-positive width falls back to 1, then the tablet scale applies, as in LineDrawer.
        float lineWidth = desc.getLineWidth() <= 0f ? 1 : desc.getLineWidth();
        if (UIFrameworkConfig.isTablet(ApplicationUtil.getContext())) {
            lineWidth *= EQConstants.TABLET_LINE_WIDTH_SCALE;
        }
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.FILL);
        // Tech type 8039 is drawn at 1.5 times the width, so a width of 2 becomes 3.
        boolean isEntrustLine = desc.getTechType() == 8039;//是否是委比曲线，这里单独处理,加粗
        if (isEntrustLine) {
            paint.setStrokeWidth(lineWidth * 1.5f);
        }
        // Counts drawable segments in a row; an invalid segment resets it, so the run count
        // restarts after every gap.
        int abandonCount = 0;
        //将集合中的值与颜色对应的点串连起来
        for (int idx = 0; idx < pointCount; idx++) {
            // Segment idx joins values[start + idx] to the next value and is coloured by the key
            // of its starting point.
            startData = values[idx + INITIAL_POINT];
            endData = values[idx + INITIAL_POINT + 1];
            colorKey = colorKeys[idx + INITIAL_POINT];
            //委比曲线每连续画8段后跳过一段
            if (CurveUtilTool.isInvalidValue(startData) || CurveUtilTool.isInvalidValue(endData) || TextUtils.isEmpty(colorKey)) {
                abandonCount = 0;
                continue;
            }
            abandonCount++;
            // The counter resets after the skipped segment, so the next run is counted from 1
            // again.
            if (abandonCount == 9 && isEntrustLine) {
                abandonCount = 0;
                continue;
            }
            // Colour is set per segment, so the Paint ends with the last drawn segment's colour.
            paint.setColor(ThemeManager.getCurveColor2(colorKey));
            startY = CurveDrawUtil.valueToY(startData, maxValue, minValue, pxTop, pxBottom);
            endY = CurveDrawUtil.valueToY(endData, maxValue, minValue, pxTop, pxBottom);
            // Each segment is a separate drawLine, so segments of different colours do not share
            // joints.
            canvas.drawLine(axisPos[idx], startY, axisPos[idx + 1], endY, paint);
        }
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph view, Paint paint, CurveObj curveObj
            , float[] axisPos, int type, int start, int end, int top, int bottom, int right, CurveDrawResult draw) {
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
        PatchProxyResult proxyOneArg = PatchProxy.proxy(new Object[]{canvas, view, paint, curveObj, axisPos, new Integer(type), new Integer(start), new Integer(end), new Integer(top), new Integer(bottom), new Integer(right), draw}, this, patchRedirect, false, 14985, clsArr, CurveDrawResult.class);
        if (proxyOneArg.isSupported) {
            return (CurveDrawResult) proxyOneArg.result;
        }

        // The incoming result is returned untouched because drawMultiLine reports nothing back.
        drawMultiLine(canvas, paint, lineDesc, curveObj, axisPos, start, end, top, bottom);
        return draw;
    }
}
