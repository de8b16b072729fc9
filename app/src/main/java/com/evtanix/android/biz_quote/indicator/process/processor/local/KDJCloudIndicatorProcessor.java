/*
 * Computes K, D and J lines locally from the high, low and close series of a curve's base data and
 * writes them into three local data slots. calculateKdj is wrapped as an IIndicatorCalculator and
 * registered under id 8205 through getCalculators, and the SystemIndicatorProcessor base decides
 * when it runs. Each bar's K and D are smoothed from the previous bar's results, so bars are
 * processed strictly in order.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class KDJCloudIndicatorProcessor extends SystemIndicatorProcessor {

    private static final String logTag = "KDJCloudIndicatorProcessor";

    private static final IIndicatorCalculator kdjCalculator = KDJCloudIndicatorProcessor::calculateKdj;

    /**
     * Returns without writing when base data is missing, fewer than three data ids or parameters
     * are given, or any of the high, low and close series is absent.
     */
    private static void calculateKdj(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        // Get base data
        StuffCurveStruct curveData = curveObj.getBaseFile();
        if (curveData == null) {
            return;
        }

        int[] techDataIds = desc.getDataIds();
        if (techDataIds == null || techDataIds.length < 3) {
            Log.verbose(logTag, "dataIds is null when calculateKline_kdj");
            return;
        }

        int[] techParams = desc.getTechParam();
        if (techParams == null || techParams.length < 3) {
            Log.verbose(logTag, "techParam is error when calculateKline_kdj");
            return;
        }

        double[] highArray = null;
        double[] lowArray = null;
        double[] closeArray = null;
        // Series are matched by id, not position: id 8 fills the high array, 9 the low and 11 the
        // close. Other ids are ignored, and so are ids with no array, because instanceof is false
        // for null.
        for (int i = 0; i < techDataIds.length; i++) {
            int dataId = techDataIds[i];
            double[] array = curveData.getData(dataId);
            if (!(array instanceof double[])) {
                continue;
            }
            if (dataId == 8) {
                highArray = array;
            } else if (dataId == 9) {
                lowArray = array;
            } else if (dataId == 11) {
                closeArray = array;
            }
        }

        if (highArray == null || lowArray == null || closeArray == null) {
            Log.verbose(logTag, "data is null when calculateKline_kdj");
            return;
        }

        // Works only over the shortest series, so no index runs past the end of a shorter one.
        final int dataLength = Math.min(highArray.length, Math.min(lowArray.length, closeArray.length));
        // fillTechData later receives only these ids, not the arrays, so they must match the ids
        // passed to getDataArray here.
        final int[] localTechDataIds = new int[]{36884, 36885, 36886};
        final double[][] values = new double[localTechDataIds.length][];
        for (int i = 0; i < localTechDataIds.length; i++) {
            values[i] = curveObj.getDataArray(localTechDataIds[i], dataLength, 0);
        }
        double recentLowValue = 0.0D, recentHighValue = 0.0D, lastK = 0.0D, lastD = 0.0;
        int rsvMaxPeriod = 0;
        for (int i = 0; i < dataLength; i++) {
            double curHigh = highArray[i];
            double curLow = lowArray[i];
            // A bar with an invalid high or low gets no output and leaves lastK and lastD
            // unchanged, so the next valid bar smooths against the last computed one. Because
            // lastK and lastD start at zero, the first valid bar is smoothed against zero.
            if (CurveObj.isInvalidValue(curHigh) || CurveObj.isInvalidValue(curLow)) {
                continue;
            }
            // Get params, limited to the number of bars available so far
            int rsvDays = techParams[0];
            int dSmooth = techParams[1];
            int jSmooth = techParams[2];
            // Caps the smoothing periods early on: with a period of 3, bar 0 uses 1, bar 1 uses 2,
            // and bar 2 onward uses 3.
            dSmooth = Math.min(dSmooth, i + 1);
            jSmooth = Math.min(jSmooth, i + 1);

            // calculate RSV
            rsvMaxPeriod = Math.min(rsvDays, i + 1);
            // Scans back over up to rsvDays bars, including the current one, and skips invalid
            // bars. The current bar is always valid here, so j == 0 restarts the running high and
            // low on every bar. If rsvDays is zero or negative, the previous bar's range is
            // reused.
            for (int j = 0; j < rsvMaxPeriod; j++) {
                int idx = i - j;
                if (idx < 0) {
                    break;
                }
                // find highest high and lowest low
                double tmpLow = lowArray[idx];
                double tmpHigh = highArray[idx];
                if (CurveObj.isInvalidValue(tmpHigh) || CurveObj.isInvalidValue(tmpLow)) {
                    continue;
                }
                if (j == 0) {
                    recentLowValue = tmpLow;
                    recentHighValue = tmpHigh;
                    continue;
                }

                recentHighValue = Math.max(recentHighValue, tmpHigh);
                recentLowValue = Math.min(recentLowValue, tmpLow);
            }
            double rsv = 0;
            // A flat range or an invalid close leaves RSV at 0 rather than dividing by zero. For
            // example, close 12, low 10 and high 14 give (12 - 10) * 100 / 4 = 50.
            if (recentHighValue != recentLowValue && !CurveObj.isInvalidValue(closeArray[i])) {
                rsv = (closeArray[i] - recentLowValue) * 100 / (recentHighValue - recentLowValue);
            }

            //calculate x/y/z
            double x = CurveUtilTool.sma(rsv, dSmooth, 1.0D, lastK);
            double y = CurveUtilTool.sma(x, jSmooth, 1.0D, lastD);
            // For example, K 60 and D 50 give J = 3 * 60 - 2 * 50 = 80.
            double z = 3 * x - 2 * y;
            values[0][i] = x;
            values[1][i] = y;
            values[2][i] = z;
            lastK = x;
            lastD = y;
        }

        // fill data
        curveObj.fillTechData(curveObj.getTechType2(), localTechDataIds, curveObj.getStockPeriod());
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return ImmutableMap.of(8205, kdjCalculator);
    }

    @Override
    public String getLogTag() {
        return logTag;
    }
}
