/*
 * Scales a price series by one value from the base data's extended data and writes the result to
 * the item under the first draw id. Each point from firstIndex on becomes price[i] × ext /
 * price[last], where price is series 13 and ext is the Double stored under dataIds[0]. If either
 * the last price or ext is invalid, the point is 0. Nothing is written when the extended value
 * isn't a Double or series 13 is null.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class FenshiHuanshouCalculator implements IIndicatorCalculator {
    private static final String TAG = "FenshiHuanshouCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateHuanshou(curveObj, lineDesc);
    }

    private static void calculateHuanshou(CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_huanshou");
            return;
        }
        int[] saveDataIds = eqCurveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_huanshou");
            return;
        }
        // prevClose is only a guard here: an invalid marker stops the method, but the value never
        // enters the arithmetic.
        double prevClose = curveObj.getPrevClose();
        if (CurveUtilTool.isInvalidMarker(prevClose)) {
            return;
        }
        int firstIndex = struct.getFirstIndex();
        Object cjlObject = struct.getExtData(dataIds[0]);
        // The extended data is an Object; only a Double is used, so any other type or a missing
        // entry skips the calculation without logging.
        if (cjlObject instanceof Double) {
            double[] price = struct.getData(13);
            // The item length follows series 13, not the series named by dataIds; when firstIndex
            // is at or past that length, the loop simply runs zero times.
            if (price != null) {
                int length = price.length;
                CurveObj.EQCurveItemData it = curveObj.buildCurveItem(saveDataIds[0], length, 0, false);
                double[] values = it.data;
                for (int i = firstIndex; i < length; i++) {
                    // The divisor is the last element of the series, not the point's own price.
                    // Example with firstIndex 0: price [10, 11, 12] and ext 600 give [500, 550,
                    // 600].
                    double priceClose = price[length - 1];
                    double cjl = (Double) cjlObject;
                    if (CurveObj.isInvalidValue(priceClose) || CurveObj.isInvalidValue(cjl)) {
                        values[i] = 0;
                    } else {
                        values[i] = price[i] * cjl / priceClose;
                    }
                }
            }
        }
    }
}
