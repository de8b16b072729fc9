/*
 * Builds the order-book distribution arrays for the intraday chart. It first takes the most recent
 * valid price from the base file's series. For markets that WeiTuoDistributionClient supports, it
 * then flattens the four string rows from curve.getWeituoValues2() into one amount array and one
 * price array, with asks first in reversed order and bids after them. The results go into four
 * curve items keyed by the draw data ids: amounts, prices, the latest price, and the ask slot next
 * to the bids. calculate2 only delegates to the static method, which returns early on any missing
 * input and leaves the items unbuilt.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.data.WeiTuoDistributionClient;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

/**
 * 分时界面，盘口的委托,墙
 *
 */
public class FenshiWeituoDistriCalculator implements IIndicatorCalculator {

    private static final String TAG = "FenshiWeituoDistriCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void calculate2(@NonNull CurveObj curve, @NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        // When PatchProxy reports the call as supported, the redirected implementation has already
        // handled it and this body is skipped. Every method in these calculators opens with the
        // same check.
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, this, changeQuickRedirect, false, 15290, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateWeituoDistri(curve, lineDesc);
    }

    /**
     * 计算【委托分布】的Amount和Price
     *
     * @param curve      曲线对象
     * @param lineDesc 曲线描述
     */
    private static void calculateWeituoDistri(CurveObj curve, CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{curve, lineDesc}, null, changeQuickRedirect, true, 15291, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct struct = curve.getBaseFile();
        if (struct == null) {
            HXLog.fenshiLogger().d(TAG, "calculateWeiTuoDistri(), struct is null");
            return;
        }
        int[] dataIDs = lineDesc.getDataIds();
        if (dataIDs == null) {
            HXLog.fenshiLogger().d(TAG, "calculateWeiTuoDistri(), dataIDs is null");
            return;
        }
        //价格的标杆：current price
        double[] stockPrices = (double[]) struct.getData(dataIDs[0]);
        if (stockPrices == null) {
            HXLog.fenshiLogger().d(TAG, "calculateWeiTuoDistri(), stockPrices is null");
            return;
        }
        // Starts at Integer.MAX_VALUE so the latest-price item still gets a placeholder when the
        // series is empty or every value is invalid. It is a one-element array because it becomes
        // that item's data array directly.
        double[] firstCurrentPriceTemp = {Integer.MAX_VALUE};
        // Scans backwards so the newest valid price wins. For example, in [10.1, 10.2, invalid]
        // the result is 10.2.
        for (int i = stockPrices.length - 1; i >= 0; i--) {
            if (!CurveUtilTool.isInvalidValue(stockPrices[i])) {
                firstCurrentPriceTemp[0] = stockPrices[i];
                break;
            }
        }
        // Stays 0 when the market is not supported, because only the supported branch assigns it.
        double[] d0 = new double[1];
        int[] saveDataIds = lineDesc.getDrawDataIds();
        // saveDataIds[0] through saveDataIds[3] are all read when the items are built at the end.
        if (saveDataIds == null || saveDataIds.length == 0) {
            HXLog.fenshiLogger().d(TAG, "calculateWeiTuoDistri drawids is null");
            return;
        }
        if (curve.getWeituoValues2() == null) {
            HXLog.fenshiLogger().d(TAG, "calculateWeiTuoDistri(), getWeituoValues() == null");
            return;
        }
        String[][] weituoValues = curve.getWeituoValues2();
        // When the market is unsupported, the length stays 0 and both arrays stay null. The amount
        // and price items are then built with length 0 and given null data.
        int wholeWtDataLength = 0;
        double[] weituoAmounts = null;
        double[] weituoPrices = null;
        if (WeiTuoDistributionClient.isMarketSupported(curve.getMarketId())) {
            if (CurveObj.isValuesElementsNull(weituoValues)) {
                return;
            }
            // Row order is buy prices, buy amounts, sell prices, sell amounts. The length comes
            // from the buy-price row alone, and the other three rows are indexed with the same
            // bound.
            String[] buyWeiTuoPrice = weituoValues[0];
            String[] buyWeiTuoAmount = weituoValues[1];
            String[] sellWeiTuoPrice = weituoValues[2];
            String[] sellWeiTuoAmount = weituoValues[3];
            // Example: 5 levels per side gives a length of 10, with asks in slots 0..4 and bids in
            // slots 5..9.
            wholeWtDataLength = buyWeiTuoPrice.length * 2;
            weituoAmounts = new double[wholeWtDataLength];
            weituoPrices = new double[wholeWtDataLength];
            int origHalfWtLen = wholeWtDataLength / 2;
            for (int i = 0; i < origHalfWtLen; ++i) {
                // Reverses the asks. With origHalfWtLen = 5, i = 0 reads sell index 4 and i = 4
                // reads sell index 0. Sell index 0 therefore sits in slot 4, right next to buy
                // index 0 in slot 5.
                int calcIdx = origHalfWtLen - i - 1;
                String askPrice = sellWeiTuoPrice[calcIdx];
                String askAmount = sellWeiTuoAmount[calcIdx];
                // A "--" or zero price marks the slot Integer.MAX_VALUE and leaves its amount at
                // 0. A valid price whose amount is "--" leaves both the price and the amount at 0.
                if ("--".equals(askPrice) || StringUtils.parseDoubleOrZero(askPrice) == 0) {//卖单是--或0便赋值maxint
                    weituoPrices[i] = Integer.MAX_VALUE;
                } else if (!"--".equals(askAmount)) {
                    weituoAmounts[i] = StringUtils.parseDoubleOrZero(askAmount);
                    weituoPrices[i] = StringUtils.parseDoubleOrZero(askPrice);
                }
            }
            for (int i = 0; i < origHalfWtLen; ++i) {
                String bidAmount = buyWeiTuoAmount[i];
                String bidPrice = buyWeiTuoPrice[i];
                // Bids are handled like asks. A price of "--" or 0 is set to MAX_VALUE with
                // amount 0, and its amount is not read at all.
                if ("--".equals(bidPrice) || StringUtils.parseDoubleOrZero(bidPrice) == 0) {//买单是--或0便赋值maxint
                    weituoPrices[origHalfWtLen + i] = Integer.MAX_VALUE;
                } else if (!"--".equals(bidAmount)) {
                    weituoAmounts[origHalfWtLen + i] = StringUtils.parseDoubleOrZero(bidAmount);
                    weituoPrices[origHalfWtLen + i] = StringUtils.parseDoubleOrZero(bidPrice);
                }
            }
            // Takes slot origHalfWtLen - 1, which holds sell index 0 after the reversal. By the
            // rules above it can be a real price, Integer.MAX_VALUE or 0.
            d0[0] = weituoPrices[origHalfWtLen - 1];
        }
        HXLog.fenshiLogger().d(TAG, "calculateWeiTuoDistri weituoAmounts={},weituoprices={}",//委托数量,委托价格
                Arrays.toString(weituoAmounts),
                Arrays.toString(weituoPrices));
        // Each item is built first and then has its data array replaced by the local arrays. The
        // two single-value items receive the latest price and d0.
        CurveObj.EQCurveItemData fenshiWtAmountEQData = curve.buildCurveItem(saveDataIds[0], wholeWtDataLength, 0, false);
        CurveObj.EQCurveItemData fenshiWtPriceEQData = curve.buildCurveItem(saveDataIds[1], wholeWtDataLength, 0, false);
        CurveObj.EQCurveItemData fenshiWtPriceEQData1 = curve.buildCurveItem(saveDataIds[2], 1, 0, false);
        CurveObj.EQCurveItemData fenshiWtPriceEQData2 = curve.buildCurveItem(saveDataIds[3], 1, 0, false);
        fenshiWtAmountEQData.data = weituoAmounts;
        fenshiWtPriceEQData.data = weituoPrices;
        fenshiWtPriceEQData1.data = firstCurrentPriceTemp;
        fenshiWtPriceEQData2.data = d0;
    }

}
