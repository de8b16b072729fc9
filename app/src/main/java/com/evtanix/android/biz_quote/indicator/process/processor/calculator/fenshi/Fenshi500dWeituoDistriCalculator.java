/*
 * Builds a price and amount distribution from the curve's four string arrays of ask prices, ask
 * amounts, bid prices and bid amounts. Bids are laid out in reverse in the first half of a price
 * array and asks in order in the second half, with a matching amount array. Together with the last
 * valid value of the first source series and the price at the bid-ask boundary, these arrays fill
 * the curve items for the first four draw ids. calculate2 only delegates to calculateWeituoDistri.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.fenshi;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class Fenshi500dWeituoDistriCalculator implements IIndicatorCalculator {
    private static final String TAG = "Fenshi500dWeituoDistriCalculator";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void calculateWeituoDistri(CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, null, changeQuickRedirect, true, 15248, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct dataFile = curveObj.getBaseFile();
        int i = 0;
        if (dataFile == null) {
            return;
        }
        CurveLineParser.EQCurveLineDesc lineDesc2 = curveLineDesc;
        int[] dataId = lineDesc2.getDataIds();
        if (dataId == null) {
            return;
        }
        double[] exeValues = (double[]) dataFile.getData(dataId[0]);
        if (exeValues == null) {
            return;
        }
        // timeValues defaults to Integer.MAX_VALUE and takes the last valid value of the first
        // source series, found by scanning backwards; if no value is valid, the default stays.
        double[] timeValues = {2.147483647E9d};
        int timeIndex = exeValues.length - 1;
        while (true) {
            if (timeIndex < 0) {
                break;
            } else if (!CurveUtilTool.isInvalidValue(exeValues[timeIndex])) {
                timeValues[0] = exeValues[timeIndex];
                break;
            } else {
                timeIndex--;
            }
        }
        double[] timeV = new double[1];
        int[] drawDataIds = lineDesc2.getDrawDataIds();
        // If there are no draw ids, or getWeituoValues2 returns no values, no curve item is built.
        if (drawDataIds == null || drawDataIds.length == 0) {
            HXLog.fenshiLogger().d(TAG, "calculateWeiTuoDistri drawids is null");
        } else if (curveObj.getWeituoValues2() == null) {
        } else {
            String[][] weituoValues = curveObj.getWeituoValues2();
            // A null element among the four arrays, as reported by CurveObj.isValuesElementsNull,
            // stops the method without output.
            if (CurveObj.isValuesElementsNull(weituoValues)) {
                return;
            }
            String[] asks = weituoValues[0];
            String[] askAmount = weituoValues[1];
            String[] bids = weituoValues[2];
            String[] bidAmount = weituoValues[3];
            // Both output arrays are twice the asks length, and the bid and amount string arrays
            // are indexed with the same positions as asks.
            double[] weituoPrices = new double[asks.length * 2];
            double[] weituoAmounts = new double[weituoPrices.length];
            int startIndex = weituoPrices.length / 2;
            while (true) {
                int priceSize2 = startIndex;
                if (i < priceSize2) {
                    // i2 reverses the bids: with 5 levels, slot 0 gets bids[4] and slot 4 gets
                    // bids[0].
                    int i2 = (priceSize2 - i) - 1;
                    String bid = bids[i2];
                    String bidAmountItem = bidAmount[i2];
                    // A "--" or zero bid marks the price slot with Integer.MAX_VALUE; a "--"
                    // amount leaves both price and amount at 0.
                    if ("--".equals(bid) || StringUtils.parseWithUnitToDouble(bid) == 0.0d) {
                        weituoPrices[i] = 2147483647.0d;
                    } else if (!"--".equals(bidAmountItem)) {
                        weituoPrices[i] = StringUtils.parseWithUnitToDouble(bid);
                        weituoAmounts[i] = StringUtils.parseWithUnitToDouble(bidAmountItem);
                    }
                    i++;
                } else {
                    for (int i3 = 0; i3 < priceSize2; i3++) {
                        String ask = asks[i3];
                        String askAmountItem = askAmount[i3];
                        // A "--" ask keeps its Integer.MAX_VALUE marker and leaves its amount at
                        // 0, even when its amount is present.
                        if ("--".equals(ask)) {
                            weituoPrices[priceSize2 + i3] = 2147483647.0d;
                        } else if (!"--".equals(askAmountItem)) {
                            weituoPrices[priceSize2 + i3] = StringUtils.parseWithUnitToDouble(ask);
                            weituoAmounts[priceSize2 + i3] = StringUtils.parseWithUnitToDouble(askAmountItem);
                        }
                    }
                    // timeV takes the last bid slot, which holds the value from bids[0] or its
                    // marker, just before the asks begin.
                    timeV[0] = weituoPrices[priceSize2 - 1];
                    HXLog.fenshiLogger().d(TAG, "calculateWeiTuoDistri weituoAmounts={},weituoprices={}", Arrays.toString(weituoAmounts), Arrays.toString(weituoPrices));
                    int size = weituoPrices.length;
                    // The four draw ids are used in order for amounts, prices, timeValues and
                    // timeV; the last two items are built with length 1.
                    CurveObj.EQCurveItemData weituoAmountData = curveObj.buildCurveItem(drawDataIds[0], size, 0, false);
                    CurveObj.EQCurveItemData weituoPriceData = curveObj.buildCurveItem(drawDataIds[1], size, 0, false);
                    CurveObj.EQCurveItemData preClosePriceData = curveObj.buildCurveItem(drawDataIds[2], 1, 0, false);
                    CurveObj.EQCurveItemData maxTimeData = curveObj.buildCurveItem(drawDataIds[3], 1, 0, false);
                    // Each item's data array is replaced by the array built here rather than
                    // filled in place.
                    weituoAmountData.data = weituoAmounts;
                    weituoPriceData.data = weituoPrices;
                    preClosePriceData.data = timeValues;
                    maxTimeData.data = timeV;
                    return;
                }
            }
        }
    }

    @Override // com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc curveLineDesc) {
        // When PatchProxy reports the call as supported, the method returns without calculating.
        if (PatchProxy.proxy(new Object[]{curveObj, curveLineDesc}, this, changeQuickRedirect, false, 15247, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateWeituoDistri(curveObj, curveLineDesc);
    }
}
