/*
 * Computes the absolute change of each price entry against a previous value, with a colour by
 * sign, into the item saved under the first draw data id. Ext data 33552 switches calculateZhangfu
 * to calculateZhangfuNew, which reads previous values from series 72. Otherwise each entry of
 * series dataIds[0] is compared with the one before it. Index 0 is compared with
 * curveObj.getBaseValue(), and setChangeAt writes every slot using plain subtraction, with no
 * scaling or market rounding.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

/**
 * Description: 涨跌额
 */
public class KlineZhangfueCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineZhanfueCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        calculateZhangfu(curveObj, curveLineDesc);
    }

    /**
     * Index 0 has no earlier entry, so the curve's base value serves as its previous value.
     */
    private static void initFirstValue(CurveObj curveObj, String[] colors, double[] resultData, String[] resultColor, double closePrice) {
        double baseValue = curveObj.getBaseValue();
        setChangeAt(0, closePrice, baseValue, resultData, resultColor, colors);
    }

    public static void calculateZhangfu(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLineDesc) {
        StuffCurveStruct stuffCurveStruct = curveObj.getBaseFile();
        if (stuffCurveStruct == null) {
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
        if (colors == null || colors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu");
            return;
        }

        double[] closePrices = null;
        Object oMinuteData = stuffCurveStruct.getExtData(33552);
        if (oMinuteData != null) {
            calculateZhangfuNew(curveObj, curveLineDesc);
        } else {
            closePrices = stuffCurveStruct.getData(dataIds[0]);
            if (closePrices instanceof double[]) {
                int dataCount = closePrices.length;
                CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(saveDataIds[0], dataCount, 0, true);
                double[] resultData = curveItemData.data;
                String[] resultColor = curveItemData.color;
                // The item is built before this check, so an empty series still leaves an empty
                // output item; returning here skips the writes to index 0.
                if (dataCount == 0) {
                    return;
                }
                resultData[0] = -2.147483648E09;
                resultColor[0] = colors[2];

                // Starting at 1 or later keeps closePrices[i - 1] in range; slots from 1 up to the
                // first index stay as built.
                int nStart = stuffCurveStruct.getFirstIndex();
                if (nStart < 1) {
                    nStart = 1;
                }
                initFirstValue(curveObj, colors, resultData, resultColor, closePrices[0]);
                for (int i = nStart; i < dataCount; i++) {
                    setChangeAt(i, closePrices[i], closePrices[i - 1], resultData, resultColor, colors);
                }
            }
        }
    }

    private static void calculateZhangfuNew(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLineDesc) {
        StuffCurveStruct stuffCurveStruct = curveObj.getBaseFile();
        if (stuffCurveStruct == null) {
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
        if (colors == null || colors.length < 3) {
            Log.verbose(TAG, "colors is error when calculateKline_zhangfu");
            return;
        }
        // getData results are tested with instanceof before use. Anything that is not a double[],
        // including null, leaves the array null and skips the calculation.
        Object oPreClosePricesAll = stuffCurveStruct.getData(72);
        double[] preClosePricesAll = null;
        if (oPreClosePricesAll instanceof double[]) {
            preClosePricesAll = (double[]) oPreClosePricesAll;
        }
        Object oCurClosePrices = stuffCurveStruct.getData(dataIds[0]);
        double[] curClosePrices = null;
        if (oCurClosePrices instanceof double[]) {
            curClosePrices = (double[]) oCurClosePrices;
        }
        if (preClosePricesAll != null && curClosePrices != null) {
            // The output length follows series 72. With an empty series 72, nothing is written
            // after the item is built.
            int dataCount = preClosePricesAll.length;
            int curDataCount = curClosePrices.length;
            CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(saveDataIds[0], dataCount, 0, true);
            double[] resultData = curveItemData.data;
            String[] resultColor = curveItemData.color;
            if (dataCount == 0) {
                return;
            }
            resultData[0] = -2.147483648E09;
            resultColor[0] = colors[2];

            int nStart = stuffCurveStruct.getFirstIndex();
            if (nStart < 1) {
                nStart = 1;
            }
            // Series 72 can hold entries while the current series is empty; slot 0 then keeps the
            // sentinel written above.
            if (curDataCount >= 1) {
                initFirstValue(curveObj, colors, resultData, resultColor, curClosePrices[0]);
            }
            for (int i = nStart; i < dataCount; i++) {
                // The previous value for i is series 72 at i - 1, replaced by the current series'
                // entry at i - 1 when it is 0 or invalid and that entry exists. Example: series 72
                // holds 0 at i - 1 and the current series holds 9.8 there, so the change at i is
                // measured from 9.8.
                double preClosePrice = preClosePricesAll[i - 1];
                if (preClosePrice == 0
                        || CurveUtilTool.isInvalidValue(preClosePrice)) {
                    if (curDataCount > (i - 1)) {
                        preClosePrice = curClosePrices[i - 1];
                    }
                }
                // Indices past the end of the current series get a close of 0, which setChangeAt
                // records as the sentinel with colors[2].
                if (curDataCount > i) {
                    setChangeAt(i, curClosePrices[i], preClosePrice, resultData, resultColor, colors);
                } else {
                    setChangeAt(i, 0, preClosePrice, resultData, resultColor, colors);
                }
            }
        }
    }

    /**
     * A zero on either side counts as missing and yields -2.147483648E09 with colors[2]. Otherwise
     * the slot holds closePrice - preValue: 10.2 after 10.5 gives -0.3 with colors[1], and an
     * exact tie gives 0 with colors[2].
     */
    private static void setChangeAt(int i, double closePrice, double preValue, double[] resultData,
                                    String[] resultColor, String[] colors) {
        if (closePrice == 0 || preValue == 0 || CurveObj.isInvalidValue(closePrice) || CurveObj.isInvalidValue(preValue)) {
            resultData[i] = -2.147483648E09;
            resultColor[i] = colors[2];
        } else {
            resultData[i] = closePrice - preValue;
            if (resultData[i] > 0) {
                resultColor[i] = colors[0];
            } else if (resultData[i] < 0) {
                resultColor[i] = colors[1];
            } else {
                resultColor[i] = colors[2];
            }
        }
    }
}
