/*
 * Computes MACD-style DIF, DEA and histogram lines locally from a single price series of a curve's
 * base data. It writes them, plus a colour label for each bar, into local data slots. The same
 * calculator is registered under ids 8204 and 8034, so both run identical code with whatever
 * parameters their descriptor carries. The exponential averages carry from bar to bar, so bars are
 * processed in order.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class MACDCloudIndicatorProcessor extends SystemIndicatorProcessor {

    private static final String logTag = "MACDCloudIndicatorProcessor";

    private static final IIndicatorCalculator macdCalculator
            = MACDCloudIndicatorProcessor::calculateMacd;

    /**
     * Requires base data, at least one data id, at least two colours and three parameters, and
     * returns without writing otherwise. Only the first data id is read. Nothing is written either
     * when that id has no double array.
     */
    private static void calculateMacd(final CurveObj curveObj, final CurveLineParser.EQCurveLineDesc desc) {
        // Get base data
        StuffCurveStruct curveData = curveObj.getBaseFile();
        if (curveData == null) {
            return;
        }

        int[] techDataIds = desc.getDataIds();
        if (techDataIds == null || techDataIds.length == 0) {
            Log.verbose(logTag, "dataIds is null when calculate_macd");
            return;
        }

        String[] colors = desc.getColors();
        if (colors == null || colors.length < 2) {
            Log.verbose(logTag, "colors is error when calculate_macd");
            return;
        }

        int[] techParams = desc.getTechParam();
        if (techParams == null || techParams.length < 3) {
            Log.verbose(logTag, "techParam is error when calculate_macd");
            return;
        }

        double[] initialArray = curveData.getData(techDataIds[0]);
        // Extra value 6 is used only as the fallback for an invalid first bar; when it is not a
        // Double, 0 is used instead.
        Object tmp = curveData.getExtData(6);
        if (initialArray instanceof double[]) {
            final int dataLength = initialArray.length;
            final int[] localTechDataIds = new int[]{36881, 36882, 36883};
            final double[][] values = new double[localTechDataIds.length][];
            for (int i = 0; i < localTechDataIds.length; i++) {
                values[i] = curveObj.getDataArray(localTechDataIds[i], dataLength, 0);
            }
            final String[] colorValues = curveObj.getDataLabels(36883, dataLength);
            double emaShort = 0.0D;
            double emaLong = 0.0D;
            double dea = 0.0D;
            for (int i = 0; i < dataLength; i++) {

                // replace invalid values with the previous one (or the extra value for the first bar)
                if (CurveObj.isInvalidValue(initialArray[i])) {
                    if (i == 0) {
                        if (tmp instanceof Double) {
                            initialArray[i] = (Double) tmp;
                        } else {
                            initialArray[i] = 0.0D;
                        }
                    } else {
                        initialArray[i] = initialArray[i - 1];
                    }
                }

                double diff;
                // techParams[0] sets the period for emaShort, [1] for emaLong and [2] for dea, and
                // each average advances from its value at the previous bar.
                if (i > 0) {
                    int n1 = techParams[0];
                    int n2 = techParams[1];
                    int n3 = techParams[2];
                    emaShort = CurveUtilTool.ema(initialArray[i], n1, emaShort);
                    emaLong = CurveUtilTool.ema(initialArray[i], n2, emaLong);
                    diff = emaShort - emaLong;
                    dea = CurveUtilTool.ema(diff, n3, dea);
                } else {
                    int n1 = techParams[0];
                    int n2 = techParams[1];
                    int n3 = techParams[2];
                    // The first bar seeds both price averages with its own price and seeds DEA
                    // with its own DIF, instead of starting from zero.
                    emaShort = CurveUtilTool.ema(initialArray[i], n1, initialArray[i]);
                    emaLong = CurveUtilTool.ema(initialArray[i], n2, initialArray[i]);
                    diff = emaShort - emaLong;
                    dea = CurveUtilTool.ema(diff, n3, diff);
                }

                values[0][i] = diff;
                values[1][i] = dea;
                // For example, DIF 0.5 and DEA 0.3 give a histogram of 0.4, labelled colors[0]. A
                // zero or negative histogram takes colors[1].
                values[2][i] = 2 * (diff - dea);
                colorValues[i] = (values[2][i] > 0) ? colors[0] : colors[1];
            }

            // fill data
            curveObj.fillTechData(curveObj.getTechType2(), localTechDataIds, curveObj.getStockPeriod());
        }
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        return ImmutableMap.of(
                8204, macdCalculator,
                8034, macdCalculator);
    }

    @Override
    public String getLogTag() {
        return logTag;
    }
}
