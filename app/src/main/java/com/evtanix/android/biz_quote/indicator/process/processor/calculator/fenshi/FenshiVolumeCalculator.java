/*
 * Turns a cumulative intraday volume series into per-point volumes for a histogram, dividing each
 * difference by the struct's unit. calculate2 asks for bar colours only when the line type is 104.
 * Each bar is then coloured by comparing the price series under data id 10 with the point before
 * it. Invalid inputs and negative differences become Integer.MAX_VALUE, and so does every point
 * from getValidEnd onward.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class FenshiVolumeCalculator implements IIndicatorCalculator {

    private static final String logTag = "FenshiVolumeCalculator";

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateHistogram(curveObj, lineDesc, lineDesc.getLineType() == 104);
    }

    /**
     * Returns without output when the struct, data ids or draw ids are missing, or when the
     * previous close is an invalid marker. The previous close is used only for this check.
     */
    private void calculateHistogram(CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc, boolean calculateColor) {
        int ding = 1;
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(logTag, "dataIds is null when calculatefenshi_histogram");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(logTag, "saveDataIds is null when calculatefenshi_histogram");
            return;
        }
        double previousClosePrice = curveObj.getPrevClose();
        if (CurveUtilTool.isInvalidMarker(previousClosePrice)) {
            return;
        }

        double[] hexinPrice = null;
        String[] colors = null;
        // With colours on, three colours are needed: colors[0] for a rise, colors[1] for a fall,
        // and colors[2] for flat or unknown.
        if (calculateColor) {
            colors = lineDesc.getColors();
            if (colors == null || colors.length < 3) {
                Log.verbose(logTag, "colors is error when calculatefenshi_histogram");
                return;
            }
            double[] price = struct.getData(10);
            if (price instanceof double[]) {
                hexinPrice = price;
            }

            if (hexinPrice == null) {
                Log.verbose(logTag, "price is null when calculatefenshi_histogram");
                return;
            }
        }
        int unit = CurveObj.getUnit(struct);
        int firstIndex = struct.getFirstIndex();
        double[] originData = struct.getData(dataIds[0]);
        if (originData instanceof double[]) {
            final int length = originData.length;
            if (firstIndex >= length || length == 0) {
                Log.verbose(logTag, "firstIndex is error when calculatefenshi_histogram");
                return;
            }
            // ding, which is 1, goes in as the third argument, and calculateColor decides whether
            // a colour array exists; it is null-checked below.
            CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(saveDataIds[0],
                    length, ding, calculateColor);
            double[] data = itemData.data;
            double lastVolume = originData[firstIndex];
            // lastVolume is the cumulative baseline subtracted from the next point. Starting at 0,
            // the first bar is its own cumulative value divided by unit, or the invalid marker
            // copied as it is with a baseline of 0. The loop then starts at 1.
            if (firstIndex == 0) {
                if (CurveUtilTool.isInvalidMarker(originData[0])) {
                    data[0] = originData[0];
                    lastVolume = 0;
                } else {
                    data[0] = originData[0] / unit;
                }
                firstIndex = 1;
            } else if (firstIndex > 0) {
                lastVolume = originData[firstIndex - 1];
                if (CurveUtilTool.isInvalidMarker(lastVolume)) {
                    lastVolume = 0;
                }
            }
            String[] itemColor = itemData.color;
            if (itemColor != null) {
                // The first bar always takes the rise colour.
                itemColor[0] = colors[0];
            }
            for (int i = firstIndex; i < length; i++) {
                final double volume = originData[i];

                // 若当前点为无效值
                if (CurveUtilTool.isInvalidMarker(volume)) {
                    // An invalid point leaves lastVolume alone, so the next valid point is
                    // measured from the last valid one.
                    data[i] = Integer.MAX_VALUE;
                    if (itemColor != null && colors.length >= 2) {
                        itemColor[i] = colors[2];
                    }
                } else {
                    // For these rids the baseline drops to 0 at each multiple of the points per
                    // day, so the first point of each day keeps its whole cumulative value.
                    if (CurveConfig.isRid57Or65Or100Or101(curveObj.getRid()) && curveObj.getBaseFile() != null) {
                        int pointNumPerUnit = CurveUtilTool.getPointsPerDay(curveObj.getBaseFile());
                        if (pointNumPerUnit != 0 && i % pointNumPerUnit == 0) {
                            lastVolume = 0;
                        }
                    }
                    // Example: a cumulative 1500 after 1000, with unit 100, gives a bar of 5.
                    data[i] = (volume - lastVolume) / unit;
                    if (itemColor != null && colors.length >= 2) {
                        // hexinPrice[i - 1] is always in range because the loop starts at index 1
                        // or later.
                        if (CurveUtilTool.isInvalidMarker(hexinPrice[i])
                                || CurveUtilTool.isInvalidMarker(hexinPrice[i - 1])) {
                            itemColor[i] = colors[2];
                        } else if (hexinPrice[i] - hexinPrice[i - 1] > 0) {
                            itemColor[i] = colors[0];
                        } else if (hexinPrice[i] - hexinPrice[i - 1] < 0) {
                            itemColor[i] = colors[1];
                        } else {
                            itemColor[i] = colors[2];
                        }
                    }
                    // A negative difference, where the cumulative value fell, is stored as
                    // Integer.MAX_VALUE rather than as a negative bar.
                    if (data[i] < 0) {
                        data[i] = Integer.MAX_VALUE;
                    }
                    lastVolume = volume;
                }
            }
            // 有效区间之后的点均设为无效值
            int validEnd = curveObj.getValidEnd(length);
            // Everything from validEnd onward is overwritten, whatever the loop above put there,
            // and the slot at index length finally holds 0.
            for (int i = validEnd; i <= length; i++) {
                data[i] = Integer.MAX_VALUE;
            }
            data[length] = 0;
        }

    }
}
