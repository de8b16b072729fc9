/*
 * Computes, for each entry of base-file series dataIds[0], its difference from the previous entry
 * multiplied by 100, plus a colour by sign, into the item saved under the first draw data id.
 * Entry 0 is instead compared with curveObj.getBaseValue() through initFirstValue and is not
 * multiplied. Missing or zero inputs become -2.147483648E09 with the neutral colour colors[2];
 * colors[0] marks a rise and colors[1] a fall.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

/**
 * Description: 涨跌B/P
 */
public class KlineZhangFuBPCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineZhangFuBPCalculato";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        calculateZhangfuBp(curveObj, curveLineDesc);
    }

    /**
     * Index 0 has no earlier entry in the series, so the curve's base value stands in for it.
     */
    private static void initFirstValue(CurveObj curveObj, String[] colors, double[] resultData, String[] resultColor,
                                         double closePrice) {
        setChangeAt(0, closePrice, curveObj.getBaseValue(), resultData, resultColor, colors);
    }

    /**
     * A zero on either side is treated like an invalid value. Example: closePrice 10.5 and
     * baseValue 10.2 give 0.3 with colors[0], while 10.2 against 10.5 gives -0.3 with colors[1].
     */
    private static void setChangeAt(int index, double closePrice,
                                    double baseValue, double[] resultData, String[] resultColor, String[] colors) {
        if (closePrice == 0 || baseValue == 0 ||
                CurveObj.isInvalidValue(closePrice) || CurveObj.isInvalidValue(baseValue)) {
            resultData[index] = -2.147483648E09;
            resultColor[index] = colors[2];
        } else {
            resultData[index] = closePrice - baseValue;

            if (resultData[index] > 0) {
                resultColor[index] = colors[0];
            } else if (resultData[index] < 0) {
                resultColor[index] = colors[1];
            } else {
                resultColor[index] = colors[2];
            }
        }
    }

    private void calculateZhangfuBp(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLineDesc) {
        StuffCurveStruct stuffCurveStuct = curveObj.getBaseFile();
        if (stuffCurveStuct == null) {
            return;
        }
        int[] dataIds = curveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_zhangfu");
            return;
        }
        int[] saveDataIds = curveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zhangfu");
            return;
        }
        String[] colors = curveLineDesc.getColors();
        // setChangeAt reads colors[0] through colors[2], so fewer than three entries stops the
        // calculation before anything is built.
        if (colors == null || colors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu");
            return;
        }
        double[] closePrices = stuffCurveStuct.getData(dataIds[0]);
        // For a double[] variable this instanceof test is false only when it is null.
        if (closePrices instanceof double[]) {
            int dataCount = closePrices.length;
            CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(saveDataIds[0], dataCount, 0, true);
            double[] resultData = curveItemData.data;
            String[] resultColor = curveItemData.color;

            // Index 0 is handled separately, so the loop starts at 1 or later and can always read
            // i - 1. With a larger first index, slots 1 to nStart - 1 are not written here.
            int nStart = stuffCurveStuct.getFirstIndex();
            if (nStart < 1) {
                nStart = 1;
            }

            if (dataCount >= 1) {
                resultData[0] = -2.147483648E09;
                resultColor[0] = colors[2];
                initFirstValue(curveObj, colors, resultData, resultColor, closePrices[0]);
            }
            for (int i = nStart; i < dataCount; i++) {
                setChangeAt(i, closePrices[i], closePrices[i - 1], resultData, resultColor, colors);
                // Scales the stored difference by 100, so 0.3 becomes 30. Index 0 lies outside
                // this loop and stays unscaled.
                resultData[i] = resultData[i] * 100;

            }
        }
    }
}
