/*
 * Builds the intraday volume-ratio heat line for the time-sharing chart, one ratio and one color
 * per point. It reads a volume-or-amount series (data id 13) and a time series (data id 1) from
 * the curve's base data, and the session bounds from ext data 32770. It divides each point's
 * change from the previous point by the average per elapsed trading minute. The result and its
 * colors go into the curve item for the first draw data id, from firstIndex onward.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

/**
 * 分时-日内量比-热力线
 */
public class FenshiLiangbiRlCalculator implements IIndicatorCalculator {
    private static final String LOG_TAG = "FenshiLiangbiRlCalculator";

    /**
     * 分时——日内量比-热力线
     */
    private static void calculateFenshiLiangbiRl(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }
        // Both id lists must be non-empty: dataIds choose the source series and saveDataIds[0]
        // names the item that receives the output.
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(LOG_TAG, "dataIds is error when calculateFenshi_liangbi");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(LOG_TAG, "saveDataIds is null when calculateFenshi_liangbi");
            return;
        }

        String[] colors = lineDesc.getColors();
        if (colors == null || colors.length < 2) {
            // 传递的参数线，含有两种颜色
            Log.verbose(LOG_TAG, "colors is error when calculateFenshi_liangbi");
            return;
        }

        double prevClose = curveObj.getPrevClose();
        if (CurveUtilTool.isInvalidMarker(prevClose)) {
            return;
        }

        double[] volOrAmo = null;
        double[] times = null;
        final int dataIdCnt = dataIds.length;
        // Only ids 13 and 1 are used. Any other id in the list is ignored, and if an id repeats,
        // the later entry wins.
        for (int i = 0; i < dataIdCnt; ++i) {
            final int dataId = dataIds[i];
            double[] data = (double[]) struct.getData(dataId);
            if (data != null && data instanceof double[]) {
                if (dataId == 13) {
                    // 成交量 or 成交额
                    volOrAmo = data;
                } else if (dataId == 1) {
                    // 时间
                    CurveObj.EQCurveItemData item = curveObj.getEqCurveItemData(dataId);
                    times = null;
                    if (item != null) {
                        times = item.data;
                    }
                    if (times == null) {
                        times = new double[data.length];
                        curveObj.stuffTimeLevel(data, times, 4, 0);
                    }
                }
            }
        }

        if (volOrAmo == null || times == null) {
            Log.verbose(LOG_TAG, "data is null when calculateFenshi_liangbi");
            return;
        }
        // Both arrays are read with the same index i, so their lengths must match.
        if (volOrAmo.length != times.length) {
            Log.verbose(LOG_TAG, "data length is error when calculateFenshi_liangbi");
            return;
        }
        // 获取marketTime
        int startTime = 0;
        int endTime = 0;
        int tradeMinute =0;
        // Market time holds open/close pairs in seconds, turned into minutes by dividing by 60.
        // With 4 entries, e.g. [34200, 41400, 46800, 54000]: startTime=570, endTime=780,
        // tradeMinute=120. With 6 entries the first pair is skipped and the same roles shift by
        // two.
        Object marketTimeObj = struct.getExtData(32770);
        if (marketTimeObj instanceof int[]) {
            int[] marketTime = (int[]) marketTimeObj;
            int timeLength = marketTime.length;
            if (timeLength == 4) {
                // 单集合竞价
                startTime = marketTime[0]/60;
                endTime = marketTime[2]/60;
                // 获取交易时长
                tradeMinute = (marketTime[1] - marketTime[0]) / 60;
            } else if (timeLength == 6) {
                // 两集合竞价
                startTime = marketTime[2]/60;
                endTime = marketTime[4]/60;
                // 获取交易时长
                tradeMinute = (marketTime[3] - marketTime[2]) / 60;
            }
        }

        // Any array length other than 4 or 6, or a missing array, leaves both bounds at 0 and ends
        // the calculation here.
        if (startTime == 0 || endTime == 0) {
            Log.verbose(LOG_TAG, "marketTime is error when calculateFenshi_liangbi");
            return;
        }

        int firstIndex = struct.getFirstIndex();
        // firstIndex is raised to at least 1 because the loop reads volOrAmo[i - 1].
        firstIndex =  Math.max(firstIndex, 1);

        final int volOrAmoLen = volOrAmo.length;
        if (firstIndex >= volOrAmoLen || volOrAmoLen == 0) {
            Log.verbose(LOG_TAG, "firstIndex is error when calculateFenshi_liangbi");
            return;
        }

        // The true flag allocates a color array alongside the data, as the sibling technical-line
        // calculator uses it. Points before firstIndex are not written by this method.
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(saveDataIds[0], volOrAmoLen, 1, true);

        double[] vol = itemData.data;
        String[] itemColors = itemData.color;

        for (int i = firstIndex; i < volOrAmoLen; ++i) {
            // A zero or invalid value gets Integer.MAX_VALUE instead of a ratio and keeps whatever
            // color it already had.
            if (volOrAmo[i] == 0 || CurveUtilTool.isInvalidMarker(volOrAmo[i])) {
                // 无效值
                vol[i] = Integer.MAX_VALUE;
                continue;
            }
            // 当前的时刻（分钟）
            int currentTime = (int) (times[i]/100)*60 + (int) (times[i]%100);
            double temp = 0;
            // Elapsed trading minutes skip the break between segments. With the bounds above,
            // 10:30 gives 630-570 = 60, and 13:30 gives 810-780+120 = 150.
            if (currentTime < endTime) {
                temp = (currentTime - startTime);
            } else {
                temp = (currentTime - endTime + tradeMinute);
            }
            // The absolute change divided by the per-minute average. For example, 600 after 500 at
            // 60 minutes gives 100/(600/60) = 10.
            vol[i] =  (Math.abs(volOrAmo[i] - volOrAmo[i - 1])) / (volOrAmo[i] / temp);
            // Ratios strictly above 1 take colors[0], and the rest (1 included) take colors[1].
            if (vol[i] > 1){
                itemColors[i] = colors[0];
            } else {
                itemColors[i] = colors[1];
            }
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateFenshiLiangbiRl(curveObj, lineDesc);
    }
}
