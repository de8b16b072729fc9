/*
 * Produces the latest-price line for a chart unless the user has turned it off. It reads the last
 * price from the processor's base file and stores it, with its theme color, as a new curve item
 * keyed by the line's first draw id. calculate2 is the only entry point and delegates straight to
 * the private routine.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator;

import androidx.annotation.NonNull;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.hxutils.util.MMKVUtils;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;

public class LatestPriceLineCalculator implements IIndicatorCalculator{
    private static final String LATEST_PRICE_TAG = "LatestPriceLineCalculator";

    private void calculateLatestPrice(@NonNull CurveObj processor,
                                      CurveLineParser.EQCurveLineDesc desc) {

        // The show flag is read from MMKV storage and defaults to true, so the line is drawn
        // unless the setting was saved as false.
        if (!MMKVUtils.INSTANCE.decodeBoolean("sp_name_kline_latest_price_line", "sp_key_kline_latest_price_line_show", Boolean.TRUE)) {
            return;
        }

        StuffCurveStruct struct = processor.getBaseFile();
        if (struct == null) {
            Log.error(LATEST_PRICE_TAG, "struct is null when calculateLatestPrice");
            return;
        }

        // The price is not validated, so when no series is available the Integer.MIN_VALUE marker
        // is stored as the value.
        double latestPrice = getLatestPriceFromStuffCurveStruct(processor, struct);

        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.error(LATEST_PRICE_TAG, "saveDataIds is null or empty when calculateLatestPrice");
            return;
        }

        String[] colorKeys = desc.getColors();
        if (colorKeys == null || colorKeys.length == 0) {
            Log.error(LATEST_PRICE_TAG, "colorKeys is null or empty when calculateLatestPrice");
            return;
        }

        // A fresh item is put into the data table under this id on each run. It holds the price
        // and color in its extra fields rather than in a data array.
        CurveObj.EQCurveItemData latestPriceItemData = new CurveObj.EQCurveItemData(saveDataIds[0]);
        latestPriceItemData.extData = latestPrice;
        latestPriceItemData.extDataColor = ThemeManager.getCurveColor2(colorKeys[0]);

        processor.getEqDataTable().put(saveDataIds[0], latestPriceItemData);

    }

    /**
     * Intraday charts take the last entry of data id 10, and K-line charts take the last close
     * from id 11. Any other chart type, or an empty series, yields Integer.MIN_VALUE.
     */
    private double getLatestPriceFromStuffCurveStruct(CurveObj processor, StuffCurveStruct struct) {
        if (processor.isIntraday()) {
            double[] latestPrices = (double[]) struct.getData(10);
            if (latestPrices == null || latestPrices.length == 0) {
                Log.error(LATEST_PRICE_TAG, "latestPrices is null or empty when getLatestPriceFromStuffCurveStruct");
                return Integer.MIN_VALUE;
            }
            return latestPrices[latestPrices.length - 1];
        } else if (processor.isKline()) {
            double[] closePrices = (double[]) struct.getData(11);
            if (closePrices == null || closePrices.length == 0) {
                Log.error(LATEST_PRICE_TAG, "closePrices is null or empty when getLatestPriceFromStuffCurveStruct");
                return Integer.MIN_VALUE;
            }
            return closePrices[closePrices.length - 1];
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public void calculate2(@NonNull CurveObj processor, @NonNull CurveLineParser.EQCurveLineDesc desc) {
        calculateLatestPrice(processor, desc);
    }
}
