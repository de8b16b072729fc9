/*
 * Produces a marker series with one slot per entry of base-file series 1, saved under the first
 * draw data id. Each entry is passed through toRealTime and looked up in series 8284 of the
 * curve's data table. The matched position then indexes series 8289, and the values there and at
 * the two positions before it decide the mark. calculate2 only forwards to calculateZyzsTriangle,
 * and the class keeps no state between calls.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class KlineZYZSGreenTriangleCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineZYZSCalculator";
    public static final int DEFAULT_PERIOD = 48;

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        calculateZyzsTriangle(curveObj, curveLineDesc);
    }


    /**
     * Marks each matched position: -2 where the 8289 series turns down, -3 where it turns up, -1 otherwise.
     *
     * @param curveObj curveObj
     */
    private void calculateZyzsTriangle(CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLineDesc) {
        StuffCurveStruct stuffCurveStruct = curveObj.getBaseFile();
        if (stuffCurveStruct == null) {
            return;
        }
        int[] dataIds = curveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            return;
        }
        int[] calculateDataIds = curveLineDesc.getCalculateDataIds();
        if (calculateDataIds == null || calculateDataIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateKline_kline_zyzs_triangle");
            return;
        }
        int[] saveDataIds = curveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_kline_zyzs_triangle");
            return;
        }

        CurveObj.EQCurveItemData curveItemData1 = (CurveObj.EQCurveItemData) curveObj.getEqDataTable().get(8289);
        if (curveItemData1 == null) {
            Log.verbose(TAG, "zyzs data is null when calculateKline_kline_zyzs_triangle");
            return;
        }

        double[] indiezb = curveItemData1.getData7();
        // At least four 8289 values are required; a shorter series returns before the output item
        // is built.
        if (indiezb == null || indiezb.length <= 3) {
            return;
        }
        CurveObj.EQCurveItemData curveItemData2 = (CurveObj.EQCurveItemData) curveObj.getEqDataTable().get(8284);
        if (curveItemData2 == null) {
            return;
        }
        double[] closingPrices = stuffCurveStruct.getData(1);
        double[] indie8 = curveItemData2.getData7();
        if (closingPrices == null || indie8 == null) {
            return;
        }
        double[] tmpResults8 = curveObj.buildCurveItem(saveDataIds[0], closingPrices.length, 0, false).data;
        // Start position for each search. It is set to one past the previous match, so each lookup
        // is handed a start after the last hit rather than 0.
        int lastTimeFind = 0;
        for (int i = 0; i < closingPrices.length; i++) {
            double closingPrice = closingPrices[i];
            int matchPos = curveObj.findIndexOfValue(lastTimeFind, curveObj.toRealTime(closingPrice), indie8);

            // Entries with no match in 8284 are skipped and keep whatever buildCurveItem stored;
            // lastTimeFind is not advanced for them.
            if (matchPos < 0) {
                continue;
            }
            lastTimeFind = matchPos + 1;
            // Positions 0 and 1 lack two earlier 8289 values to compare, so they are marked -1.
            if (matchPos == 0 || matchPos == 1) {
                tmpResults8[i] = -1;
                continue;
            }
            // The position comes from series 8284, so it can lie past the end of 8289; such a slot
            // is left unwritten.
            if (matchPos >= indiezb.length) {
                continue;
            }
            // Example: 8289 values 3, 5, 4 at matchPos-2..matchPos rise then fall, so the slot
            // gets -2. Values 5, 3, 4 fall then rise and give -3 below. Equal neighbours such as
            // 5, 5, 4 fail both strict tests and end as -1.
            if ((indiezb[matchPos] < indiezb[matchPos - 1]) && indiezb[matchPos - 1] > indiezb[matchPos - 2]) {
                tmpResults8[i] = -2;
                continue;
            }

            if ((indiezb[matchPos] > indiezb[matchPos - 1]) && indiezb[matchPos - 1] < indiezb[matchPos - 2]) {
                tmpResults8[i] = -3;
                continue;
            }
            tmpResults8[i] = -1;
        }
    }
}
