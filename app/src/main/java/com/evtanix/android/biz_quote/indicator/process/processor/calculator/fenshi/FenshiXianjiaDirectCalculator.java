/*
 * Colors the trade-detail price series. From the base file's first index onward, each price is
 * copied into one curve item and paired with one of three colors, depending on whether it is
 * above, below or equal to the previous close read from base-file ext data 6.
 * calculateXianjiaDirect validates the base file, ids, time series and color count.
 * fillDirectColors then checks types and lengths and fills the item. Any failed check ends the
 * call with, at most, a verbose log.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 交易细节的价格，红绿色。
 *
 */
public class FenshiXianjiaDirectCalculator implements IIndicatorCalculator {

    private static final String TAG = "FenshiXianjiaDirectCalculator";
    /**
     * Index 0 is the color above the previous close, 1 below it, and 2 equal to it.
     */
    public static final int COLOR_COUNT = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void calculate2(@NonNull CurveObj curve, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, this, changeQuickRedirect, false, 15292, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateXianjiaDirect(curve, lineDesc);
    }

    /**
     * 计算交易细节页面，price颜色和direct
     *
     * @param curve      曲线对象
     * @param lineDesc 曲线描述
     */
    private static void calculateXianjiaDirect(CurveObj curve, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, null, changeQuickRedirect, true, 15293, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = curve.getBaseFile();
        if (struct == null) {
            return;
        }
        int[] dataIDs = lineDesc.getDataIds();
        if (dataIDs == null || dataIDs.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateFenshi_cj_dg");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_cj_dg");
            return;
        }
        String[] colors = lineDesc.getColors();
        // The time series always comes from data id 1 rather than from dataIDs. Below, it is used
        // only to check that its length matches the prices.
        Object timeTemp = struct.getData(1);
        double[] time = (timeTemp instanceof double[]) ? ((double[]) timeTemp) : null;
        if (time == null) {
            Log.verbose(TAG, "time is null when calculateFenshi_cj_dg");
            return;
        }
        int firstIndex = struct.getFirstIndex();
        Object priceTemp = struct.getData(dataIDs[0]);
        // If the color count is wrong, no item is built at all.
        if (colors != null && COLOR_COUNT == colors.length) {
            fillDirectColors(curve, saveDataIds, colors, time, firstIndex, priceTemp);
        } else {
            Log.verbose(TAG, "colors length is error ");
        }
    }

    /**
     * 设置交易细节的价格和颜色
     *
     */
    private static void fillDirectColors(CurveObj curve,
                                         int[] saveDataIds, String[] colors,
                                         double[] time, int firstIndex,
                                         Object priceTemp) {
        if (PatchProxy.proxy(new Object[]{curve, saveDataIds, colors, time, firstIndex, priceTemp}, null, changeQuickRedirect, true, 15294, new Class[]{CurveObj.class, int[].class, String[].class, double[].class, int.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The previous close here comes from ext data 6, not from curve.getPrevClose(). The price
        // must be a double[] and this value a Double, otherwise nothing is built.
        Object preCloseTemp = curve.getBaseFile().getExtData(6);
        if ((priceTemp instanceof double[]) && (preCloseTemp instanceof Double)) {
            double[] price = (double[]) priceTemp;
            double preClose = ((Double) preCloseTemp).doubleValue();
            int len = price.length;
            // Rejects an empty price array, a first index at or past the end, and prices whose
            // count differs from the time points.
            if (firstIndex >= len || len == 0 || len != time.length) {
                Log.verbose(TAG, "firstIndex is error when calculateFenshi_cj_dg");
                return;
            }
            // Data and color are written only from firstIndex on. Earlier slots keep whatever
            // buildCurveItem gave them.
            CurveObj.EQCurveItemData item = curve.buildCurveItem(saveDataIds[0], len, 0, true);
            double[] priceArray = item.data;
            String[] colorTemp = item.color;
            for (int i = firstIndex; i < len; i++) {
                priceArray[i] = price[i];
                // Example with a previous close of 10.00: a price of 10.05 gets colors[0], 9.98
                // gets colors[1], and 10.00 gets colors[2].
                if (priceArray[i] > preClose) {
                    colorTemp[i] = colors[0];
                } else if (priceArray[i] < preClose) {
                    colorTemp[i] = colors[1];
                } else {
                    colorTemp[i] = colors[2];
                }
            }
            // Set only after every slot has been filled, and only on the path that built the item.
            item.needFormat = true;
        }
    }
}
