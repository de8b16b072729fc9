/*
 * Builds a per-bar difference series in which each slot holds the source value minus the one
 * before it, and the first slot copies the raw value. The differences are computed only for stock
 * period 5; any other period fills the whole item with -2.147483647E9 instead. calculate2
 * delegates to the static helper. Both methods return early when PatchProxy reports the call as
 * supported.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlineRZCCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineSQJZCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;
	
    private static void calculateKlineZuoshou(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, null, changeQuickRedirect, true, 15347, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        // When either id array is null or empty, the nested checks fall through to a verbose log
        // naming it. A base-file column that is not a double[] returns with no log and no item.
        if (dataIds != null && dataIds.length != 0) {
            int[] drawDataIds = eqCurveLineDesc.getDrawDataIds();
            if (drawDataIds != null && drawDataIds.length != 0) {
                Object data = baseFile.getData(dataIds[0]);
                if (data instanceof double[]) {
                    double[] sourceValues = (double[]) data;
                    int length = sourceValues.length;
                    // The item has the same length as the source column, so every index the loops
                    // below touch is valid for both arrays.
                    CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(drawDataIds[0], length, 0, true);
                    double[] itemValues = itemData.data;
                    // needFormat is not set on this path, only on the difference path below.
                    if (curveObj.getStockPeriod() != 5) {
                        for (int i = 0; i < itemValues.length; i++) {
                            itemValues[i] = -2.147483647E9d;
                        }
                        return;
                    }
                    // Slot 0 has no previous bar, so it copies the raw value when the source
                    // is non-empty.
                    if (length > 0) {
                        itemValues[0] = sourceValues[0];
                    }
                    // The loop starts at the base file's first index but never below 1, because
                    // index - 1 must exist. Slots from 1 up to that first index keep the values
                    // buildCurveItem gave them. For a source of 100, 103, 101 with first index 0,
                    // the result is 100, 3, -2.
                    for (int index = Math.max(baseFile.getFirstIndex(), 1); index < length; index++) {
                        // A difference is taken only when both neighbours are valid. Otherwise the
                        // slot gets the same -2.147483647E9 value that the other-period case
                        // writes.
                        if (!CurveObj.isInvalidValue(sourceValues[index]) && !CurveObj.isInvalidValue(sourceValues[index - 1])) {
                            itemValues[index] = sourceValues[index] - sourceValues[index - 1];
                        } else {
                            itemValues[index] = -2.147483647E9d;
                        }
                    }
                    itemData.needFormat = true;
                    return;
                }
                return;
            }
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zuoshou");
            return;
        }
        Log.verbose(TAG, "dataIds is error when calculateKline_zuoshou");
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15346, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateKlineZuoshou(curveObj, eqCurveLineDesc);
    }
}
