/*
 * Turns a source curve item into a direction series: 1 where a value rises from the previous one,
 * -1 where it falls, and 0 for the first slot or no change. The source is not read from the base
 * file. It comes from an item already in the CurveObj's eq data table under calculateDataIds[0],
 * so the calculator that produces that item must run first or nothing is written. calculate2 calls
 * calculateDefaultArrow, which passes a unit of 1 to calculateArrowByUnit. Every method returns
 * early when PatchProxy reports the call as supported.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlineSXJCArrowCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineSQJZCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculateDefaultArrow(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, null, changeQuickRedirect, true, 15352, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateArrowByUnit(curveObj, eqCurveLineDesc, 1);
    }

    private static void calculateArrowByUnit(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc, int unit) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc, new Integer(unit)}, null, changeQuickRedirect, true, 15353, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is computed without a base file, even though the values come from the eq data
        // table. Nothing is computed either unless MainIndicatorSettingUtil.isSxjcTypeSelected
        // returns true.
        if (curveObj.getBaseFile() != null && unit > 0) {
            if (!MainIndicatorSettingUtil.isSxjcTypeSelected()) {
                return;
            }
            int[] calculateDataIds = eqCurveLineDesc.getCalculateDataIds();
            if (calculateDataIds != null && calculateDataIds.length != 0) {
                int[] drawDataIds = eqCurveLineDesc.getDrawDataIds();
                if (drawDataIds == null || drawDataIds.length == 0) {
                    Log.verbose(TAG, "saveDataIds is null when calculateKline_ma");
                    return;
                }
                int sourceId = calculateDataIds[0];
                double[] data = null;
                // A missing entry, or an entry of another type, leaves data null and ends the
                // calculation without a log.
                Object cachedItem = curveObj.getEqDataTable().get(sourceId);
                if (cachedItem instanceof CurveObj.EQCurveItemData) {
                    data = ((CurveObj.EQCurveItemData) cachedItem).getData7();
                }
                if (data == null) {
                    return;
                }
                // The item takes the length of the source array, so data[i] and data[i - 1] are
                // always in range for i from 1.
                CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(drawDataIds[0], data.length, 0, false);
                double[] arrows = itemData.data;
                // For source values 10, 12, 12, 11 the arrows are 0, 1, 0, -1.
                for (int i = 0; i < arrows.length; i++) {
                    if (i == 0) {
                        arrows[i] = 0.0d;
                    } else if (data[i] > data[i - 1]) {
                        arrows[i] = 1.0d;
                    } else if (data[i] < data[i - 1]) {
                        arrows[i] = -1.0d;
                    } else {
                        arrows[i] = 0.0d;
                    }
                }
                itemData.needFormat = true;
                return;
            }
            Log.verbose(TAG, "dataIds is null when calculateKline_ma");
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15351, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateDefaultArrow(curveObj, eqCurveLineDesc);
    }
}
