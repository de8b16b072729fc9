/*
 * Builds a four-line indicator by aligning base-file series to the ext file's time axis. Four base
 * series are scaled by the ext file's unit, then summed in pairs and in total, and a ratio line is
 * added. getCalculators maps indicator keys to calculators: key 8255 runs calculateZlmm, while
 * 8256 and 8257 share one PremiumDefaultCalculator. calculateZlmm reads each input by data id and
 * scales it through scaleByDivisor. It then walks the ext time series, finds each time in the base
 * time series, and writes results into curve items created on curveObj.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.PremiumDefaultCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZLMMIndicatorProcessor extends SystemIndicatorProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "ZLMMIndicatorProcessor";
    /**
     * A single instance is registered under two keys in getCalculators.
     */
    private static final IIndicatorCalculator PREMIUM_CALCULATOR = new PremiumDefaultCalculator();

    /**
     * Method reference that turns calculateZlmm into a calculator, so it can sit in the map beside
     * the other calculators.
     */
    private static final IIndicatorCalculator ZLMM_CALCULATOR = ZLMMIndicatorProcessor::calculateZlmm;

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        // Robust patch hook: when a patch is installed for this method, its result is returned
        // instead of the map built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15484, new Class[0],
                ImmutableMap.class);
        if (result.isSupported) {
            return (ImmutableMap) result.result;
        }
        // ImmutableMap.of keeps entries in insertion order and throws IllegalArgumentException if
        // a key is repeated.
        return ImmutableMap.of(8255, ZLMM_CALCULATOR, 8256, PREMIUM_CALCULATOR, 8257, PREMIUM_CALCULATOR);
    }

    private static void calculateZlmm(CurveObj curveObj, final CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, null, changeQuickRedirect, true, 15485,
                new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct stuffObj = curveObj.getExtFile();
        StuffCurveStruct baseObj = curveObj.getBaseFile();
        // Both files are needed: the ext file supplies the time axis and one input series, and the
        // base file supplies the rest.
        if (stuffObj == null || baseObj == null) {
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds != null && dataIds.length != 0) {
            double[] dataA = null;
            double[] dataB = null;
            double[] dataC = null;
            double[] dataD = null;
            double[] dataE = null;
            int dataLength = dataIds.length;
            for (int i = 0; i < dataLength; i++) {
                int dataId = dataIds[i];
                // Data id 13 is read from the ext file; every other id is read from the base file.
                StuffCurveStruct sourceObj = 13 == dataId ? stuffObj : baseObj;
                double[] array = sourceObj.getData(dataId);
                // instanceof is false for null, so ids the source holds no data for are skipped.
                if (array instanceof double[]) {
                    double[] newArray = new double[array.length];
                    // Every input, including the base-file series, is scaled by the ext file's
                    // unit.
                    scaleByDivisor(curveObj.getExtFile(), array, newArray);
                    // Id 13 becomes dataE, the divisor of the ratio line; ids outside the four
                    // cases are scaled and then dropped.
                    if (dataId != 13) {
                        switch (dataId) {
                            case 34381:
                                dataA = newArray;
                                break;
                            case 34382:
                                dataB = newArray;
                                break;
                            case 34383:
                                dataC = newArray;
                                break;
                            case 34384:
                                dataD = newArray;
                                break;
                        }
                    } else {
                        dataE = newArray;
                    }
                }
            }
            // All five inputs are required; if any id is absent from the desc or has no data, no
            // curve item is built.
            if (dataA == null || dataB == null || dataC == null || dataD == null || dataE == null) {
                Log.verbose(LOG_TAG, "data is null when calculateKline_zlmm");
            } else {
                // The ext time series (id 1) sets the output length, and timeB from the base file
                // is searched for each of its entries.
                double[] timeA = stuffObj.getData(1);
                if (!(timeA instanceof double[])) {
                    timeA = null;
                }
                double[] timeB = baseObj.getData(1);
                if (timeA == null || timeB == null) {
                    Log.verbose(LOG_TAG, "time is null when calculateKline_zlmm");
                    return;
                }
                int[] drawIds = {36910, 36911, 36912, 36913};
                double[][] drawValues = new double[drawIds.length][];
                int targetLength = timeA.length;
                for (int j = 0; j < drawIds.length; j++) {
                    // Four items are created, each sized to the ext time series and each marked
                    // symmetrical and in need of formatting.
                    CurveObj.EQCurveItemData drawData = curveObj.buildCurveItem(drawIds[j], targetLength, 0, false);
                    drawData.symmetricalTag = true;
                    drawData.setNeedFormat(true);
                    drawValues[j] = drawData.data;
                }
                // -2.147483648E9 marks a point without a value
                int baseIndex = 0;
                for (int i2 = 0; i2 < timeA.length; i2++) {
                    // toRealTime converts the ext time before the lookup; starting at baseIndex
                    // means earlier base entries are not searched again.
                    int baseOffset = curveObj.findTimeIndex(baseIndex, curveObj.toRealTime(timeA[i2]), timeB);
                    // A negative index means the time has no counterpart in timeB, so all four
                    // outputs for that point get the missing marker.
                    if (baseOffset < 0) {
                        drawValues[0][i2] = -2.147483648E9d;
                        drawValues[1][i2] = -2.147483648E9d;
                        drawValues[2][i2] = -2.147483648E9d;
                        drawValues[3][i2] = -2.147483648E9d;
                    } else {
                        // The start moves only on a match; a miss leaves the next search beginning
                        // at the same place.
                        baseIndex = baseOffset + 1;
                        // An invalid value in any of the four base inputs blanks the whole point,
                        // not just the sum that uses it.
                        if (CurveUtilTool.isInvalidValue(dataA[baseOffset]) || CurveUtilTool.isInvalidValue(dataB[baseOffset]) || CurveUtilTool.isInvalidValue(dataC[baseOffset]) || CurveUtilTool.isInvalidValue(dataD[baseOffset])) {
                            drawValues[0][i2] = -2.147483648E9d;
                            drawValues[1][i2] = -2.147483648E9d;
                            drawValues[2][i2] = -2.147483648E9d;
                            drawValues[3][i2] = -2.147483648E9d;
                        } else {
                            // Example: A=3, B=2, C=-1, D=4 gives valueA 5, valueB 3 and valueC 8.
                            double valueA = dataA[baseOffset] + dataB[baseOffset];
                            double valueB = dataC[baseOffset] + dataD[baseOffset];
                            double valueC = valueA + valueB;
                            drawValues[0][i2] = valueA;
                            drawValues[1][i2] = valueB;
                            drawValues[2][i2] = valueC;
                            // The fourth line is written only when valueA is not below zero (the
                            // negated test also lets NaN through); otherwise that point keeps
                            // whatever buildCurveItem put there.
                            if (!(valueA < 0.0d)) {
                                // dataE is indexed by the ext position i2, not baseOffset, because
                                // it comes from the ext file.
                                double e = dataE[i2];
                                // A zero divisor is replaced by 1. Example: valueC 8 with e 40
                                // gives |800/40| = 20, and with e 0 it gives 800.
                                if (e == 0.0d) {
                                    e = 1.0d;
                                }
                                drawValues[3][i2] = Math.abs((valueC * 100.0d) / e);
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when the desc has no data ids; nothing is built.
            Log.verbose(LOG_TAG, "dataIds is error when calculateKline_zlmm");
        }
    }

    /**
     * Writes source divided by curve's unit, rounded to the nearest whole number, into target;
     * target's length sets the loop, so entries past the end of source become the missing marker.
     */
    private static void scaleByDivisor(StuffCurveStruct curve, double[] source, double[] target) {
        if (PatchProxy.proxy(new Object[]{curve, source, target}, null, changeQuickRedirect, true, 15486,
                new Class[]{StuffCurveStruct.class, double[].class, double[].class}, Void.TYPE).isSupported) {
            return;
        }
        int divisor = CurveObj.getUnit(curve);
        // A unit of 0 or Integer.MIN_VALUE means no scaling, and source is copied unchanged.
        if (divisor == 0 || divisor == Integer.MIN_VALUE) {
            System.arraycopy(source, 0, target, 0, source.length);
            return;
        }
        for (int i = 0; i < target.length; i++) {
            // Inputs already holding the missing marker stay markers instead of being divided.
            boolean isNaN = i >= source.length || source[i] == -2.147483648E9d;
            if (isNaN) {
                target[i] = -2.147483648E9d;
            } else {
                // Math.round rounds halves up: 12350 / 100 = 123.5 becomes 124, and -2.5 becomes
                // -2.
                target[i] = Math.round(source[i] / divisor);
            }
        }
    }
}
