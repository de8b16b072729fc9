/*
 * Computes a simple moving average of one base-file series over a window given by the first tech
 * parameter, optionally divided by a unit. calculate2 goes through calculateMA, which uses unit 1.
 * calculateMAWithUnit is public so other callers can pass another divisor. The method checks the
 * base file, unit, moving-average switch, ids and parameters in turn. Any failed check returns
 * without creating the output item. The result goes into a new curve item for the first draw id,
 * flagged for formatting.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_utils.runtimedata.QuoteRuntimeDataManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlineMACalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineMACalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculateMA(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15340, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateMAWithUnit(curveObj, lineDesc, 1);
    }

    public static void calculateMAWithUnit(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc, int unit) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc, new Integer(unit)}, null, changeQuickRedirect, true, 15341, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }

        // A unit of zero or below is rejected before it can be used as a divisor.
        if (unit <= 0) {
            return;
        }

        //如果没有开启移动平均线则不再绘制
        if (!QuoteRuntimeDataManager.INSTANCE.isMovingAverageOn() && lineDesc.getTechType() == 8202) {
            return;
        }

        // 从desc中获取计算指标需要的数据
        int[] ids = lineDesc.getDataIds();
        if (ids == null || ids.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateKline_ma");
            return;
        }
        // 指标需要生成的数据
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_ma");
            return;
        }

        int[] techParams = lineDesc.getTechParam();
        if (techParams == null || techParams.length == 0) {
            Log.verbose(TAG, "techParam is null when calculateKline_ma");
            return;
        }

        int day = techParams[0];
        if (day <= 0) {
            Log.verbose(TAG, "techParam is error when calculateKline_ma");
            return;
        }
        // st is the first index with a full window. For day 5, bars 0 to 3 get 2.147483647E09 and
        // bar 4 is the first averaged.
        int st = day - 1;
        double[] data;

        Object value = baseFile.getData(ids[0]);
        if (value instanceof double[]) {
            data = (double[]) value;
        } else {
            return;
        }

        final int length = data.length;

        final CurveObj.EQCurveItemData destItem = curveObj.buildCurveItem(saveDataIds[0], length,  0, false);
        double[] dest = destItem.data;
        // Each output re-sums its whole window, which costs about length × day operations.
        for (int i = 0; i < length; i++) {
            if (i < st) {
                dest[i] = 2.147483647E09;
            } else {
                double sum = 0.0;
                int num = 0;
                // Invalid values are left out of both the sum and the count. For day 3 over 10, 11
                // and an invalid value, the result is 21 ÷ 2 = 10.5 rather than 21 ÷ 3.
                for (int j = 0; j < day; ++j) {
                    double tmp = data[i - j];
                    if (!CurveObj.isInvalidValue(tmp)) {
                        sum += tmp;
                        ++num;
                    }
                }
                if (num > 0) {
                    // For example, with unit 100 and a window average of 10.5, the stored value is
                    // 0.105.
                    dest[i] = sum / num / unit;
                } else {
                    dest[i] = 2.147483647E09;
                }
            }
        }
        destItem.needFormat = true;
    }


    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15339, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateMA(curveObj, lineDesc);
    }
}
