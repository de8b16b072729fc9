/*
 * Builds a step line from one input series of the curve's base data: each output point takes the
 * latest nonzero, valid input value at or before it, so gaps repeat the last real value. The
 * public entry forwards to a static worker that checks the base data, both id arrays and the
 * previous close, logging and returning early on any failure. It then fills the item registered
 * under the first draw id from firstIndex onward, and records in the item's symmetricalTag whether
 * no real value was found.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

import java.util.Arrays;

public class FenshiChicangCalculator implements IIndicatorCalculator {
    private static final String TAG = "FenshiChicangCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateChicang(curveObj, lineDesc);
    }

    private static void calculateChicang(CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:struct == null");
            }
            return;
        }

        int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_chicang");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:(dataIds == null || dataIds.length < 0)");
            }
            return;
        }
        int[] saveDataIds = eqCurveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_chicang");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:(saveDataIds == null || saveDataIds.length == 0) ");
            }
            return;
        }

        // The previous close is only checked here and never enters the arithmetic; an invalid one
        // stops the calculation before any item is built.
        double prevClose = curveObj.getPrevClose();
        if (CurveUtilTool.isInvalidValue(prevClose)) {
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:CurveUtilTool.isNull(prevClose)");
            }
            return;
        }

        double[] price = null;
        double[] allCcByte = struct.getData(dataIds[0]);
        // getData already returns double[], so this check only filters out null; any non-null
        // array is taken as the price series.
        if (allCcByte instanceof double[]) {
            price = (double[]) allCcByte;
            Log.info(TAG, "calculateFenshi_chicang():" + "price" + " Array size=" + price.length + ", content=" + Arrays.toString(price));

        }
        if (price == null || price.length == 0) {
            Log.verbose(TAG, "data is null when calculateFenshi_chicang");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:(price == null || price.length == 0)");
            }
            return;
        }
        final int firstIndex = struct.getFirstIndex();
        final int length = price.length;
        // firstIndex is where this pass starts writing; if it lies at or past the end of the input
        // there is nothing to fill.
        if (firstIndex >= length) {
            Log.verbose(TAG, "firstIndex is error when calculateFenshi_chicang firstIndex=" + firstIndex + ", length=" + length);
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:firstIndex is error when calculateFenshi_chicang firstIndex=" + firstIndex + ", length=" + length);
            }
            return;
        }
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(saveDataIds[0], length, 0, false);

        final double[] values = itemData.data;
        // Seed for the carry-forward: on a pass starting at index 0 it is the first input value,
        // while for firstIndex > 0 the seed and the tag are read from the item's existing output
        // at firstIndex - 1 and its stored tag, so the line continues from there.
        double value = price[firstIndex];

        boolean tag = true;
        if (firstIndex > 0) {
            tag = itemData.symmetricalTag;
            value = values[firstIndex - 1];
        }

        for (int i = firstIndex; i < length; i++) {
            // Zero counts as missing, like an invalid value. Example: inputs [invalid, 5, 0, 7]
            // from index 0 give [2147483647, 5, 5, 7], and the tag ends false.
            if (!CurveUtilTool.isInvalidValue(price[i]) && price[i] != 0) {
                value = price[i];
                tag = false;
            } else if (i == 0) {
                value = 2147483647;
            }
            values[i] = value;
        }
        // The tag stays true only if no index in this pass had a usable value and, when resuming,
        // the stored tag was already true.
        itemData.symmetricalTag = tag;
    }
}
