/*
 * Draws the graph's ex-rights bitmap under each visible bar that matches an ex-rights time, and
 * records where each one was placed. draw() skips when data.hasRequiredFields() is true or the
 * graph's zone-stat switch is on. Otherwise it clears the graph's CfqLocation list and passes that
 * list and the graph's bitmap to drawCqGraph. drawCqGraph reads bar times from the item of the
 * first draw data id and the CQStruct times from the second. It then picks drawCqTimeMarks when
 * CurveUtil.isPeriodInRange holds, or drawCqDayMarks otherwise, and both append CfqLocation
 * entries to the shared list, so the list is rebuilt on every draw.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.CfqLocation;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.util.Log;
import com.landevex.utils.DecimalFormat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 除权线
 */
public class CQDrawer extends BaseSystemIndicatorDrawer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "CQDrawer";

    /**
     * Pattern of digit placeholders only; matchesCqTime uses it to turn time / 10000 into integer
     * text before parsing.
     */
    public static final DecimalFormat integerFormat = new DecimalFormat("########");

    public CQDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * Returns true when time / 10000, formatted and parsed as an int, equals any cqTime entry:
     * time 1234560000 gives 123456, which matches an entry of 123456. A null or empty cqTime gives
     * false, and so does any parse failure, such as a quotient too large for an int.
     */
    private static boolean matchesCqTime(int[] cqTime, double time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cqTime, new Double(time)}, null, changeQuickRedirect, true, 14928, new Class[]{int[].class, Double.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (cqTime != null && cqTime.length > 0) {
                for (int i = 0; i < cqTime.length; i++) {
                    int temp = Integer.valueOf(integerFormat.format(time / 10000));
                    if (temp == cqTime[i]) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Needs a non-null bitmap, a non-empty posX, at least two draw data ids, both data items,
     * CQStruct extData on the second item and a start/end window that fits inside the time array;
     * if any is missing, nothing is drawn and cfqArray is left untouched.
     */
    public static void drawCqGraph(
            Canvas canvas,
            Paint paint,
            CurveLineParser.EQCurveLineDesc lineDesc,
            CurveObj data,
            float[] posX,
            int midV,
            int start,
            int end,
            int bottom,
            Bitmap cqGraph,
            List<CfqLocation> cfqArray) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, lineDesc, data, posX, new Integer(midV), new Integer(start), new Integer(end), new Integer(bottom), cqGraph, cfqArray}, null, changeQuickRedirect, true, 14923, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Bitmap.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cqGraph == null) {
            Log.debug(logTag, "drawCQGraph cqGraph == null");
            return;
        }
        if (posX == null || posX.length <= 0) {
            Log.debug(logTag, "drawCQGraph axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] dataIds = lineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length <= 1) {
            Log.debug(logTag, "drawCQGraph dataIds == null || dataIds.length <= 1");
            return;
        }
        // dataIds[0] selects the bar-time item and dataIds[1] the item whose extData carries the
        // ex-rights times.
        CurveObj.EQCurveItemData timeEqCurveItemData = data.getEqCurveItemData(dataIds[0]);
        CurveObj.EQCurveItemData cqEqCurveItemData = data.getEqCurveItemData(dataIds[1]);
        if (timeEqCurveItemData == null || cqEqCurveItemData == null) {
            return;
        }

        double[] times = timeEqCurveItemData.getData7();
        Object extData = cqEqCurveItemData.getExtData();
        if (!(extData instanceof CurveObj.CQStruct)) {
            return;
        }
        if (times == null
                || start >= times.length
                || end > times.length
                || start < 0
                || end <= 0) {
            return;
        }
        CurveObj.CQStruct cqStruct = (CurveObj.CQStruct) extData;
        int[] cqTime = cqStruct.getTime();
        // Times of the first and last visible bars; end is exclusive, hence end - 1.
        double startTime = times[start];
        double endTime = times[end - 1];
        int period = data.getStockPeriod();
        if (cqTime != null && cqTime.length > 0) {
            // cqTime标记日，但是日期点并不一定在K线集合中，所以cqTime查找不到
            if (CurveUtil.isPeriodInRange(period)) {
                drawCqTimeMarks(
                        cqTime,
                        cfqArray,
                        startTime,
                        endTime,
                        start,
                        times,
                        cqGraph,
                        bottom,
                        midV,
                        end,
                        canvas,
                        posX,
                        paint);
            } else {
                drawCqDayMarks(
                        cqTime,
                        cfqArray,
                        startTime / 10000,
                        endTime / 10000,
                        start,
                        times,
                        cqGraph,
                        bottom,
                        midV,
                        end,
                        canvas,
                        posX,
                        paint);
            }
        }
    }

    private static void drawCqDayMarks(
            int[] cqTime,
            List<CfqLocation> cfqArray,
            double startTime,
            double endTime,
            int start,
            double[] times,
            Bitmap cqGraph,
            int bottom,
            int midV,
            int end,
            Canvas canvas,
            float[] posX,
            Paint paint) {
        if (PatchProxy.proxy(new Object[]{cqTime, cfqArray, new Double(startTime), new Double(endTime), new Integer(start), times, cqGraph, new Integer(bottom), new Integer(midV), new Integer(end), canvas, posX, paint}, null, changeQuickRedirect, true, 14925, new Class[]{int[].class, List.class, Double.TYPE, Double.TYPE, Integer.TYPE, double[].class, Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Canvas.class, float[].class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }

        int cqEndTime = (int) endTime / 10000;
        int cqStartTime = (int) startTime / 10000;
        // 判断cq时间在时间区间内
        if (cqTime[0] / 10000 <= cqEndTime && cqTime[cqTime.length - 1] / 10000 >= cqStartTime) {
            int count = 0;
            // Puts the bitmap's bottom edge 2 pixels above bottom.
            float top = bottom - 2 - cqGraph.getHeight();
            int bitmapWidth = cqGraph.getWidth();
            for (int index = start; index < end; index++) {
                double time = times[index];
                // Walks every visible bar; cfqPos is the bar's offset into posX, and bars past the
                // end of posX are skipped.
                if (matchesCqTime(cqTime, time)) {
                    int cfqPos = index - start;
                    if (posX.length <= cfqPos) {
                        continue;
                    }
                    // 未在数组中查找到对应的值时返回负值
                    int timePos = CurveUtil.findIndex(start, end - 1, times, time);
                    if (timePos >= 0) {
                        // count is a 1-based ordinal among the drawn marks and becomes the entry's
                        // position; unmatched bars add no entry.
                        count++;
                        CfqLocation cfqLocation = new CfqLocation();
                        cfqArray.add(cfqLocation);
                        // Centres the bitmap on the bar's x: x 200 and width 30 give left 185.
                        float left = posX[cfqPos] - bitmapWidth / 2f;
                        canvas.drawBitmap(cqGraph, left, top, paint);
                        // The stored corner is widened to the configured size, so it can lie left
                        // of and above the drawn bitmap.
                        float bitmapLeft = adjustCqX(left, cqGraph);
                        float bitmapTop = adjustCqY(top, cqGraph);
                        cfqLocation.setCfqLeft(bitmapLeft);
                        cfqLocation.setCfqTop(bitmapTop);
                        cfqLocation.setPosition(count);
                        cfqLocation.setDataPos(timePos);
                    }
                }
            }
        }
    }

    // cfqTime标记日，但是cfqTime不一定在时间range中，所以cqTime的长度不一定是k线数组的长度
    private static void drawCqTimeMarks(
            int[] cqTime,
            List<CfqLocation> cfqArray,
            double startTime,
            double endTime,
            int start,
            double[] times,
            Bitmap cqGraph,
            int bottom,
            int midV,
            int end,
            Canvas canvas,
            float[] posX,
            Paint paint) {
        if (PatchProxy.proxy(new Object[]{cqTime, cfqArray, new Double(startTime), new Double(endTime), new Integer(start), times, cqGraph, new Integer(bottom), new Integer(midV), new Integer(end), canvas, posX, paint}, null, changeQuickRedirect, true, 14924, new Class[]{int[].class, List.class, Double.TYPE, Double.TYPE, Integer.TYPE, double[].class, Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Canvas.class, float[].class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops early when the earliest ex-rights time is after the window end or the latest is
        // before the window start, treating cqTime as ascending.
        if (cqTime[0] > endTime) {
            return;
        }
        if (cqTime[cqTime.length - 1] < startTime) {
            return;
        }
        float top = bottom - 2 - cqGraph.getHeight();
        int bitmapWidth = cqGraph.getWidth();
        // An entry is appended for each cqTime element before the range test, so elements outside
        // the window stay in the list with unset fields, and the list index equals the position
        // set later.
        for (int index = 0; index < cqTime.length; index++) {
            int time = cqTime[index];
            CfqLocation cfqLocation = new CfqLocation();
            cfqArray.add(cfqLocation);
            if (time > endTime || time < startTime) {
                continue;
            }
            // Only exact matches are drawn: an ex-rights time that falls between bar times returns
            // a negative index and gets no mark.
            int timePos = CurveUtil.findIndex(start, end - 1, times, time);
            if (timePos >= 0) {
                int cfqPos = timePos - start;
                // Returns instead of continuing, so later cqTime elements get neither a mark nor a
                // list entry.
                if (posX.length <= cfqPos) {
                    return;
                }
                float left = posX[cfqPos] - bitmapWidth / 2f;
                canvas.drawBitmap(cqGraph, left, top, paint);
                float bitmapLeft = adjustCqX(left, cqGraph);
                float bitmapTop = adjustCqY(top, cqGraph);
                cfqLocation.setCfqLeft(bitmapLeft);
                cfqLocation.setCfqTop(bitmapTop);
                cfqLocation.setPosition(index);
                cfqLocation.setDataPos(timePos);
            }
        }
    }


    /**
     * When the bitmap is narrower than CurveConfig.dimensionValues[11], moves left by half the
     * difference (integer division): width 20, size 40 and left 185 give 175. A wider bitmap keeps
     * left, and a null bitmap gives 0.
     */
    private static float adjustCqX(float left, Bitmap cqBitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(left), cqBitmap}, null, changeQuickRedirect, true, 14926, new Class[]{Float.TYPE, Bitmap.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (cqBitmap == null) {
            return 0;
        }
        int bitmapWidth = CurveConfig.dimensionValues[11];
        if (cqBitmap.getWidth() >= bitmapWidth) {
            return left;
        }
        return (left - (bitmapWidth - cqBitmap.getWidth()) / 2);
    }

    /**
     * When the bitmap is shorter than CurveConfig.dimensionValues[11], moves top up by the full
     * difference, so the recorded box ends at the bitmap's bottom: height 20, size 40 and top 500
     * give 480. A null bitmap gives 0.
     */
    private static float adjustCqY(float top, Bitmap cqBitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(top), cqBitmap}, null, changeQuickRedirect, true, 14927, new Class[]{Float.TYPE, Bitmap.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (cqBitmap == null) {
            return 0;
        }
        int bitmapHeight = CurveConfig.dimensionValues[11];
        if (cqBitmap.getHeight() >= bitmapHeight) {
            return top;
        }
        return (top - (bitmapHeight - cqBitmap.getHeight()));
    }

    @Override
    public CurveDrawResult draw(
            Canvas canvas,
            CurveGraph eqViewDisplay,
            Paint paint,
            CurveObj data,
            float[] zeroAxisData,
            int midV,
            int start,
            int end,
            int top,
            int bottom,
            int width,
            CurveDrawResult lastDrawInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, eqViewDisplay, paint, data, zeroAxisData, new Integer(midV), new Integer(start), new Integer(end), new Integer(top), new Integer(bottom), new Integer(width), lastDrawInfo}, this, changeQuickRedirect, false, 14922, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (proxy.isSupported) {
            return (CurveDrawResult) proxy.result;
        }
        // Returns without drawing or clearing the locations whenever hasRequiredFields() is true.
        if (data.hasRequiredFields()) {
            return lastDrawInfo;
        }
        if (eqViewDisplay.isZoneStatSwitch()) {
            return lastDrawInfo;
        }
        // 清空列表，待重新计算
        eqViewDisplay.resetCfqLocations();
        // As in the other drawers, the bottom passed on includes the graph's top gap, and the list
        // filled here is the one held by eqViewDisplay.
        drawCqGraph(
                canvas,
                paint,
                lineDesc,
                data,
                zeroAxisData,
                midV,
                start,
                end,
                bottom + eqViewDisplay.getTopGap(),
                eqViewDisplay.getFuquanBitmap(),
                eqViewDisplay.getCfqLocations());
        return lastDrawInfo;
    }

}
