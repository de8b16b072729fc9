/*
 * Computes one line, registered under id 8207, from the base file's high, low and close series.
 * For each point it finds the highest high and lowest low over the last period points and writes
 * (max − close) × 10000 / (max − min). The result goes into the array for the first draw data id.
 * Input is read first, then that array is filled, and only then is fillTechData called to publish
 * it. Any missing input logs a verbose message and returns without touching the curve.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WRCloudIndicatorProcessor extends SystemIndicatorProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "WRCloudIndicatorProcessor";
    /**
     * Single shared lambda, returned under id 8207 by getCalculators.
     */
    private static final IIndicatorCalculator calculator = (curveObj, desc) -> calculateWr(curveObj, desc);

    private static void calculateWr(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15477, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        // Each guard from here on logs and returns early, so a bad description leaves no partial
        // output.
        if (dataIds == null || dataIds.length < 2) {
            Log.verbose(tag, "dataIds is null when calculateKline_wr");
            return;
        }
        int[] drawDataIds = desc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.verbose(tag, "saveDataIds is null when calculateKline_wr");
            return;
        }
        int[] techParam = desc.getTechParam();
        if (techParam == null || techParam.length == 0) {
            Log.verbose(tag, "techParam is null when calculateKline_wr");
            return;
        }
        // Only the first tech parameter is used, as the window length. Zero or below would give an
        // empty window.
        int period = techParam[0];
        if (period <= 0) {
            Log.verbose(tag, "techParam is error when calculateKline_wr");
            return;
        }
        int index = 0;
        double max = 0.0d;
        double min = 0.0d;
        double[] highs = null;
        double[] lows = null;
        double[] closes = null;
        // Data ids 8, 9 and 11 are picked out as highs, lows and closes. Other ids, and data that
        // is not a double array, are ignored. A repeated id overwrites the earlier match.
        for (int i = 0; i < dataIds.length; i++) {
            int dataId = dataIds[i];
            double[] data = baseFile.getData(dataId);
            if (data instanceof double[]) {
                if (dataId == 8) {
                    highs = data;
                } else if (dataId == 9) {
                    lows = data;
                } else if (dataId == 11) {
                    closes = data;
                }
            }
        }
        if (highs == null || lows == null || closes == null) {
            Log.verbose(tag, "data is null when calculateKline_wr");
            return;
        }
        // The series may differ in length, so only the common prefix is computed. Highs of 100,
        // lows of 98 and closes of 99 points give count 98.
        int count = Math.min(highs.length, Math.min(lows.length, closes.length));
        double[] dataArray = curveObj.getDataArray(drawDataIds[0], count, 0);
        while (index < count) {
            // With period 5, indices 0 to 3 receive 2.147483647E9, and index 4 is the first
            // computed point.
            if (index < period - 1) {
                // not enough points for a full period yet
                dataArray[index] = 2.147483647E9d;
            } else {
                // The window is the period points ending at index: index 6 with period 5 covers 2
                // to 6. max and min are reset from the window's first element, so values from an
                // earlier window never carry over.
                int start = (index + 1) - period;
                for (int j = start; j <= index; j++) {
                    if (j == start) {
                        max = highs[j];
                        min = lows[j];
                    } else {
                        max = Math.max(max, highs[j]);
                        min = Math.min(min, lows[j]);
                    }
                }
                // Example: max 12, min 8 and close 9 give (12 − 9) × 10000 / 4 = 7500. A flat
                // window would divide by zero, so it writes 0 instead.
                if (max != min) {
                    dataArray[index] = ((max - closes[index]) * 10000.0d) / (max - min);
                } else {
                    dataArray[index] = 0.0d;
                }
            }
            index++;
        }
        // Must run after the loop, since it hands the filled array for the draw ids to the curve,
        // with its tech type and stock period.
        curveObj.fillTechData(curveObj.getTechType2(), drawDataIds, curveObj.getStockPeriod());
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15476, new Class[0], ImmutableMap.class);
        // Unless a patch supplies a result, a new one-entry map is built on each call.
        return proxy.isSupported ? (ImmutableMap) proxy.result : ImmutableMap.of(8207, calculator);
    }

    @Override
    public String getLogTag() {
        return tag;
    }
}
