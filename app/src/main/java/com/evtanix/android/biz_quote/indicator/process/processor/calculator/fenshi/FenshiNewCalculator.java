/*
 * Builds the main price line of the time-sharing chart from the first data id's series into the
 * first draw data id's item. The line carries forward the last valid non-zero price, starting from
 * the previous close or from the point before firstIndex. It records in the item's symmetricalTag
 * whether any such price has been seen yet. Each early exit also writes a network log entry when
 * logging is enabled.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

import java.util.Arrays;

public class FenshiNewCalculator implements IIndicatorCalculator {

    private static final String LOG_TAG = "FenshiNewCalculator";

    /**
     * 分时线计算
     *
     * @param curveObj 分时的底层数据
     * @param lineDesc 该分时线的描述
     */
    private static void calculateFenshiNew(@NonNull CurveObj curveObj, CurveLineParser.EQCurveLineDesc lineDesc) {
        StuffCurveStruct struct = curveObj.getBaseFile();
        // 底层数据是要画分时非常底层的信息，如果没有这些数据，就没必要做空数据的计算了。
        if (struct == null) {
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:struct == null");
            }
            return;
        }
        // 用于计算的data id list
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(LOG_TAG, "dataIds is error when calculateFenshi_new");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:(dataIds == null || dataIds.length < 0)");
            }
            return;
        }

        // 生成的数据用来画图的
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(LOG_TAG, "saveDataIds is null when calculateFenshi_new");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:(saveDataIds == null || saveDataIds.length == 0) ");
            }
            return;
        }

        double prevClose = curveObj.getPrevClose();
        if (CurveUtilTool.isInvalidValue(prevClose)) {
            // 如果curveObj 获取不到昨收， 直接返回。
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:CurveUtilTool.isNull(prevClose)");
            }
            return;
        }
        // Only dataIds[0] is read, as the price series. Any further ids are ignored.
        double[] price = null; // dataId
        final int price_dataId_index = 0;
        Object data = struct.getData(dataIds[price_dataId_index]);
        if (data != null && data instanceof double[]) {
            price = (double[]) data;
            Log.info(LOG_TAG, "calculateFenshi_new():price Array size=" + price.length + ", content=" + Arrays.toString(price));
        }
        if (price == null || price.length == 0) {
            // 分时，关键数据不存在，返回。
            Log.verbose(LOG_TAG, "data is null when calculateFenshi_new");
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:(price == null || price.length == 0)");
            }
            return;
        }

        // Points before firstIndex are left untouched, so a later call can continue from
        // firstIndex.
        int firstIndex = Math.max(0, struct.getFirstIndex());
        final int priceLen = price.length;
        // A negative firstIndex is clamped to 0; with firstIndex 0 the line is filled from
        // prevClose.
        if (firstIndex >= priceLen) {
            Log.verbose(LOG_TAG, "firstIndex is error when calculateFenshi_new"
                    + " firstIndex=" + firstIndex + ", length=" + priceLen);
            if (Log.isEnabled()) {
                Log.recordNetLog("info", -1, -1, -1, "CurveObj_calculateFenshi_new:"
                        + "firstIndex is error when calculateFenshi_new"
                        + " firstIndex=" + firstIndex + ", length=" + priceLen);
            }
            return;
        }

        // false builds the item without a color array.
        CurveObj.EQCurveItemData itemData = curveObj.buildCurveItem(saveDataIds[0], priceLen, 0, false);
        double[] avg = itemData.data;
        double avgValue = prevClose; // 默认取昨收
        boolean symmetrical = true;     // 默认位于0轴的一边
        // When continuing, both the running value and the flag come from the item's existing
        // state. Point firstIndex-1 supplies the value, and symmetricalTag tells whether a real
        // price was seen before.
        if (firstIndex > 0) {
            symmetrical = itemData.symmetricalTag;
            // 延续前一个点的值
            avgValue = avg[firstIndex - 1];
        }
        // Zero or invalid prices repeat the last good value. With prevClose 10.0, firstIndex 0 and
        // prices [0, 10.2, 0, 10.1], avg becomes [10.0, 10.2, 10.2, 10.1] and the flag ends false.
        for (int i = firstIndex; i < priceLen; i++) {
            double current = price[i];
            if (!CurveUtilTool.isInvalidValue(current) && current != 0) {
                avgValue = current;
                symmetrical = false;
            }
            avg[i] = avgValue;
        }
        // 底层分时借用symmetrical_tag记录状态
        itemData.symmetricalTag = symmetrical;
    }

    /**
     * 计算
     *
     * @param curveObj 分时的底层数据
     * @param lineDesc 该分时线的描述
     */
    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        calculateFenshiNew(curveObj, lineDesc);
    }
}
