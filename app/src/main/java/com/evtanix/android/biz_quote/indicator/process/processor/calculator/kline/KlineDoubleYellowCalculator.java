/*
 * Builds one output series from three inputs: a base series for dataIds[0], a base series for
 * calculateDataIds[1], and an item-table series for calculateDataIds[2]. Each bar takes the
 * item-table value, except where the first base series is above it; there it takes the midpoint of
 * the two base series.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.biz_quote.indicator.techframe.main.helper.MainIndicatorSettingUtil;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class KlineDoubleYellowCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineZYZSCalculator";

    @Override

    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateYellowDefault(curveObj, lineDesc);
    }

    //calculate_yellow
    private void calculateYellow(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc,final int unit) {
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        // unit is only checked to be positive; calculateYellowDefault always passes 1.
        if (unit <= 0) {
            return;
        }
        if (!MainIndicatorSettingUtil.isSxjcTypeSelected()) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        int[] calculateDataIds = lineDesc.getCalculateDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateKline_ma");
            return;
        }
        int[] drawDataIds = lineDesc.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_ma");
            return;
        }
        int[] techParam = lineDesc.getTechParam();
        if (techParam == null || techParam.length == 0) {
            Log.verbose(TAG, "techParam is null when calculateKline_ma");
            return;
        }
        // The first tech parameter must be positive, or nothing is written.
        int cycle = techParam[0];
        if (cycle <= 0) {
            Log.verbose(TAG, "techParam is error when calculateKline_ma");
            return;
        }

        int yellow1dataId = dataIds[0];
        // calculateDataIds needs at least three entries, since indices 1 and 2 are read.
        int zyzsCloseDataId = calculateDataIds[1];
        int yellowKlineDataId = calculateDataIds[2];

        double[] yellow1 = baseFile.getData(yellow1dataId);
        double[] zyzsClose = baseFile.getData(zyzsCloseDataId);
        Object yellowKlineObj = curveObj.getEqDataTable().get(yellowKlineDataId);
        double[] yellowKline = null;
        if(yellowKlineObj instanceof CurveObj.EQCurveItemData){
            yellowKline = ((CurveObj.EQCurveItemData)yellowKlineObj).getData7();
        }
       // The item-table series is required; without it the method returns before writing anything.
       if(yellowKline==null){
           return;
       }
        for (int i=0;i<yellowKline.length;++i) {
            // The output item is requested for drawDataIds[0], with the item-table series' length,
            // on every pass of the loop.
            final CurveObj.EQCurveItemData data = curveObj.buildCurveItem(drawDataIds[0], yellowKline.length, 0, false);
            double[] array = data.data;
            // The value 2.147483647E9 is copied through unchanged rather than compared. Otherwise,
            // for example, yellow1=12, yellowKline=10, zyzsClose=11 gives (12+11)/2 = 11.5, and
            // yellow1=9 gives 10.
            if (yellowKline[i] == 2.147483647E9) {
                if (i < array.length) {
                    array[i] = yellowKline[i];
                }
            }else if(yellow1 != null && zyzsClose != null && i<yellow1.length && i<zyzsClose.length && i<array.length){
                if (yellow1[i] > yellowKline[i]) {
                    array[i] = (yellow1[i] + zyzsClose[i]) / 2;
                }else{
                    array[i] = yellowKline[i];
                }
            }
            data.needFormat = true;
        }
    }


    private void calculateYellowDefault(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateYellow(curveObj, lineDesc, 1);
    }

}
