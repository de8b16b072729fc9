/*
 * Marks runs in a series where each value is higher, or lower, than the value four positions
 * earlier. Every position in a reported run gets a step value from CurveObj.getLimitStep, and all
 * other positions get zero. The work happens only when CurveConfig.isSupportedRid accepts the
 * CurveObj's rid and the cloud config query for the "fenshikline_magicSeq" key returns true.
 * calculateFenshiSqjz scans the column named by dataIds[0] and calls fillSqjzValues for each run
 * it reports. Every method returns early when PatchProxy reports the call as supported.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

public class KlineSQJZCalculator implements IIndicatorCalculator {

    private static final String TAG = "KlineSQJZCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void calculateFenshiSqjz(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15349, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported || !CurveConfig.isSupportedRid(curveObj.getRid())) {
            return;
        }
        if (!CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryBooleanConfig("fenshikline_magicSeq", false)) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            Log.debug(TAG, "CurveObj_calculateFenshi_SQJZ:struct == null");
            return;
        }
        int[] dataIds = eqCurveLineDesc.getDataIds();
        if (dataIds == null || dataIds.length < 1) {
            Log.debug(TAG, "CurveObj_calculateFenshi_SQJZ:(dataIds == null || dataIds.length < 0)");
            return;
        }
        int[] drawDataIds = eqCurveLineDesc.getDrawDataIds();
        if (drawDataIds != null && drawDataIds.length != 0) {
            double[] data = baseFile.getData(dataIds[0]);
            if (data == null || data.length == 0) {
                return;
            }
            int firstIndex = baseFile.getFirstIndex();
            int length = data.length;
            // A first index at or beyond the column length stops the calculation before any item
            // is built.
            if (firstIndex >= length) {
                Log.verbose(TAG, "CurveObj_calculateFenshi_SQJZ:firstIndex is error when calculate_bid_line firstIndex=" + firstIndex + ", length=" + length);
                return;
            }
            CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(drawDataIds[0], length, 0, false);
            double[] itemValues = itemData.data;
            // Every slot starts at 0, so positions outside a reported run stay 0.
            for (int i = 0; i < itemValues.length; i++) {
                itemValues[i] = 0.0d;
            }
            // Counts consecutive values above / below the value four positions earlier
            int upCount = 0;
            int downCount = 0;
            // Indexes below 4 have no value four positions back, so they are never counted and
            // always stay 0.
            for (int index = 4; index < length; index++) {
                // A run of 9 is written as soon as it completes and the counter restarts, so 12
                // rising comparisons in a row give one written run of 9 and a pending count of 3.
                // A shorter run is written only when it reaches the last index with at least 6; a
                // run of 6 to 8 that ends earlier is dropped. With 7 rising comparisons ending at
                // the last index, positions last-6 to last receive steps 1 through 7.
                if (data[index] > data[index - 4]) {
                    upCount++;
                    if (index == length - 1 && upCount >= 6) {
                        fillSqjzValues(true, itemValues, upCount, index);
                    } else if (upCount == 9) {
                        fillSqjzValues(true, itemValues, upCount, index);
                        upCount = 0;
                    }
                } else {
                    upCount = 0;
                }
                // An equal pair resets both counters, and a rise resets the down counter, so an up
                // run and a down run never share an index.
                if (data[index] < data[index - 4]) {
                    downCount++;
                    if (index == length - 1 && downCount >= 6) {
                        fillSqjzValues(false, itemValues, downCount, index);
                    } else if (downCount == 9) {
                        fillSqjzValues(false, itemValues, downCount, index);
                        downCount = 0;
                    }
                } else {
                    downCount = 0;
                }
            }
            return;
        }
        Log.debug(TAG, "CurveObj_calculateFenshi_SQJZ:(saveDataIds == null || saveDataIds.length == 0) ");
    }
    
    // Writes descending step values backwards from endIndex over the last count positions
    private void fillSqjzValues(boolean isUp, double[] dest, int count, int endIndex) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUp ? (byte) 1 : (byte) 0), dest, new Integer(count), new Integer(endIndex)}, this, changeQuickRedirect, false, 15350, new Class[]{Boolean.TYPE, double[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position endIndex gets step count, and each earlier position gets one less, so a count
        // of 9 ending at 12 writes steps 9 down to 1 over positions 12 to 4. A position outside
        // dest is skipped without using up a step. The calls above only pass runs that start at
        // index 4 or later and end at or before the last index, so no position is skipped.
        int offset = 0;
        int step = count;
        while (offset < count) {
            int position = endIndex - offset;
            if (position <= dest.length - 1 && position >= 0) {
                dest[position] = CurveObj.getLimitStep(isUp, step);
                step--;
            }
            offset++;
        }
    }

    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc eqCurveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqCurveLineDesc}, this, changeQuickRedirect, false, 15348, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateFenshiSqjz(curveObj, eqCurveLineDesc);
    }
}
