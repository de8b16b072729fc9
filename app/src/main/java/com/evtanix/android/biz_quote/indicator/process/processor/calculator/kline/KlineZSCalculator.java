/*
 * Builds a previous-close line by shifting a source series one bar to the right, so each bar from
 * index 1 takes the value of the bar before it. calculate2 delegates to calculateZsLine, which
 * returns without building anything when the base file, the ids or the source array is missing.
 * setPreCloseAt writes each shifted value.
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

/**
 * 昨收计算
 *
 */
public class KlineZSCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineZSCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculateZsLine(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15366, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_zuoshou");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_zuoshou");
            return;
        }
        Object obj = baseFile.getData(dataIds[0]);
        if (obj instanceof double[]) {
            double[] data = (double[]) obj;
            int length = data.length;
            double[] result = curveObj.buildCurveItem(saveDataIds[0], length, 0, true).data;
            // Bar 0 has no earlier bar, so it gets the Integer.MIN_VALUE marker.
            if (length > 0) {
                result[0] = -2.147483648E9d;
            }
            // Starting no lower than 1 keeps i - 1 valid. Bars from 1 up to a larger first index
            // keep what buildCurveItem put there. For example, source [0, 10.5, 10.7] gives [MIN,
            // MIN, 10.5].
            int startIndex = Math.max(baseFile.getFirstIndex(), 1);
            int i = startIndex;
            while (i < length) {
                int prevIndex = i - 1;
                setPreCloseAt(i, data[prevIndex], result);
                i++;
            }
        }
    }

    /**
     * A zero source value is treated as missing and written as the Integer.MIN_VALUE marker, not
     * as a price of zero.
     */
    private static void setPreCloseAt(int index, double zs, double[] result) {
        if (zs == 0.0d) {
            result[index] = -2.147483648E9d;
        } else {
            result[index] = zs;
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, this, changeQuickRedirect, false, 15365, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateZsLine(curveObj, desc);
    }
}
