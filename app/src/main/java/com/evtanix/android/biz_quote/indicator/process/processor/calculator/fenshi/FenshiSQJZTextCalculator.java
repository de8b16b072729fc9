/*
 * Runs the same four-points-back run scan as the line version, but stores a single marker value
 * only at the point where a run is reported. Every other point is left at 0. The same rid checks
 * and "fenshikline_magicSeq" config gate it. CurveObj.getLimitStep turns the direction and the run
 * length into the stored value.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

/**
 * 神奇序列
 */
public class FenshiSQJZTextCalculator implements IIndicatorCalculator {

    private static final String logTag = "FenshiSQJZTextCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
       calculateText(curveObj, lineDesc);
    }

    /**
     * Unlike the line version, no colours are read, and the output item is built with false as its
     * last argument.
     */
    private void calculateText(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        int rid = curveObj.getRid();
        if (!CurveConfig.isRidInList(rid) || CurveConfig.isRid34(rid)) {
            return;
        }
        if (!CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshikline_magicSeq", false)) {
            return;
        }
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            Log.debug(logTag, "CurveObj_calculateFenshi_SQJZ:struct == null");
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length < 1) {
            Log.debug(logTag, "CurveObj_calculateFenshi_SQJZ:(dataIds == null || dataIds.length < 0)");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.debug(logTag, "CurveObj_calculateFenshi_SQJZ:(saveDataIds == null || saveDataIds.length == 0) ");
            return;
        }
        double[] price = struct.getData(dataIds[0]);
        if (price == null || price.length == 0) {
            return;
        }
        final int firstIndex = struct.getFirstIndex();
        final int length = price.length;
        // The scan below starts at index 4 whatever firstIndex is; firstIndex only gates this
        // early return.
        if (firstIndex >= length) {
            Log.verbose(logTag, "CurveObj_calculateFenshi_SQJZ:firstIndex is error when calculate_bid_line"
                    + " firstIndex=" + firstIndex + ", length=" + length);
            return;
        }
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(saveDataIds[0], length, 0, false);
        double[] data = itemData.data;

        for (int i = 0; i < data.length; i++) {
            // Zero marks a point where no run ends.
            data[i] = 0;
        }
        // 连续上涨计数
        int upCount = 0;
        // 连续下跌计数
        int downCount = 0;
        // 与四个点之前的价格比较
        for (int i = 4; i < length; i++) {
            // Example: with rises at every point from 4 to 12, only data[12] gets
            // getLimitStep(true, 9), and points 4 to 11 stay 0.
            if (price[i] > price[i - 4]) {
                ++upCount;
                // The last point may report a run of only 6 to 8, since the scan ends there.
                if (i == length - 1 && upCount >= 6) {
                    data[i] = CurveObj.getLimitStep(true, upCount);
                } else if (upCount == 9) {
                    data[i] = CurveObj.getLimitStep(true, upCount);
                    // 连续上涨/跌的计数还原
                    upCount = 0;
                }

            } else {
                upCount = 0;
            }
            // A down run stores getLimitStep(false, count). An up run and a down run never end on
            // the same point, because one comparison cannot be both greater and less.
            if (price[i] < price[i - 4]) {
                ++downCount;
                if (i == length - 1 && downCount >= 6) {
                    data[i] = CurveObj.getLimitStep(false, downCount);
                } else if (downCount == 9) {
                    data[i] = CurveObj.getLimitStep(false, downCount);
                    downCount = 0;
                }
            } else {
                downCount = 0;
            }

        }
    }
}
