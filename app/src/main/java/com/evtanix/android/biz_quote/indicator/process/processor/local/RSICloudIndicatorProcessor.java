/*
 * Computes a smoothed RSI line from one base-file price series and registers it as the calculator
 * for id 8206. The first period-1 price moves are only summed, and the move at index period-1
 * seeds the up and down averages. Each later bar updates those averages with Wilder-style
 * smoothing. Results go into the curve object's array for the first draw id, which is then handed
 * to fillTechData.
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

/**
 * RSI 指标
 */
public class RSICloudIndicatorProcessor extends SystemIndicatorProcessor {
    private static final String logTag = "RSICloudIndicatorProcessor";

    private static final IIndicatorCalculator calculator = RSICloudIndicatorProcessor::calculateRsi;

    /**
     * Returns early and writes nothing when the base file, data ids, draw ids or a positive period
     * are missing, or when the series is not a double array.
     */
    private static void calculateRsi(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(logTag, "dataIds is null when calculateKline_rsi");
            return;
        }

        int[] drawDataIds = lineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.verbose(logTag, "saveDataIds is null when calculateKline_rsi");
            return;
        }

        int[] techParam = lineDesc.getTechParam();
        if (techParam == null || techParam.length == 0) {
            Log.verbose(logTag, "techParam is null when calculateKline_rsi");
            return;
        }
        int period = techParam[0];
        if (period <= 0) {
            Log.verbose(logTag, "techParam is error when calculateKline_rsi");
            return;
        }

        Object temp = struct.getData(dataIds[0]);
        if (!(temp instanceof double[])) {
            return;
        }
        double[] d = (double[]) temp;
        int len = d.length;
        // The output array has the input's length, and values are kept at 100 times the
        // percentage, so 50% is stored near 5000.
        double[] rsi = curveObj.getDataArray(drawDataIds[0], len, 0);
        int i;
        double s = 0.0;
        double n = 0.0;
        double sum1 = 0.0;
        double sum2 = 0.0;
        double avgUp12 = 0.0;
        double avgDown12 = 0.0;
        if (len > 0) {
            // Bar 0 has no previous price, so it gets the same 2.147483647E9 marker as the warm-up
            // bars.
            rsi[0] = 2.147483647E9;
        }
        // With period 1 the seeding branch is never reached because i starts at 1, so smoothing
        // begins from zero averages.
        for (i = 1; i < len; i++) {
            if (i < period - 1) //如果不满足period条件，用前面的累计
            {
                if (d[i] > d[i - 1]) {
                    sum1 += d[i] - d[i - 1];
                } else if (d[i] < d[i - 1]) {
                    sum2 += d[i - 1] - d[i];
                }
                rsi[i] = 2.147483647E9;
            } else if (i == period - 1) {
                if (d[i] > d[i - 1]) {
                    sum1 += d[i] - d[i - 1];
                } else if (d[i] < d[i - 1]) {
                    sum2 += d[i - 1] - d[i];
                }
                // Both averages carry an extra factor of 10, and the ratio is unaffected because
                // both are scaled alike. Example with period 3 and prices 10, 11, 10: sum1=1,
                // sum2=1, both averages are 3.333, and rsi[2]=(50000+5)/10=5000.5.
                avgUp12 = sum1 * 10 / period;
                avgDown12 = sum2 * 10 / period;
                if (avgUp12 + avgDown12 != 0) {
                    rsi[i] = (sum1 * 100000 / (sum1 + sum2) + 5) / 10.0;
                } else {
                    rsi[i] = 0;
                }
            } else {
                if (d[i] > d[i - 1]) {
                    // Continuing the example with a next price of 12: the up move of 2 gives
                    // n=(3.333*2+20)/3=8.889 and s=3.333*2/3=2.222, so
                    // rsi[3]=(8.889*100000/11.111+5)/10=8000.5.
                    n = (avgUp12 * (period - 1) + (d[i] - d[i - 1]) * 10) / period;
                    s = avgDown12 * (period - 1) / period;
                } else if (d[i] < d[i - 1]) {
                    n = avgUp12 * (period - 1) / period;
                    s = (avgDown12 * (period - 1) + (d[i - 1] - d[i]) * 10) / period;
                } else {
                    n = avgUp12 * (period - 1) / period;
                    s = avgDown12 * (period - 1) / period;
                }
                avgUp12 = n;
                avgDown12 = s;
                if (avgUp12 + avgDown12 != 0) {
                    rsi[i] = (n * 100000 / (n + s) + 5) / 10.0;
                } else {
                    rsi[i] = 0;
                }
            }
        }
        // Runs once after the loop, even when len is 0, to push the filled draw ids into the tech
        // data for the current tech type and stock period.
        curveObj.fillTechData(curveObj.getTechType2(), drawDataIds, curveObj.getStockPeriod());
    }


    @Override
    public String getLogTag() {
        return logTag;
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return ImmutableMap.of(8206, calculator);
    }
}
