/*
 * Copies each configured base-data series into its paired draw array, then gives every bar a color
 * label by comparing its value with the previous bar's close. The copy loop must run first,
 * because it captures the copied series for id 11 as the close array that the color loop reads.
 * For markets "33" and "17", when the proxy says exception data should be uploaded, the copy loop
 * also samples price series for values above the proxy's limit and reports the first one it finds.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class KlineCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineCalculator";
    @Override
    public void calculate2(@NonNull CurveObj curveObj,
            @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateKline(curveObj, lineDesc);
    }

    /**
     * Returns early, leaving earlier output as it was, when base data or either id array is null
     * or the two arrays differ in length, since dataIds[i] is paired with saveDataIds[i] by
     * position.
     */
    public static void calculateKline(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null) {
            Log.verbose(TAG, "dataIds is null when calculateKline_kline");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_kline");
            return;
        }

        if (dataIds.length != saveDataIds.length) {
            Log.verbose(TAG, "dataIds.length != saveDataIds.length");
            return;
        }

        // 扩展数据存在时取昨收价作为K色比较基准
        double[] close_i = null;
        // Only the presence of this extension entry is checked, not its value; when it is absent
        // preClose_i stays null and coloring compares against the previous close.
        Object o = baseFile.getExtData(33552);
        double[] preClose_i = null;
        if (o != null) {
            preClose_i = baseFile.getData(72);
        }

        for (int i = 0; i < dataIds.length; ++i) {
            double[] data = baseFile.getData(dataIds[i]);
            // Ids with no base series are skipped, so no draw array is made for them.
            if (data instanceof double[]) {
                int drawDataId = saveDataIds[i];
                if (TextUtils.equals(curveObj.getMarketId(),"33") || TextUtils.equals(curveObj.getMarketId(),"17")) {
                    if (CurveNeedProxyUtil.curveNeedProxyApi.KlineDataExceptionLogMananger_getInstance_needUploadExceptionData() &&
                            isCheckedDataId(drawDataId)) {
                        // Series 1 is passed as the timestamp array; findAbnormalPoint rejects it
                        // unless its length matches data.
                        double[] dataArray = curveObj.getDataArray(1);
                        double[] res = findAbnormalPoint(data, dataArray);
                        if (res != null && res.length > 0) {
                            CurveNeedProxyUtil.curveNeedProxyApi.KlineDataExceptionLogMananger_getInstance_upLoadExceptionInfo(res,
                                    dataIds[i], curveObj.getStockCode(), curveObj.getStockPeriod(), curveObj.isSrcStatCQZero(), true, baseFile.srcData, baseFile.isLoadFromCache());
                        }
                    }
                }
                int firstIndex = baseFile.getFirstIndex();
                int length = data.length;
                double[] array = curveObj.getDataArray(drawDataId, length, 0);
                // Only indices from firstIndex to the end are copied; the draw array must hold at
                // least data.length entries or arraycopy throws.
                System.arraycopy(data, firstIndex, array, firstIndex, length - firstIndex);

                // 收盘价数据用于计算K色
                if (dataIds[i] == 11) {
                    // close_i points at the draw copy, not the base series; if id 11 appears
                    // twice, the last one wins.
                    close_i = array;
                }
            }
        }

        //算K色
        String[] colors = lineDesc.getColors();
        if ((colors == null) || (colors.length < 3)) {
            Log.verbose(TAG, "needn't calculate color when calculateKline_kline");
            return;
        }

        if (close_i == null || (close_i.length <= 0)){
            return;
        }

        String substituteColor = lineDesc.getSubstituteColor();
        for (int i = 0; i < dataIds.length; ++i) {
            String[] items = curveObj.getDataLabels(saveDataIds[i], close_i.length);
            // The table must already hold an entry for dataIds[i]; otherwise the cast yields null
            // and reading .data throws.
            double[] data = ((CurveObj.EQCurveItemData) curveObj.getEqDataTable().get(dataIds[i])).data;
            int index = baseFile.getFirstIndex();
            while (index < close_i.length) {
                if (index > 0) {
                    double preClose = close_i[index - 1];
                    // 有效的昨收价优先于前一根收盘价
                    if (null != preClose_i && preClose_i.length > 0 && (preClose_i.length == close_i.length)) {
                        // A pre-close of 0 or an invalid pre-close falls back to the previous
                        // close. Example: at index 5 with close_i[4]=10 and preClose_i[4]=9.8,
                        // data[5]=9.9 is above 9.8 and gets colors[0]; with preClose_i[4]=0 it is
                        // below 10 and gets substituteColor.
                        preClose = (0 != preClose_i[index - 1]) &&
                            (!CurveUtilTool.isInvalidValue(preClose_i[index - 1])) ?
                                preClose_i[index - 1] : preClose;
                    }
                    if (data[index] > preClose) {
                        items[index] = colors[0]; //"up"
                    }
                    else if (data[index] < preClose) {
                        items[index] = substituteColor; //"substitute"
                    }
                    else {
                        items[index] = colors[2]; //"equal"
                    }
                } else {
                    // The first bar has no earlier close, so it is always labeled equal.
                    items[index] = colors[2]; //"equal"
                }
                index = index + 1;
            }
        }
    }

    //分析最新多少天数据
    private static double[] findAbnormalPoint(double[] k, double[] timestamp){
        if (k == null
                || timestamp == null
                || k.length <= 5
                || timestamp.length != k.length
                ) {
            return null;
        }

        // Starts five points before the end and steps back 20 points at a time, taking at most 10
        // samples, and returns {value, timestamp} for the first sample whose absolute value is
        // over the limit. Example: with 100 points it checks 95, 75, 55, 35 and 15.
        int t = k.length - 5;   //从倒数第5个点开始分析
        int n = 0;
        while (t >= 0 && n++ < 10){
            //取最新的数据，每20个点取1次，取10次
            if (Math.abs(k[t]) > CurveNeedProxyUtil.curveNeedProxyApi.KlineDataExceptionLogMananger_LIMIT_PRICE()){
                return new double[]{k[t],timestamp[t]};
            }
            t -= 20;
        }

        return null;
    }



    /**
     * Draw ids 7, 8, 9 and 11 are the only ones sampled for abnormal values.
     */
    private static boolean isCheckedDataId(int dataId){
        return (dataId == 7 ||
                dataId == 8 ||
                dataId == 9 ||
                dataId == 11);
    }
}
