/*
 * Computes a turnover-rate curve as 100 × volume ÷ free float for each bar. The free float series
 * comes from data id 407 and the volume from id 13 of the base file. calculate2 hands to the
 * static calculateHuanshou. That method checks the ids, picks the two series out of the base file
 * by id and writes the ratio into the first draw id's array, starting at the base file's first
 * index.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlineHuanshouCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineHuanshouCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculateHuanshou(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15335, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        // 从desc中获取计算指标需要的数据
        int[] ids = lineDesc.getDataIds();
        if (ids == null || ids.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateKline_huanshou");
            return;
        }
        // 指标需要生成的数据
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_huanshou");
            return;
        }
        double[] free = null;
        double[] share = null;
        // Ids not listed in the description are never read. If an id repeats, its last double[]
        // value wins. Non-array values are skipped.
        for (int i = 0; i < ids.length; i++) {
            int dataId = ids[i];
            Object value = baseFile.getData(dataId);
            if (!(value instanceof double[])) {
                continue;
            }
            if (dataId == 407) {
                free = (double[]) value;
            } else if (dataId == 13) {
                share = (double[]) value;
            }
        }
        if (free == null || share == null) {
            Log.verbose(TAG, "data is null when calculateKline_huanshou");
            return;
        }
        //先设置起点值
        double t = free.length > 0 ? free[0] : 0;
        //设置起点日期
        int startIdx = baseFile.getFirstIndex();
        // The output length follows the volume series. When the free float series is shorter,
        // freeVal falls back to 0 and those bars get the constant -2.147483648E09.
        int length = share.length;
        final double[] data = curveObj.getDataArray(saveDataIds[0], length, 0);
        if (t == 0 || CurveUtilTool.isInvalidValue(t)) {
            Log.verbose(TAG, "data is invalid when calculateKline_huanshou");
        }
        //轮巡
        for (int i = startIdx; i < length; i++) {
            double freeVal = (free.length > i) ? free[i] : 0;
            double vol = (share.length > i) ? share[i] : 0;
            if (CurveObj.isInvalidValue(vol) || CurveObj.isInvalidValue(freeVal)) {
                data[i] = -2.147483648E09;
            } else {
                // For example, volume 5,000 with free float 1,000,000 gives 100 × 5000 ÷ 1000000 =
                // 0.5. A free float of zero or below yields the constant, which also avoids
                // dividing by zero.
                data[i] = freeVal > 0.0 ? 100 * vol / freeVal : -2.147483648E09;
            }
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15334, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateHuanshou(curveObj, lineDesc);
    }
}
