/*
 * Turns each input value into a level around the previous close: a valid nonzero input p becomes
 * prevClose × (1 + p / 10000). Zero or invalid-marker inputs repeat the last computed level. The
 * output goes, from firstIndex on, into the array that CurveObj.getDataArray returns for the first
 * draw id.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class FenshiLeadCalculator implements IIndicatorCalculator {
    private static final String TAG = "FenshiLeadCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateLead(curveObj, lineDesc);
    }

    private static void calculateLead(CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }

        int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_lead");
            return;
        }
        int[] saveDataIds = eqCurveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_lead");
            return;
        }

        double prevClose = curveObj.getPrevClose();
        // prevClose is both the base of every output and the fill for leading gaps, so an invalid
        // marker stops the method.
        if (CurveUtilTool.isInvalidMarker(prevClose)) {
            return;
        }

        double[] price = null;
        double[] allCcByte = struct.getData(dataIds[0]);
        if (allCcByte instanceof double[]) {
            price = (double[]) allCcByte;
        }
        if (price == null || price.length == 0) {
            Log.verbose(TAG, "data is null when calculateFenshi_lead");
            return;
        }

        final int firstIndex = struct.getFirstIndex();
        final int length = price.length;
        if (firstIndex >= length || length == 0) {
            Log.verbose(TAG, "firstIndex is error when calculateFenshi_lead");
            return;
        }
        // The output is written straight into the array from getDataArray rather than through
        // buildCurveItem, and no tag or colours are set.
        double[] values = curveObj.getDataArray(saveDataIds[0], length, 0);
        double lastValue = firstIndex > 0 ? values[firstIndex - 1] : prevClose;//牛熊分界线值为第一个点的昨收盘，如过开头是无效点，此无效点也等于牛熊分界线
        for (int i = firstIndex; i < length; i++) {
            if (price[i] == 0 || CurveUtilTool.isInvalidMarker(price[i])) {
                // A gap after a valid point repeats that point. Leading gaps get prevClose, unless
                // the method resumes from the previous output.
                values[i] = lastValue;
            } else {
                double chajia = price[i] / 10000;
                // Example: prevClose 10.00 and input 250 give 10.00 × (1 + 0.025) = 10.25, and a
                // following input of 0 also gets 10.25.
                values[i] = prevClose * (1 + chajia);
                lastValue = values[i];
            }
        }
    }
}
