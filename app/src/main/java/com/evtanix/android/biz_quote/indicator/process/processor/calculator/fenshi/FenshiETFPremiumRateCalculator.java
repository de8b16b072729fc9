/*
 * Computes a percentage difference of the price series against the iopv series, (price - iopv) /
 * iopv × 100, and colours each point by its sign. The iopv series comes from dataIds[0] and the
 * price series from dataIds[1] of the base data. The result and one colour per point go into the
 * item under saveDataIds[0], which is built with a colour array. If the iopv series is entirely
 * invalid, the item is removed and nothing is computed.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

public class FenshiETFPremiumRateCalculator implements IIndicatorCalculator {
    private static final String TAG = "FenshiETFPremiumRateCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateEtfPremiumRate(curveObj, lineDesc);
    }

    private static void calculateEtfPremiumRate(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) return;
        int[] dataIds = eqCurveLineDesc.getDataIds();
        int[] saveDataIds = eqCurveLineDesc.getDrawDataIds();

        // Two input ids are required: the first for iopv, the second for price.
        if (dataIds == null || saveDataIds == null || dataIds.length < 2) return;
        String[] colorArr = eqCurveLineDesc.getColors();
        // The line description must supply three colours: index 0 for positive points, 1 for
        // negative and 2 for zero.
        if (colorArr == null || colorArr.length < 3) {
            HXLog.fenshiLogger().d(TAG, "color is error when calculate etf premium rate");
            return;
        }

        double[] iopvValue = struct.getData(dataIds[0]);
        double[] priceValue = struct.getData(dataIds[1]);
        if (iopvValue == null || iopvValue.length == 0) return;
        if (priceValue == null || priceValue.length == 0) return;
        if (CurveUtilTool.isAllInvalid(iopvValue)) {
            curveObj.removeEqData(saveDataIds[0]);
            HXLog.fenshiLogger().i(TAG, "iopv values is invalid, don't need to calculate premium rate");
            return;
        }

        final int firstIndex = struct.getFirstIndex();
        final int length = iopvValue.length;
        // Both series must line up point for point; any length difference aborts before an item is
        // built.
        if (length != priceValue.length) return;
        CurveObj.EQCurveItemData eqCurveItemData = curveObj.buildCurveItem(saveDataIds[0], length, 0, true);

        double[] data = eqCurveItemData.data;
        String[] colors = eqCurveItemData.getColor();

        if (data == null || colors == null) return;
        for (int i = firstIndex; i < length; i++) {
            // When the iopv value is exactly 0, the point keeps whatever the item already holds
            // and only its colour is set. Example: price 10.2 and iopv 10.0 give (10.2 - 10.0) /
            // 10.0 × 100 = 2.0, coloured colorArr[0].
            if (iopvValue[i] != 0) {
                if (CurveUtilTool.isInvalidValue(priceValue[i]) || CurveUtilTool.isInvalidValue(iopvValue[i]) || iopvValue[i] <= 0) {
                    data[i] = 2147483647;
                } else {
                    data[i] = (priceValue[i] - iopvValue[i]) / iopvValue[i] * 100;
                }
            }
            // Colour follows the stored value, so a point set to 2147483647 takes the positive
            // colour.
            if (data[i] > 0) {
                colors[i] = colorArr[0];
            } else if (data[i] < 0) {
                colors[i] = colorArr[1];
            } else {
                colors[i] = colorArr[2];
            }
        }
    }
}
