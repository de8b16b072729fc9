/*
 * Copies one data series from the curve's ext file onto the time axis of its base file, so that
 * each base time point gets the ext value recorded at the matching real time. calculate2 hands the
 * work to calculateDefaultPremium. That method checks both files and the line's source and draw
 * ids, optionally rescales the ext series through scaleByUnit, then walks the base times with a
 * forward-moving search into the ext times. The result is written into the curve item built for
 * the first draw id, which is then flagged for formatting.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PremiumDefaultCalculator implements IIndicatorCalculator {
    private static final String TAG = "PreminumDefaultCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only sids[0] and saveDataIds[0] are used, but both id arrays must be non-empty and equally
     * long or nothing is written.
     */
    private static void calculateDefaultPremium(CurveObj curveObj, CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, null, changeQuickRedirect, true, 15244, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseStuffCurve = curveObj.getBaseFile();
        StuffCurveStruct conStuffCurve = curveObj.getExtFile();
        if (baseStuffCurve == null || conStuffCurve == null) {
            return;
        }
        int[] sids = curveLineDesc.getDataIds();
        if (sids == null || sids.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateDefault_premium");
            return;
        }
        int[] saveDataIds = curveLineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateDefault_premium");
            return;
        }
        if (sids.length != saveDataIds.length) {
            Log.verbose(TAG, "length is different when calculateDefault_premium");
            return;
        }
        // Data id 1 is read as the time series of both files; if either one is missing or is not a
        // double array, the method stops.
        Object timeObj_base = baseStuffCurve.getData(1);
        double[] base_times = timeObj_base instanceof double[] ? (double[]) timeObj_base : null;
        Object timeObj_con = conStuffCurve.getData(1);
        double[] con_times = timeObj_con instanceof double[] ? (double[]) timeObj_con : null;
        if (base_times == null || con_times == null) {
            Log.verbose(TAG, "time is null when calculateDefault_premium");
            return;
        }
        Object dataObj_con = conStuffCurve.getData(sids[0]);
        if (!(dataObj_con instanceof double[])) {
            return;
        }
        double[] con_datas = (double[]) dataObj_con;
        int draw_id = saveDataIds[0];
        // Only tech types 8256 and 8257 have the ext values divided by the base file's unit; the
        // scaling goes into a new array, so the ext file's own array is not modified.
        boolean need_scale = curveLineDesc.getTechType() == 8256 || curveLineDesc.getTechType() == 8257;
        if (need_scale) {
            double[] scaled_con_datas = new double[con_datas.length];
            scaleByUnit(curveObj, con_datas, scaled_con_datas);
            con_datas = scaled_con_datas;
        }
        // Filling starts at the smaller of the two files' first indices, and that start must fall
        // inside the base time array.
        int first_index = Math.min(baseStuffCurve.getFirstIndex(), conStuffCurve.getFirstIndex());
        int base_size = base_times.length;
        if (first_index >= base_size || base_size == 0) {
            Log.verbose(TAG, "firstIndex is error when calculateDefault_premium");
            return;
        }
        CurveObj.EQCurveItemData curveItemData = curveObj.buildCurveItem(draw_id, base_size, 0, false);
        double[] draw_arry = curveItemData.data;
        // lastIndex makes each search start one past the previous match, so ext points are
        // consumed in order; a base time with no match gets Integer.MIN_VALUE and leaves lastIndex
        // unchanged.
        int lastIndex = 0;
        for (int index = first_index; index < base_size; index++) {
            double oriTime = base_times[index];
            int nouse_index = curveObj.findIndexOfValue(lastIndex, curveObj.toRealTime(oriTime), con_times);
            if (nouse_index < 0) {
                draw_arry[index] = -2147483648.0d;
            } else {
                lastIndex = nouse_index + 1;
                // When the ext data is shorter than its time array, this check skips the write and
                // the slot keeps what buildCurveItem supplied.
                if (con_datas.length > nouse_index && draw_arry.length > index) {
                    if (CurveUtilTool.isInvalidValue(con_datas[nouse_index])) {
                        draw_arry[index] = -2147483648.0d;
                    } else {
                        draw_arry[index] = con_datas[nouse_index];
                    }
                }
            }
        }
        curveItemData.needFormat = true;
    }

    /**
     * Fills dstArr with originArr divided by the base file's unit and rounded; for example, unit
     * 100 turns 12345 into Math.round(123.45) = 123. Integer.MIN_VALUE entries, and dstArr slots
     * past the end of originArr, are set to Integer.MIN_VALUE.
     */
    private static void scaleByUnit(CurveObj curveObj, double[] originArr, double[] dstArr) {
        if (PatchProxy.proxy(new Object[]{curveObj, originArr, dstArr}, null, changeQuickRedirect, true, 15245, new Class[]{CurveObj.class, double[].class, double[].class}, Void.TYPE).isSupported) {
            return;
        }
        int unit = CurveObj.getUnit(curveObj.getBaseFile());
        if (unit != 0 && unit != Integer.MIN_VALUE) {
            for (int i = 0; i < dstArr.length; i++) {
                if (i >= originArr.length || originArr[i] == -2.147483648E9d) {
                    dstArr[i] = -2.147483648E9d;
                } else {
                    dstArr[i] = Math.round(originArr[i] / unit);
                }
            }
            return;
        }
        // A unit of 0 or Integer.MIN_VALUE means no division, so the values are copied unchanged;
        // this copy relies on dstArr being at least as long as originArr, as the caller allocates
        // it.
        System.arraycopy(originArr, 0, dstArr, 0, originArr.length);
    }

    @Override // com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        // When PatchProxy reports the call as supported, the method returns without calculating.
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, this, changeQuickRedirect, false, 15243, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateDefaultPremium(curveObj, curveLineDesc);
    }
}
