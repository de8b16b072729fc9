/*
 * Builds a line that shows, at each bar of period-5 data, the source value of the bar before it,
 * with the chart's base value at bar 0. For other periods the line is filled with the -2147483647
 * marker. calculate2 delegates to calculateZjLine, which builds nothing when the base file, the
 * data ids, the draw ids or the source array is missing.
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
 * 前值线计算：取上一根K线的数据
 *
 */
public class KlineZJCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineSQJZCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculateZjLine(CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15364, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct stuffCurveStuct = curveObj.getBaseFile();
        if (stuffCurveStuct == null) {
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
        Object sq = stuffCurveStuct.getData(dataIds[0]);
        if (sq instanceof double[]) {
            double[] sqData = (double[]) sq;
            int length = sqData.length;
            CurveObj.EQCurveItemData sqItem = curveObj.buildCurveItem(saveDataIds[0], length, 0, true);
            double[] data = sqItem.data;
            // Only stockPeriod 5 gets real values, and only that path sets needFormat.
            if (curveObj.getStockPeriod() == 5) {
                double baseValue = curveObj.getBaseValue();
                if (length > 0) {
                    // Integer.MIN_VALUE as the base value means no base is known. Bar 0 then gets
                    // -2147483647, which is one above that value.
                    if (baseValue == -2.147483648E9d) {
                        data[0] = -2147483647.0d;
                    } else {
                        data[0] = baseValue;
                    }
                }
                // The loop starts at the base file's first index, but never below 1, so i - 1
                // stays in range. For example, sqData [a, b, c] with first index 0 gives [base, a,
                // b]. When the first index is larger, entries from 1 up to it are not written.
                int startIndex = Math.max(stuffCurveStuct.getFirstIndex(), 1);
                for (int i = startIndex; i < length; i++) {
                    data[i] = sqData[i - 1];
                }
                sqItem.needFormat = true;
                return;
            }
            // Periods other than 5 get -2147483647 in every slot, including bar 0.
            for (int i = 0; i < data.length; i++) {
                data[i] = -2147483647.0d;
            }
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, this, changeQuickRedirect, false, 15363, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateZjLine(curveObj, desc);
    }
}
