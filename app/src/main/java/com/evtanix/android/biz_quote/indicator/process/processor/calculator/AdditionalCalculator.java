/*
 * Derives comparison-overlay curves for a quote chart by scaling another series onto the main
 * chart's price axis. The intraday path turns the overlay's per-point change percentages into
 * prices relative to the main chart's previous close. The K-line path aligns overlay bars to main
 * bars by time and rebases the overlay closes onto the first matched main close. Both write their
 * output into curve items built on the processor, store the latest change percent rounded to two
 * places as a one-element draw item, and return the price range the chart should use.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

import java.math.BigDecimal;
import java.util.TreeMap;

public class AdditionalCalculator {
    private static final String ADDITIONAL_TAG = "AdditionalCalculator";

    /**
     * Needs a real previous close (anything but -1.0) and a line description; without them, or on
     * any missing input, it returns null. The main chart item is built before the overlay data is
     * checked, so an empty overlay clears that item's data.
     */
    @Nullable
    public static CurveObj.TagMaxMin calculateFenshiAdditional(@NonNull CurveObj processor,
                                                               double preclose,
                                                               CurveLineParser.EQCurveLineDesc desc,
                                                               CurveObj mainCurveObj) {
        double max = -1.0;
        double min = -1.0;
        if ((preclose != -1.0) && (desc != null)) {
            StuffCurveStruct struct = processor.getBaseFile();
            if (struct == null) {
                return null;
            }

            int[] dataids = desc.getDataIds();
            if (dataids == null || dataids.length == 0) {
                Log.error(ADDITIONAL_TAG, "dataIds is error when calculateFenshi_zhangfu");
                return null;
            }

            // 获取主图分时线数据长度，并构建主图对应的曲线数据项
            int prevItemPoints = getItemDataLength(mainCurveObj, 37070);
            CurveObj.EQCurveItemData itemData = mainCurveObj.buildCurveItem(36866, prevItemPoints, 0, true);

            CurveObj.EQCurveItemData calculateItem = processor.getEqCurveItemData(dataids[0]);
            double[] data = null;
            if (calculateItem != null) {
                data = calculateItem.data;
            }
            if (data == null || data.length == 0) {
                itemData.data = null;
                return null;
            }

            int[] saveDataIds = desc.getDrawDataIds();
            if (saveDataIds == null || saveDataIds.length < 2) {
                Log.error(ADDITIONAL_TAG, "saveDataIds is null when calculateFenshi_additional_zhangdiefu");
                return null;
            }
            // When the main series has more points than the overlay, the overlay is padded by
            // repeating its last value so both cover the same length. For example, 240 main points
            // against 100 overlay points fills indices 100 to 239 with data[99]. Otherwise the
            // main item shares the overlay array directly.
            int itemPoints = data.length;
            if (prevItemPoints > itemPoints) {
                double[] newData = new double[prevItemPoints];
                System.arraycopy(data, 0, newData, 0, itemPoints);
                for (int i = itemPoints; i < prevItemPoints; i++) {
                    newData[i] = newData[itemPoints - 1];
                }
                itemData.data = newData;
            } else {
                itemData.data = data;
            }

            CurveObj.EQCurveItemData itemSaveData = processor.buildCurveItem(saveDataIds[0], itemPoints, 0, true);
            double[] savedata = itemSaveData.data;
            int i;
            // Each overlay value is a percent change from the previous close, so 2.5 with preclose
            // 10 gives (2.5 / 100 + 1) * 10 = 10.25. Invalid points sit at preclose, so they
            // neither extend the range nor break the line.
            for (i = 0; i < itemPoints; i++) {
                if (CurveObj.isInvalidValue(data[i])) {
                    savedata[i] = preclose;

                } else {
                    double per = (data[i] / 100) + 1;
                    savedata[i] = per * preclose;
                }
                if (i == 0) {
                    max = savedata[i];
                    min = max;
                } else {
                    max = Math.max(max, savedata[i]);
                    min = Math.min(min, savedata[i]);
                }
            }
            // After the loop i equals itemPoints, so this is the last raw percent. It is written
            // to the second draw id only when it is not the Integer.MAX_VALUE marker.
            final double changePercent = data[i - 1];
            if (changePercent != Integer.MAX_VALUE) {
                CurveObj.EQCurveItemData drawItem = processor.buildCurveItem(saveDataIds[1], itemPoints, 0, true);
                double[] drawData = new double[1];
                drawData[0] = BigDecimal.valueOf(changePercent).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                drawItem.data = drawData;
            }

            // The range is made symmetric around the previous close: preclose 10, max 10.5 and min
            // 9.8 give a distance of 0.5 and a range of 9.5 to 10.5.
            double distance = Math.max(max - preclose, preclose - min);
            double maxValue = preclose + distance;
            double minValue = preclose - distance;
            return new CurveObj.TagMaxMin(maxValue, minValue, preclose, false);
        }
        return null;
    }

    /**
     * The time and close arrays must both be present, non-empty and of equal length. The overlay's
     * own times and closes come from data ids 1 and 11 of the processor's base file.
     */
    @Nullable
    public static CurveObj.TagMaxMin calculateKlineAdditional(@NonNull CurveObj processor,
                                                              double[] lKTimes,
                                                              double[] lKClosePrices,
                                                              CurveLineParser.EQCurveLineDesc desc) {
        if (lKTimes == null || lKTimes.length <= 0) {
            return null;
        }
        if (lKClosePrices == null || lKClosePrices.length <= 0) {
            return null;
        }
        if (lKTimes.length != lKClosePrices.length) {
            return null;
        }

        StuffCurveStruct indexData = processor.getBaseFile();
        if (indexData == null) {
            return null;
        }

        double[] indexTimes = (double[]) indexData.getData(1);
        if (indexTimes == null) {
            return null;
        }
        int indexLength = indexTimes.length;
        if (indexLength == 0) {
            Log.error(ADDITIONAL_TAG, "times.length == 0 ");
            return null;
        }

        double[] indexClosePrices = (double[]) indexData.getData(11);
        if (indexClosePrices == null) {
            return null;
        }
        int indexPriceLength = indexClosePrices.length;
        if (indexPriceLength == 0) {
            Log.error(ADDITIONAL_TAG, "closePrices.length == 0 ");
            return null;
        }

        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error(ADDITIONAL_TAG, "saveDataIds is null when calculatekline_additional_zhangdiefu");
            return null;
        }

        double max = -1.0;
        double min = -1.0;
        double zhangfuPrice = -1.0;//涨幅
        int index = 0;

        // The draw item is built before matching starts, so it exists even when no bar matches; it
        // then carries no extData and no percent.
        CurveObj.EQCurveItemData drawItem = processor.buildCurveItem(saveDataIds[0], 0, 0, true);

        int lKTimesLength = lKTimes.length;

        double lastPercent = Integer.MAX_VALUE;

        double startPrice = -1.0;
        double percent = -1.0;

        TreeMap<Double, Object> map = new TreeMap<>();

        // Each main bar time is looked up starting from the last matched overlay index rather than
        // from zero. Main bars without a match are skipped and get no map entry.
        for (int i = 0; i < lKTimesLength; i++) {
            double ktime = lKTimes[i];

            int foundIndex = CurveUtil.findIndex(index, indexLength - 1, indexTimes, ktime);
            if (foundIndex >= 0) {
                double closePrice = indexClosePrices[foundIndex];
                // The first matched bar with a non-zero close fixes the base: startPrice from the
                // main K-line and percent holding the overlay's base close.
                if (percent == -1.0 && closePrice == 0) {
                    continue;
                }
                if (percent == -1.0) {
                    startPrice = lKClosePrices[i];
                    percent = closePrice;
                }

                // The overlay's change from its base close is applied to the main chart's base
                // close. A main base of 20, an overlay base of 100 and an overlay close of 110
                // give lastPercent 0.1 and a plotted price of 22.
                lastPercent = (closePrice - percent) / percent;
                zhangfuPrice = startPrice * (1 + lastPercent);

                map.put(ktime, zhangfuPrice);

                if (max == -1.0) {
                    max = zhangfuPrice;
                    min = max;
                } else {
                    max = Math.max(max, zhangfuPrice);
                    min = Math.min(min, zhangfuPrice);
                }
                index = foundIndex;
            }
        }
        if (map.size() > 0) {
            drawItem.extData = map;

            if (lastPercent != Integer.MAX_VALUE) {
                double[] drawData = new double[1];
                drawData[0] = BigDecimal.valueOf(lastPercent * 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                drawItem.data = drawData;
            }
        }

        // When nothing matched, max and min stay -1.0 and all three returned values are -1.0;
        // otherwise the reference value is the midpoint of the plotted range.
        double prevClose = (max + min) / 2.0;
        return new CurveObj.TagMaxMin(max, min, prevClose, false);
    }

    /**
     * Returns the point count of the given item on the main chart, or 0 when the item or its data
     * is missing or empty.
     */
    private static int getItemDataLength(CurveObj mainCurveObj, int id) {
        CurveObj.EQCurveItemData itemData = mainCurveObj.getEqCurveItemData(id);
        if (itemData != null) {
            double[] data = itemData.data;
            if (data != null && data.length != 0) {
                return data.length;
            }
        }
        return 0;
    }

}
