/*
 * Builds a direction series for ZYZS. For each bar it finds the bar's time in the time array of
 * item 8284. It then compares the calculate item's value at that position with the one before it,
 * writing 1 for a rise, -1 for a fall and 0 otherwise. It runs only when ZYZS is enabled in the
 * main indicator settings and both item 8284 and the calculate item are already in the curve's
 * data table. If any of these is absent, it returns without building the draw item.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ZYZS箭头方向计算：上升为1，下降为-1，其余为0
 *
 */
public class KlineZYZSArrowCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineZYZSCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void calculateZyzsArrow(CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, this, changeQuickRedirect, false, 15368, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        if (!MainIndicatorSettingUtil.isZyzsEnabled()) {
            return;
        }
        int[] calIds = desc.getCalculateDataIds();
        if (calIds == null || calIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateKline_ma");
            return;
        }
        int[] saveIds = desc.getDrawDataIds();
        if (saveIds == null || saveIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_ma");
            return;
        }
        // Item 8284 supplies the time axis that bar times are matched against.
        CurveObj.EQCurveItemData zyzsItemData = (CurveObj.EQCurveItemData) curveObj.getEqDataTable().get(8284);
        if (zyzsItemData == null) {
            return;
        }
        double[] shijiData = baseFile.getData(1);
        double[] zyzsData = zyzsItemData.getData7();
        if (shijiData == null || zyzsData == null) {
            return;
        }
        Object zyzsArrowDataObj = curveObj.getEqDataTable().get(calIds[0]);
        double[] zyzsArrowDataArray = null;
        if (zyzsArrowDataObj instanceof CurveObj.EQCurveItemData) {
            zyzsArrowDataArray = ((CurveObj.EQCurveItemData) zyzsArrowDataObj).getData7();
        }
        if (zyzsArrowDataArray == null) {
            return;
        }
        // The item is sized from the calculate series rather than the bar count. The loop below
        // stops at the shorter of this and the bar time series.
        CurveObj.EQCurveItemData shangYuZuoShouItem = curveObj.buildCurveItem(saveIds[0], zyzsArrowDataArray.length, 0, false);
        double[] shangYuZuoShouData = shangYuZuoShouItem.data;
        // 从上一次匹配位置之后继续查找
        int searchStart = 0;
        int index = 0;
        while (index < shangYuZuoShouData.length && index < shijiData.length) {
            // Matching moves forward only: each search starts after the last match. A bar time
            // that lies before an already matched position is therefore not found, and a bar with
            // no match (time < 0) keeps its initial value.
            int time = curveObj.findIndexOfValue(searchStart, curveObj.toRealTime(shijiData[index]), zyzsData);
            if (time >= 0) {
                searchStart = time + 1;
                // Position 0 has no predecessor, so it is marked flat. Positions at or past the
                // end of the calculate series are left unwritten. For example, values 4 at time -
                // 1 and 5 at time give 1.
                if (time == 0) {
                    shangYuZuoShouData[index] = 0.0d;
                } else if (time < zyzsArrowDataArray.length) {
                    if (zyzsArrowDataArray[time] > zyzsArrowDataArray[time - 1]) {
                        shangYuZuoShouData[index] = 1.0d;
                    } else if (zyzsArrowDataArray[time] < zyzsArrowDataArray[time - 1]) {
                        shangYuZuoShouData[index] = -1.0d;
                    } else {
                        shangYuZuoShouData[index] = 0.0d;
                    }
                }
            }
            index++;
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, this, changeQuickRedirect, false, 15367, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // The direction work runs only after the PatchProxy check lets the call through.
        calculateZyzsArrow(curveObj, desc);
    }
}
