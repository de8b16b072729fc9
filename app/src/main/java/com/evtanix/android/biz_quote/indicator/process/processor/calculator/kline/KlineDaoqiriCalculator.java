/*
 * Copies an integer extension value from the base data into the curve's item table, marked as not
 * needing formatting. Only the first source id and the first draw id are used: the value read for
 * dataIds[0] is wrapped in a new item built for drawDataIds[0] and stored under dataIds[0],
 * replacing any existing entry.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

public class KlineDaoqiriCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineSQJZCalculator";
    @Override
    public void calculate2(@NonNull CurveObj curveObj,
            @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        applyExtData(curveObj, lineDesc);
    }

    private void applyExtData(CurveObj curveObj,CurveLineParser.EQCurveLineDesc lineDesc){
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        // Empty id arrays are logged and skipped, because index 0 of each is read below.
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            HXLog.gangMeiguLogger().w(TAG, "dataIds is null when calculate_kline_dg");
            return;
        }
        int[] drawDataIds = lineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            HXLog.gangMeiguLogger().w(TAG, "drawDataIds is null when calculate_kline_dg");
            return;
        }
        Object extData = baseFile.getExtData(dataIds[0]);
        // A missing or non-Integer value leaves the table unchanged.
        if (extData instanceof Integer) {
            int value = (Integer) extData;
            CurveObj.EQCurveItemData curveItemData = new CurveObj.EQCurveItemData(drawDataIds[0]);
            curveItemData.extData = value;
            curveItemData.needFormat = false;
            curveObj.getEqDataTable().put(dataIds[0], curveItemData);
        }


    }
}
