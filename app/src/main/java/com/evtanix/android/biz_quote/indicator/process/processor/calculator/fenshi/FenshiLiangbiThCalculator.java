/*
 * Builds the intraday volume-ratio technical line for the time-sharing chart. Each point compares
 * the id-13 series, scaled to the full trading day, against a five-day average from ext data 45.
 * Total trading minutes come from summing every open/close pair in ext data 32770. Colors are set
 * only when exactly two are given, split at a ratio of 1 after rounding to two decimals. Output
 * goes to the curve item for the first draw data id, starting at firstIndex.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

import java.math.BigDecimal;

/**
 * 分时-日内量比-技术线
 */
public class FenshiLiangbiThCalculator implements IIndicatorCalculator {
    private static final String LOG_TAG = "FenshiLiangbiThCalculator";

    /**
     * 分时——日内量比-技术线
     */
    private static void calculateFenshiLiangbiTh(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(LOG_TAG, "dataIds is error when calculateFenshi_liangbi_tech");
            return;
        }

        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(LOG_TAG, "saveDataIds is null when calculateFenshi_liangbi_tech");
            return;
        }

        // colors may be null or any length here. It only decides further down whether the item
        // gets colors.
        String[] colors = lineDesc.getColors();
        double prevClose = curveObj.getPrevClose();
        if (CurveUtilTool.isInvalidMarker(prevClose)) {
            return;
        }

        double[] price = null;
        double[] times = null;
        final int dataIdCnt = dataIds.length;
        // Only ids 13 and 1 are taken, and a later duplicate replaces an earlier one. Times come
        // from the existing id-1 item, or from stuffTimeLevel converting the raw series.
        for (int i = 0; i < dataIdCnt; ++i) {
            final int dataId = dataIds[i];
            double[] data = (double[]) struct.getData(dataId);
            if (data != null && data instanceof double[]) {
                if (dataId == 13) {
                    price = data;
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

        if (price == null || times == null) {
            Log.verbose(LOG_TAG, "data is null when calculateFenshi_liangbi_tech");
            return;
        }

        // Both series must line up point for point, so unequal lengths stop the calculation.
        if (price.length != times.length) {
            Log.verbose(LOG_TAG, "data length is error when calculateFenshi_liangbi_tech");
            return;
        }
        // 获取交易时长
        int timeTarget =0;
        Object marketTimeObj = struct.getExtData(32770);
        // When ext data 32770 is absent the calculation stops.
        if (marketTimeObj instanceof int[]) {
            int[] marketTime = (int[]) marketTimeObj;
            int timeLength = marketTime.length;
            // Pairs are required: an empty or odd-length array cannot be split into open/close
            // entries.
            if (timeLength == 0 || timeLength % 2 != 0) {
                Log.verbose(LOG_TAG, "marketTime's format is invalid when calculateFenshi_liangbi_tech");
                return;
            }
            // Each pair adds close minus open in seconds. [34200, 41400, 46800, 54000] gives
            // 7200+7200 = 14400 s, so timeTarget = 240 minutes.
            int totalDuration = 0;
            for (int i = 0; i < timeLength; i += 2) {
                totalDuration += marketTime[i + 1] - marketTime[i];
            }
            // 获取交易时长
            timeTarget = totalDuration / 60;
        } else {
            Log.verbose(LOG_TAG, "marketTime is null when calculateFenshi_liangbi_tech");
            return;
        }
        // 获取fiveDayVol
        double fiveDayVol = 0;
        Object fiveDayObj = struct.getExtData(45);
        // Only a Double is accepted. A missing, other-typed, zero or negative value stops the
        // calculation, which also keeps the divisor below non-zero.
        if (fiveDayObj instanceof Double) {
            fiveDayVol = (double) fiveDayObj;
        }
        if (fiveDayVol <= 0) {
            Log.verbose(LOG_TAG, "fiveDayVol is null when calculateFenshi_liangbi_tech");
            return;
        }

        int firstIndex = struct.getFirstIndex();
        // Negative firstIndex is clamped to 0. No earlier point is read, so index 0 is valid here.
        firstIndex =  Math.max(firstIndex, 0);

        final int priceLen = price.length;
        if (firstIndex >= priceLen || priceLen == 0) {
            Log.verbose(LOG_TAG, "firstIndex is error when calculateFenshi_liangbi_tech");
            return;
        }

        CurveObj.EQCurveItemData itemData;
        // Colors are only allocated and assigned when exactly two colors are given; a null colors
        // array means no colors.
        if (colors != null && colors.length == 2) {
            // 设置模型，是否需要颜色
            itemData = curveObj.buildCurveItem(saveDataIds[0], priceLen, 0, true);
        } else {
            itemData = curveObj.buildCurveItem(saveDataIds[0], priceLen, 0, false);
        }

        double[] vol = itemData.data;
        String[] itemColors = itemData.color;

        // Points before firstIndex are left as the item holds them.
        for (int i = firstIndex; i < priceLen; ++i) {
            // A zero or invalid value is marked with Integer.MAX_VALUE and gets no color.
            if (price[i] == 0 || CurveUtilTool.isInvalidMarker(price[i])) {
                // 无效值
                vol[i] = Integer.MAX_VALUE;
                continue;
            }
            //（当前成交量 * 交易时长（分钟） * 5 ） / （当前时间间隔（分钟）* 5日平均成交量）
            vol[i] = (price[i] * timeTarget * 5) / ((i + 1) * fiveDayVol);
            if (colors != null && colors.length == 2) {
                // The ratio is rounded to two decimals before comparing. 0.996 becomes 1.00 and
                // takes colors[0], while 0.994 becomes 0.99 and takes colors[1].
                double roundTemp = Math.round(vol[i] * 100) / (double) 100;
                BigDecimal bigDecimal = BigDecimal.valueOf(roundTemp);
                if (bigDecimal.compareTo(BigDecimal.valueOf(1)) >= 0) {
                    itemColors[i] = colors[0];
                } else {
                    itemColors[i] = colors[1];
                }
            }
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateFenshiLiangbiTh(curveObj, lineDesc);
    }
}
