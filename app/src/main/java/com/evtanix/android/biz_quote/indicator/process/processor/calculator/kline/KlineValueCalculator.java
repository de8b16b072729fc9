/*
 * Copies a single value from the base file's extension data into the CurveObj's eq data table,
 * rather than building a per-bar array. calculate2 delegates to calculateKlineValue. Both methods
 * return early when PatchProxy reports the call as supported.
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

public class KlineValueCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineValueCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;


    private void calculateKlineValue(CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15356, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculate_kline_dg");
            return;
        }
        int[] drawDataIds = eqCurveLineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculate_kline_dg");
            return;
        }
        // The column with id 1 is only checked for null. When it is missing, no value is stored,
        // even if the extension data exists.
        double[] data = baseFile.getData(1);
        if (data == null) {
            Log.verbose(TAG, "time is null when calculate_kline_dg");
            return;
        }
        Object extData = baseFile.getExtData(dataIds[0]);
        // Only a Double counts: null or any other type stores nothing and puts no entry in the
        // table.
        if (extData instanceof Double) {
            CurveObj.EQCurveItemData itemData = new CurveObj.EQCurveItemData(drawDataIds[0]);
            itemData.extData = extData;
            itemData.needFormat = true;
            // The entry is keyed by dataIds[0], while drawDataIds[0] only goes to the item's
            // constructor. This method sets extData and needFormat on the item but fills no data
            // array.
            curveObj.getEqDataTable().put(dataIds[0], itemData);
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15355, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateKlineValue(curveObj, eqCurveLineDesc);
    }
}
