/*
 * Builds a stepped ZYZS line. It carries one value forward bar by bar and replaces it with the
 * previous bar's source value whenever the 8289 series turns at the matched position. Each bar's
 * time is matched against item 8284's time array to find that position. The first tech parameter
 * chooses the kind of turn: ZYZS_PERIOD (48) looks for a peak, and any other value looks for a
 * trough. It runs only when ZYZS is enabled and items 8289 and 8284 are already in the curve's
 * data table.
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
 * ZYZS线计算，在拐点处取前一根K线的数据
 *
 */
public class KlineZYZSCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineZYZSCalculator";
    /**
     * This value is compared with the first tech parameter, where the literal 48 is used. Equality
     * selects peak detection.
     */
    public static final int ZYZS_PERIOD = 48;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculateZyzs(CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, null, changeQuickRedirect, true, 15370, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        if (!MainIndicatorSettingUtil.isZyzsEnabled()) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            return;
        }
        int[] calculateDataIds = desc.getCalculateDataIds();
        if (calculateDataIds == null || calculateDataIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateKline_kline_zyzs");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_kline_zyzs");
            return;
        }
        CurveObj.EQCurveItemData zyzsJsItem = (CurveObj.EQCurveItemData) curveObj.getEqDataTable().get(8289);
        if (zyzsJsItem == null) {
            return;
        }
        double[] zyzsJs = zyzsJsItem.getData7();
        // At least four points are required, because each turn test looks back two positions.
        if (zyzsJs == null || zyzsJs.length <= 3) {
            return;
        }
        Object saveData = curveObj.getBaseFile().getData(dataIds[0]);
        double[] saveStore = null;
        if (saveData instanceof double[]) {
            saveStore = (double[]) saveData;
        }
        if (saveStore == null) {
            return;
        }
        CurveObj.EQCurveItemData timeYearItem = (CurveObj.EQCurveItemData) curveObj.getEqDataTable().get(8284);
        if (timeYearItem == null) {
            return;
        }
        double[] shijiData = baseFile.getData(1);
        double[] timeYear = timeYearItem.getData7();
        if (shijiData == null || timeYear == null) {
            return;
        }
        // The item covers every source value. Bars whose time is never matched keep their initial
        // entry.
        CurveObj.EQCurveItemData zyzsItem = curveObj.buildCurveItem(saveDataIds[0], saveStore.length, 0, false);
        // getTechParam() must hold at least one element, or this access throws.
        if (desc.getTechParam()[0] == 48) {
            // The carried value starts as the first source value.
            double price = saveStore[0];
            double[] data = zyzsItem.data;
            double lastValue = price;
            // 从上一次匹配位置之后继续查找
            int searchStart = 0;
            for (int index = 0; index < saveStore.length && index < shijiData.length; index++) {
                int time = curveObj.findIndexOfValue(searchStart, curveObj.toRealTime(shijiData[index]), timeYear);
                if (time >= 0) {
                    searchStart = time + 1;
                    // No turn can be tested before position 2 or at bar 0, so the carried value is
                    // written as is.
                    if (time < 2 || index < 1) {
                        data[index] = lastValue;
                    } else {
                        // A peak at time - 1, such as 3, 5, 4 ending at time, makes the previous
                        // bar's source value the new carried value. The current bar already shows
                        // that new value.
                        if (time < zyzsJs.length && zyzsJs[time] < zyzsJs[time - 1] && zyzsJs[time - 1] > zyzsJs[time - 2]) {
                            lastValue = saveStore[index - 1];
                        }
                        data[index] = lastValue;
                    }
                }
            }
            return;
        }
        // Any other first parameter uses the same walk but tests for a trough.
        double price = saveStore[0];
        double[] data = zyzsItem.data;
        double lastValue = price;
        int searchStart = 0;
        for (int index = 0; index < saveStore.length && index < shijiData.length; index++) {
            int time = curveObj.findIndexOfValue(searchStart, curveObj.toRealTime(shijiData[index]), timeYear);
            if (time >= 0) {
                searchStart = time + 1;
                if (time < 2 || index < 1) {
                    data[index] = lastValue;
                } else {
                    // A trough at time - 1, such as 5, 3, 4 ending at time, replaces the carried
                    // value with the previous bar's source value.
                    if (time < zyzsJs.length && zyzsJs[time - 2] > zyzsJs[time - 1] && zyzsJs[time] > zyzsJs[time - 1]) {
                        lastValue = saveStore[index - 1];
                    }
                    data[index] = lastValue;
                }
            }
        }
    }

    /**
     * Implements IIndicatorCalculator by delegating to calculateZyzs.
     */
    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, this, changeQuickRedirect, false, 15369, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateZyzs(curveObj, desc);
    }
}
