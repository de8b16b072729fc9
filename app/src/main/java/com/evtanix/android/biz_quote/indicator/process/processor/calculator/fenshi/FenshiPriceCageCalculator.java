/*
 * Draws one bound of the price cage as a flat line at the limit price fetched for the current
 * stock. Subclasses call the static calculatePriceCage with isUpData to choose the upper or lower
 * bound. Drawing happens only if three things hold: the market supports price limits, the stored
 * switch is on, and the limit info matches the curve's stock code. Every point from firstIndex to
 * the end of the first data id's series gets the same value.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.QuoteLimitPriceInfo;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.android.weituo.flashorder.event.LimitPriceUpdateInfo;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

/**
 * 分时 - 股票价格笼子画线计算基类
 */
public abstract class FenshiPriceCageCalculator implements IIndicatorCalculator {
    private static final String LOG_TAG = "FenshiPriceCageCalculator";

    public static void calculatePriceCage(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc lineDesc, boolean isUpData) {
        if (!CurveUtil.isPriceLimitEnabled(curveObj.getMarketId())) { // 市場是否支持價格籠子
            return;
        }
        // The switch is read from shared preferences and defaults to false, so the line is off
        // until it is turned on.
        if (!SPUtils.getBooleanDefault("sp_name_price_cage", "sp_key_price_cage", false)) {
            // 個股開關沒有開啟
            return;
        }
        QuoteLimitPriceInfo info = curveObj.getLimitPriceInfo();
        if (info == null) { // 價格籠子還沒查詢成功
            return;
        }
        LimitPriceUpdateInfo limitPriceUpdateInfo = info.limitPriceUpdateInfo;
        // The limit info must be for this curve's stock. Otherwise a line fetched for another code
        // would be drawn here.
        if (limitPriceUpdateInfo == null ||
                limitPriceUpdateInfo.getStockInfo() == null ||
                limitPriceUpdateInfo.getStockInfo().mStockCode == null ||
                !limitPriceUpdateInfo.getStockInfo().mStockCode.equals(curveObj.getStockCode())) {
            // 價格需要當前股票的
            return;
        }
        HXLog.curveLogger().d(LOG_TAG,"calculatePriceCage mStockCode is " + limitPriceUpdateInfo.getStockInfo().mStockCode);
        StuffCurveStruct struct = curveObj.getBaseFile();
        if (struct == null) {
            return;
        }
        // 用于计算的data id list
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            return;
        }

        // 生成的数据用来画图的
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            return;
        }

        double[] price = null; // dataId
        final int price_dataId_index = 0;
        // The series is used only for its length and firstIndex range. Its values are never read.
        Object data = struct.getData(dataIds[price_dataId_index]);
        if (data != null && data instanceof double[]) {
            price = (double[]) data;
        }
        if (price == null || price.length == 0) {
            return;
        }

        int firstIndex = struct.getFirstIndex();
        final int priceLen = price.length;
        // Unlike the main price line, a negative firstIndex is rejected here rather than clamped
        // to 0.
        if (firstIndex >= priceLen || firstIndex < 0) {
            return;
        }

        // false builds the item without a color array. Points before firstIndex keep whatever the
        // item held.
        double[] avg = curveObj.buildCurveItem(saveDataIds[0], priceLen, 0, false).data;
        double avgValue;
        // The limit price comes as text. Double.valueOf parses it, e.g. "10.35" becomes 10.35.
        try {
            if(isUpData) {
                // 上邊界
                avgValue= Double.valueOf(limitPriceUpdateInfo.getUpPrice());
                HXLog.curveLogger().d(LOG_TAG,"calculatePriceCage getUpPrice data:{}",avgValue);
            } else {
                // 下邊界
                avgValue= Double.valueOf(limitPriceUpdateInfo.getDownPrice());
                HXLog.curveLogger().d(LOG_TAG,"calculatePriceCage getDownPrice data:{}",avgValue);
            }
        } catch (NullPointerException | NumberFormatException e) {
            HXLog.curveLogger().d(LOG_TAG,"calculatePriceCage error is " + e.getMessage());
            avgValue = -2147483648;
        }

        for (int i = firstIndex; i < priceLen; i++) {
            avg[i] = avgValue;
        }
    }
}
