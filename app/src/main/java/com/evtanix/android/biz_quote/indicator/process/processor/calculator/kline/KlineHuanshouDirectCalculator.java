/*
 * Copies an already computed turnover series from the base file into a drawable curve. Invalid
 * points are replaced by the constant -2.147483648E09. calculate2 calls calculateHuanshouDirect,
 * which checks the description and base file and picks the source array from the data ids. It then
 * passes that array to fillHuanshouDirect, which writes into the array for the first draw id from
 * the base file's first index on.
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

public class KlineHuanshouDirectCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineHuanshouDirectCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void calculateHuanshouDirect(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15337, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        // lineDesc is checked here even though calculate2 marks it @NonNull, because this private
        // method runs the check itself.
        if (lineDesc == null) {
            Log.verbose(TAG, "lineDesc is null");
            return;
        }
        // 从desc中获取计算指标需要的数据
        int[] ids = lineDesc.getDataIds();
        if (baseFile == null || ids == null || ids.length == 0) {
            Log.verbose(TAG, "param is error when calculateKline_huanshou");
            return;
        }
        // 指标需要生成的数据
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_huanshou");
            return;
        }
        double[] free = null;
        Object value;
        // Every id is looked up and each double[] found replaces the previous one, so the last
        // matching id in the list is the source. With ids {a, b} both present, b's series is used.
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            value = baseFile.getData(id);
            if (value instanceof double[]) {
                free = (double[]) value;
            }
        }
        if (free == null) {
            Log.verbose(TAG, "data is null when calculateKline_huanshou");
            return;
        }
        // Only the first draw id is filled, even when the description lists more.
        fillHuanshouDirect(curveObj, baseFile, saveDataIds[0], free);
    }


    private void fillHuanshouDirect(@NonNull CurveObj curveObj, StuffCurveStruct baseFile, int saveDataId, double[] huan) {
        if (PatchProxy.proxy(new Object[]{curveObj, baseFile, new Integer(saveDataId), huan}, this, changeQuickRedirect, false, 15338, new Class[]{CurveObj.class, StuffCurveStruct.class, Integer.TYPE, double[].class}, Void.TYPE).isSupported) {
            return;
        }
        //先设置起点值
        double t = huan.length > 0 ? huan[0] : 0;
        //设置起点日期
        int startIdx = baseFile.getFirstIndex();
        int length = huan.length;
        final double[] data = curveObj.getDataArray(saveDataId, length, 0);
        if (t == 0 || CurveUtilTool.isInvalidValue(t)) {
            Log.verbose(TAG, "data is invalid when calculateKline_huanshou");
        }
        //轮巡
        for (int i = startIdx; i < length; i++) {
            // The length guard always holds here, because length is huan.length.
            double freeVal = (huan.length > i) ? huan[i] : 0;
            if (CurveObj.isInvalidValue(freeVal)) {
                data[i] = -2.147483648E09;
            } else {
                data[i] = freeVal;
            }
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, this, changeQuickRedirect, false, 15336, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateHuanshouDirect(curveObj, lineDesc);
    }
}
