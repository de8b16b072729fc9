/*
 * Fills net-indicator curve items for a chart. The values come either from separately supplied
 * indicator arrays aligned to the chart's own times or, in the simple path, from the chart's local
 * time series alone. For each tech line it reads the first draw id: id 11 becomes a change-percent
 * series computed from base-file closes, while other ids are filled point by point, falling back
 * to setNetTechValue where no indicator value exists. Both paths stop processing the remaining
 * lines at the first missing time array or draw id.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline.KlineZhangfuCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

import java.util.HashMap;
import java.util.List;

public class NetTechCalculator {
    private static final String NET_TECH_TAG = "NetTechCalculator";

    /**
     * tempItem maps data ids to indicator arrays, with key 1 holding the indicator times. Lines
     * whose id has no double[] entry are skipped silently.
     */
    public static void calculateNetTech(@NonNull CurveObj processor,
                                        List<TechLine> lineStructs,
                                        HashMap<Integer, double[]> tempItem) {
        StuffCurveStruct struct = processor.getBaseFile();
        if (struct == null) {
            return;
        }

        if (tempItem == null) {
            return;
        }
        int lineSize = lineStructs.size();
        for (int i = 0; i < lineSize; i++) {
            CurveLineParser.EQCurveLineDesc desc = lineStructs.get(i).getLineDesc();
            double[] times = (double[]) struct.getData(1);
            double[] indexTimes = null;
            Object time = tempItem.get(1);
            if (time instanceof double[]) {
                indexTimes = (double[]) time;
            }

            if (times == null || indexTimes == null) {
                Log.error(NET_TECH_TAG, "time is null when calculateNetTech");
                return;
            }

            int[] dataids = desc.getDrawDataIds();
            if (dataids == null || dataids.length == 0) {
                Log.error(NET_TECH_TAG, "dataIds is error when calculateNetTech");
                return;
            }

            int length = times.length;
            int dataId = dataids[0];
            if (dataId != 11) {
                Object extItemData = tempItem.get(dataids[0]);
                if (extItemData instanceof double[]) {
                    double[] extData = (double[]) extItemData;

                    CurveObj.EQCurveItemData itemData = processor.buildCurveItem(dataids[0], length, 0, true);
                    double[] data = itemData.data;
                    int j = 0;
                    //先做时光机，查找网络指标时刻在历史记录的位置
                    for (int k = 0; k < length; k++) {
                        // Chart times are decoded with the stock period. Decoded values above
                        // POWERS_OF_TEN[8] get 1990 times that base added before they are compared
                        // with the indicator times.
                        double historyTime = CurveObj.decodeCompressedValue(times[k], processor.getStockPeriod());
                        long timeBase = CurveDataBase.POWERS_OF_TEN[8];
                        if (historyTime > timeBase) {
                            historyTime += timeBase * 1990L;
                        }
                        // j only moves forward past each match, so each chart time searches from
                        // the previous match onward. Unmatched times, and matches beyond the end
                        // of the indicator values, take the fallback value.
                        int index = findTimeIndex(j, historyTime, indexTimes);
                        if (index >= 0 && index < extData.length) {
                            data[k] = extData[index];
                            j = index + 1;
                        } else {
                            setNetTechValue(k, dataids[0], struct, data, historyTime, times[k]);
                        }
                    }
                    itemData.needFormat = false;
                }
            } else if (!calculateNetTechZhangfu(processor, desc, struct)) {
                return;
            }
        }

    }

    /**
     * 不使用网络指标数据，直接按本地时间序列计算
     */
    public static void calculateNetTechSimple(CurveObj processor, List<TechLine> lineStructs) {
        // Only ids 1 and 11 produce output here; any other draw id leaves the line untouched. A
        // missing draw id array breaks out of the loop, which ends the method just like the
        // returns elsewhere.
        StuffCurveStruct struct = processor.getBaseFile();
        if (struct == null) {
            return;
        }
        int lineSize = lineStructs.size();
        for (int i = 0; i < lineSize; i++) {
            CurveLineParser.EQCurveLineDesc desc = lineStructs.get(i).getLineDesc();
            double[] times = (double[]) struct.getData(1);

            double[] indexTimes = null;
            if (times instanceof double[]) {
                indexTimes = times;
            }

            if (indexTimes == null) {
                Log.error(NET_TECH_TAG, "time is null when calculateNetTech");
                return;
            }

            int[] dataids = desc.getDrawDataIds();
            if (dataids == null || dataids.length == 0) {
                Log.error(NET_TECH_TAG, "dataIds is error when calculateNetTech");
                break;
            }

            int length = indexTimes.length;
            int dataId = dataids[0];
            switch (dataId) {
                case 1:
                    double[] realTime = (double[]) struct.getData(dataids[0]);
                    if (realTime instanceof double[]) {
                        CurveObj.EQCurveItemData itemData = processor.buildCurveItem(dataids[0], length, 0, true);
                        double[] data = itemData.data;
                        for (int k = 0; k < length; k++) {
                            // Each point converts its stored time to real time through the
                            // processor and passes both forms on, so the period check in
                            // setNetTechValue picks which one is written.
                            double historyTime = processor.toRealTime(indexTimes[k]);
                            setNetTechValue(k, dataids[0], struct, data, historyTime, indexTimes[k]);
                        }
                        itemData.needFormat = false;
                    }
                    break;
                case 11:
                    if (!calculateNetTechZhangfu(processor, desc, struct)) {
                        return;
                    }
                    break;
            }

        }

    }

    /**
     * Fallback for a point without indicator data. For time id 1, the period is read from extra
     * data 32769 when it is an Integer and otherwise stays -1. A period accepted by
     * CurveUtil.isPeriodInRange writes the raw base time, and any other period writes the scaled
     * value of mask. Every other id gets the Integer.MIN_VALUE marker.
     */
    private static void setNetTechValue(int index, int dataIds, StuffCurveStruct baseStruct, double[] dest, double mask, double baseTime) {
        switch (dataIds) {
            case 1:
                int period = -1;
                if (baseStruct.containsData(32769)) {
                    Object periodData = baseStruct.getExtData(32769);
                    if (periodData instanceof Integer) {
                        period = (int) periodData;
                    }
                }
                if (CurveUtil.isPeriodInRange(period)) {
                    dest[index] = baseTime;
                } else {
                    dest[index] = CurveObj.adjustScaledPrice(mask);
                }
                break;
            default:
                dest[index] = Integer.MIN_VALUE;
                break;
        }
    }

    /**
     * Needs at least three colors, since colors[2] paints the first point. The first point starts
     * as the Integer.MIN_VALUE marker before initFirstValue may overwrite it. Later points are
     * each compared with the previous close, starting from the base file's first index but never
     * below 1, so j - 1 stays in bounds. A missing close array also returns true, with no item
     * built.
     */
    private static boolean calculateNetTechZhangfu(CurveObj processor, CurveLineParser.EQCurveLineDesc desc,
                                                   StuffCurveStruct baseStruct) {
        String[] colors = desc.getColors();
        if (colors == null || colors.length < 3) {
            Log.error(NET_TECH_TAG, "colors is error when calculateNetTech_zhangfu");
            return false;
        }

        Object closePrices = baseStruct.getData(11);
        if (closePrices instanceof double[]) {
            int length = ((double[]) closePrices).length;
            CurveObj.EQCurveItemData itemData = processor.buildCurveItem(11, length, 0, true);
            double[] data = itemData.data;
            String[] itemColors = itemData.color;
            int j = baseStruct.getFirstIndex();
            j = Math.max(j, 1);
            if (length >= 1) {
                data[0] = Integer.MIN_VALUE;
                itemColors[0] = colors[2];
                KlineZhangfuCalculator.initFirstValue(processor, colors, data, itemColors, ((double[]) closePrices)[0]);
            }
            for (; j < length; j++) {
                KlineZhangfuCalculator.setChangePercent(processor.getMarketId(), j, ((double[]) closePrices)[j], ((double[]) closePrices)[j - 1], data, itemColors, colors);
            }

            return true;
        }
        return true;
    }

    /**
     * Stops at the first larger entry: with indexTimes {1, 3, 5} and time 4 it checks 1, 3 and 5,
     * then returns -1. A startIndex past the end returns -1 at once.
     */
    private static int findTimeIndex(int startIndex, double time, double[] indexTimes) {
        // 从 startIndex 开始在升序时间数组中查找与 time 相等的位置，找不到返回 -1
        for (int i = startIndex; i < indexTimes.length; i++) {
            if (indexTimes[i] == time) {
                return i;
            } else if (indexTimes[i] > time) {
                break;
            }
        }
        return -1;
    }
}
