/*
 * Finds runs in an intraday price series where each point is above, or below, the point four
 * places earlier, and draws those runs as a line coloured by direction. calculate2 passes straight
 * to calculateLine. calculateLine checks the rid, a boolean cloud config and its inputs, then
 * fills the output with Integer.MIN_VALUE. It then scans the prices and hands each reported run to
 * fillSegments, which writes the prices and colours into the shared data and colour arrays.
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

public class FenshiSQJZLineCalculator implements IIndicatorCalculator {

    private static final String logTag = "FenshiSQJZLineCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateLine(curveObj, lineDesc);
    }

    /**
     * Up and down runs are counted separately, and a point equal to the one four places back
     * resets both counts. A run is reported when its count reaches 9, and the count then restarts
     * from 0. At the very last point, a run of 6 or more is also reported.
     */
    private static void calculateLine(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        int rid = curveObj.getRid();
        if (!CurveConfig.isRidInList(rid) || CurveConfig.isRid34(rid)) {
            return;
        }
        // Nothing is built while the "fenshikline_magicSeq" config is off; false is passed as the
        // default value.
        if (!CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshikline_magicSeq", false)) {
            return;
        }
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            Log.debug(logTag, "CurveObj_calculateFenshi_SQJZ_Line:struct == null");
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length < 1) {
            Log.debug(logTag, "CurveObj_calculateFenshi_SQJZ_Line:(dataIds == null || dataIds.length < 0)");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.debug(logTag, "CurveObj_calculateFenshi_SQJZ_Line:(saveDataIds == null || saveDataIds.length == 0) ");
            return;
        }
        double[] price = struct.getData(dataIds[0]);
        if (price == null || price.length == 0) {
            return;
        }
        final int firstIndex = struct.getFirstIndex();
        final int length = price.length;
        // Only firstIndex is checked against the length here; the scan below still starts at index
        // 4.
        if (firstIndex >= length) {
            Log.verbose(logTag, "CurveObj_calculateFenshi_SQJZ:firstIndex is error when calculate_bid_line"
                    + " firstIndex=" + firstIndex + ", length=" + length);
            return;
        }
        String[] colors = lineDesc.getColors();
        // colors[0] paints rising runs and colors[1] paints falling ones, so both must exist.
        if (colors.length < 2) {
            return;
        }
        // The item holds length points, and fillSegments writes its colour array at the same
        // indexes as data.
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(saveDataIds[0], length, 0, true);
        double[] data = itemData.data;

        for (int i = 0; i < data.length; i++) {
            // Every point outside a reported run stays at Integer.MIN_VALUE, so only run points
            // carry a price.
            data[i] = Integer.MIN_VALUE;
        }

        String[] itemColors = itemData.getColor();
        // 连续上涨计数
        int upCount = 0;
        // 连续下跌计数
        int downCount = 0;
        // 与四个点之前的价格比较
        for (int i = 4; i < length; i++) {
            // Example: if price[i] > price[i-4] for every i from 4 to 12, upCount reaches 9 at i =
            // 12, points 4 to 12 are written, and counting restarts at i = 13.
            if (price[i] > price[i - 4]) {
                ++upCount;
                // On the last point a run of 6 to 8 is written as well, because it can no longer
                // grow to 9.
                if (i == length - 1 && upCount >= 6) {
                    fillSegments(true, price, data, itemColors, colors, upCount, i);
                } else if (upCount == 9) {
                    fillSegments(true, price, data, itemColors, colors, upCount, i);
                    // 连续上涨/跌的计数还原
                    upCount = 0;
                }
            } else {
                upCount = 0;
            }
            if (price[i] < price[i - 4]) {
                ++downCount;
                if (i == length - 1 && downCount >= 6) {
                    fillSegments(false, price, data, itemColors, colors, downCount, i);
                } else if (downCount == 9) {
                    fillSegments(false, price, data, itemColors, colors, downCount, i);
                    downCount = 0;
                }
            } else {
                downCount = 0;
            }

        }
    }


    /**
     * Writes the count points ending at index i, which are indexes i-count+1 through i, copying
     * each price and the direction colour. Any index outside data is skipped. Example: count 9 and
     * i 12 cover indexes 4 to 12.
     */
    private static void fillSegments(boolean isUp,
                                     double[] price,
                                     double[] data,
                                     String[] itemColors,
                                     String[] colors,
                                     int count,
                                     int i) {
        // 将以 i 结尾的 count 个点设为对应价格和颜色
        for (int k = 0; k < count; k++) {
            int setIndex = i - k;
            if (setIndex > data.length - 1 || setIndex < 0) {
                continue;
            }
            data[setIndex] = price[setIndex];
            itemColors[setIndex] = isUp ? colors[0] : colors[1];
        }
    }
}
