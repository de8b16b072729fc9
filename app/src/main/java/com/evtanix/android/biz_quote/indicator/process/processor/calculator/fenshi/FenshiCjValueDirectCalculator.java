/*
 * Copies one input series of the curve's base data unchanged into the item under the first draw id
 * and marks that item for formatting. The series is used only when it is nonempty, covers
 * firstIndex and has the same length as the series stored under data id 1, which serves purely as
 * a length check here. Any failed check returns without touching the curve.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

import java.util.Arrays;

public class FenshiCjValueDirectCalculator implements IIndicatorCalculator {
    private static final String TAG = "FenshiCjValueDirectCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateCjValueDirect(curveObj, lineDesc);
    }

    private static void calculateCjValueDirect(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateFenshi_cj_dg");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_cj_dg");
            return;
        }
        double[] time = null;
        // Series 1 is fetched only so its length can be compared with the input below; a null
        // result stops the method.
        double[] timeCc = struct.getData(1);
        if (timeCc instanceof double[]) {
            time = timeCc;
        }
        if (time == null) {
            Log.verbose(TAG, "time is null when calculateFenshi_cj_dg");
            return;
        }

        final int firstIndex = struct.getFirstIndex();
        double[] cjValue = struct.getData(dataIds[0]);
        if (cjValue instanceof double[]) {
            final int length = cjValue.length;
            // A length mismatch with series 1 aborts, for example 240 input points against 241 in
            // series 1.
            if (firstIndex >= length || length == 0 || length != time.length) {
                Log.verbose(TAG, "firstIndex is error when calculateFenshi_cj_dg");
                return;
            }

            CurveObj.EQCurveItemData eqCurveItemData = curveObj.buildCurveItem(saveDataIds[0], length, 0, false);
            // The array that buildCurveItem prepared is replaced by a full copy, so every index,
            // including those before firstIndex, holds the input value, and later edits to the
            // item don't reach the base data.
            eqCurveItemData.data = Arrays.copyOf(cjValue, cjValue.length);
            eqCurveItemData.needFormat = true;
        }
    }
}
