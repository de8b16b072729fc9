/*
 * Computes, for each point of the intraday price series, the change from the previous close, along
 * with a color for rise, fall or flat. calculateZhangdie checks the base file, ids, at least three
 * colors and a valid previous close. It then fills one curve item from the base file's first index
 * to the end of the series.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分时界面，根据最新价，计算和昨收的差值。
 *
 */
public class FenshiZhangdieeCalculator implements IIndicatorCalculator {

    private static final String TAG = "FenshiZhangdieeCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void calculate2(@NonNull CurveObj curve, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, this, changeQuickRedirect, false, 15300, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateZhangdie(curve, lineDesc);
    }


    /**
     * 计算涨跌额的数据
     *
     * @param curve      曲线对象
     * @param lineDesc 曲线描述
     */
    private static void calculateZhangdie(CurveObj curve, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, null, changeQuickRedirect, true, 15301, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = curve.getBaseFile();
        if (struct == null) {
            return;
        }
        int[] dataIDs = lineDesc.getDataIds();
        if (dataIDs == null || dataIDs.length == 0) {
            Log.verbose(TAG, "dataIds is error when calculateFenshi_zhangdie");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateFenshi_zhangdie");
            return;
        }

        String[] color = lineDesc.getColors();
        // color[0] is for a positive change, color[1] for a negative one, and color[2] for zero.
        // Any extra entries are ignored.
        if (color == null || color.length < 3) {
            Log.verbose(TAG, "color is error when calculateFenshi_zhangdie");
            return;
        }

        double preClosePrice = curve.getPrevClose();
        if (CurveUtilTool.isInvalidValue(preClosePrice)) {
            return;
        }
        Object priceTemp = struct.getData(dataIDs[0]);
        if (priceTemp instanceof double[]) {
            double[] price = (double[]) priceTemp;
            int firstIndex = struct.getFirstIndex();
            int len = price.length;
            // Rejects an empty series and a first index at or past its end.
            if (firstIndex >= len || len == 0) {
                Log.verbose(TAG, "firstIndex is error when calculateFenshi_zhangdie");
                return;
            }

            // Only slots from firstIndex on are written below. Earlier slots keep what
            // buildCurveItem gave them.
            CurveObj.EQCurveItemData item = curve.buildCurveItem(saveDataIds[0], len, 0, true);
            double[] priceArray = item.data;
            String[] colorTemp = item.color;

            for (int i = firstIndex; i < len; i++) {
                // A zero or invalid price becomes an Integer.MAX_VALUE placeholder instead of a
                // difference.
                if (price[i] == 0 || CurveUtilTool.isInvalidValue(price[i])) {
                    priceArray[i] = Integer.MAX_VALUE;
                } else {
                    priceArray[i] = price[i] - preClosePrice;
                }

                // The placeholder is positive, so such points also get color[0]. Example with a
                // close of 10.00: a price of 10.30 gives about 0.30 and color[0]. A price of 9.80
                // gives -0.20 and color[1]. A price of 0 gives MAX_VALUE and color[0].
                if (priceArray[i] > 0) {
                    colorTemp[i] = color[0];
                } else if (priceArray[i] < 0) {
                    colorTemp[i] = color[1];
                } else {
                    colorTemp[i] = color[2];
                }
            }
        }
    }
}
