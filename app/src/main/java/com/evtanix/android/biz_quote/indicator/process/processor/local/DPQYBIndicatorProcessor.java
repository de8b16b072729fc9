/*
 * Builds one curve by matching base-file times against the ext-file times and copying the ext
 * values into the first draw id's array. It then writes turn markers into item 2 wherever that
 * aligned series rises or falls against the last accepted value. getCalculators registers this
 * work under id 8259, and getDrawerCreators pairs id 110 with a DPQYBDrawer creator. Both maps are
 * built anew on each call unless the PatchProxy redirect supplies one.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.local;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.drawer.factory.DrawerCreator;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.BaseSystemIndicatorDrawer;
import com.evtanix.android.biz_quote.indicator.process.drawer.style.DPQYBDrawer;
import com.evtanix.android.biz_quote.indicator.process.processor.SystemIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DPQYBIndicatorProcessor extends SystemIndicatorProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "DPQYBIndicatorProcessor";

    /**
     * This is the only calculator this processor registers; it forwards straight to
     * calculateDpqyb.
     */
    private static final IIndicatorCalculator calculator = (curveObj, lineDesc) -> calculateDpqyb(curveObj, lineDesc);

    private static void calculateDpqyb(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, lineDesc}, null, changeQuickRedirect, true, 15436, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseStruct = curveObj.getBaseFile();
        StuffCurveStruct extStruct = curveObj.getExtFile();
        if (baseStruct == null || extStruct == null) {
            return;
        }

        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null) {
            com.evtanix.util.Log.debug(tag, "dataIds is null when calculateKline_kline");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null) {
            com.evtanix.util.Log.debug(tag, "saveDataIds is null when calculateKline_kline");
            return;
        }

        // Data id 1 holds the times in both files; both must be double[] arrays or the method
        // stops.
        double[] originTime = null;
        Object dataObj = baseStruct.getData(1);
        if (dataObj instanceof double[]) {
            originTime = (double[]) dataObj;
        }
        double[] time = null;
        dataObj = extStruct.getData(1);
        if (dataObj instanceof double[]) {
            time = (double[]) dataObj;
        }
        if (originTime == null || time == null) {
            com.evtanix.util.Log.debug(tag, "time is null when calculateKline_dpqyb");
            return;
        }
        double[] dpqybData = null;
        dataObj = extStruct.getData(dataIds[0]);
        if (dataObj instanceof double[]) {
            dpqybData = (double[]) dataObj;
        } else {
            return;
        }
        int saveId = saveDataIds[0];
        int ktlengeth = originTime.length;       //组件初始化大小
        // Aligned values go into the array for the first draw id, sized to the base length.
        double[] data = curveObj.getDataArray(saveId, ktlengeth, 0);

        // Turn markers go to item 2, also sized to the base length; only positions where a turn is
        // found are written.
        CurveObj.EQCurveItemData saveInfo = curveObj.getOrCreateItemData(2,
                ktlengeth, false);
        double[] temp = saveInfo.data;
        double curTime = 0;
        // tindex is where the time search starts; it advances by one for each matched point, not
        // to the matched index.
        int tindex = 0;
        for (int i = 0; i < ktlengeth; i++) {
            curTime = curveObj.toRealTime(originTime[i]);
            int index = curveObj.findTimeIndex(tindex, curTime, time);
            // Unmatched points get -2.147483648E9, which the marking pass below skips.
            if (index < 0) {
                data[i] = -2.147483648E9;
                continue;
            } else {
                data[i] = dpqybData[index];
            }
            tindex++;
        }

        // 在数值变化处做标记：变大记 -1，变小记 1
        double last_zhen = 0;
        // last_zhen is the last accepted value, with 0 meaning there is none yet. Until one
        // exists, any value other than 2 or the empty value becomes it. A 2, or an existing value,
        // starts a forward scan for the next entry that differs and is not 2, -1 or empty.
        for (int i = 0; i < data.length; i++) {
            if (last_zhen != 0 || data[i] == 2) {
                for (int j = i; j < data.length; j++) {
                    if (last_zhen != data[j]) {
                        if (data[j] == 2) {
                            continue;
                        }
                        if (data[j] == -1) {
                            continue;
                        }
                        if (data[j] == -2.147483648E9) {
                            continue;
                        }
                        // Example: data [1,1,3,2,0] takes 1 as the value, finds 3 at index 2 and
                        // writes -1 there. It then skips the 2 and writes 1 at index 4. Setting i
                        // to j resumes the outer loop after each marked point.
                        if (last_zhen < data[j] && j < temp.length) {
                            temp[j] = -1;
                        }
                        if (last_zhen > data[j] && j < temp.length) {
                            temp[j] = 1;
                        }
                        last_zhen = data[j];
                        i = j;
                        break;
                    }
                }
            } else if (data[i] != -2.147483648E9) {
                last_zhen = data[i];
            }
        }
    }

    @Override
    public ImmutableMap<Integer, IIndicatorCalculator> getCalculators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15434, new Class[0], ImmutableMap.class);
        if (proxy.isSupported) {
            return (ImmutableMap) proxy.result;
        }
        return ImmutableMap.of(
                8259, calculator
        );
    }

    @Override
    public ImmutableMap<Integer, DrawerCreator<? extends BaseSystemIndicatorDrawer>> getDrawerCreators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15435, new Class[0], ImmutableMap.class);
        if (proxy.isSupported) {
            return (ImmutableMap) proxy.result;
        }
        return ImmutableMap.of(
                110, (DrawerCreator<DPQYBDrawer>) DPQYBDrawer::new
        );
    }

    @Override
    public String getLogTag() {
        return tag;
    }
}
