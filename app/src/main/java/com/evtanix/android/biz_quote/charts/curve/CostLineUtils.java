/*
 * Builds the cost-price line model that CurveGraph draws for a stock, and counts how often the
 * cost line has been recorded as shown. The price comes from MiddlewareProxy. An "HK$" prefix is
 * cut off, or, for stocks that GGTUtils places in a nonzero market, the price is divided by a rate
 * from DRYKCalHelper. Visibility needs a trade account from WeituoAccountUtils plus two
 * shared-preference values: a tech cost line state and a display counter. recordCostLineDisplay
 * raises that counter, and once it passes 5, isShowChengben turns off.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.text.TextUtils;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraphLine;
import com.evtanix.android.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.android.weituo.todayprofit.DRYKCalHelper;
import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.hxutils.util.StringUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;

public class CostLineUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int TYPE_NONE = 0x00;
    public static final int TYPE_SHOW = 0x01;
    public static final int DISPLAY_MODE_NONE = 0x00;
    public static final int DISPLAY_MODE_SHOW = 0x01;

    private static final int MAX_DISPLAY_COUNT = 5;

    public static CurveGraph.CostLineModel buildCostLineModel(CurveGraph.CostLineModel model, EQBasicStockInfo stockInfo, boolean isInKline, boolean isRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, stockInfo, new Byte((byte) (isInKline ? 1 : 0)), new Byte((byte) (isRequest ? 1 : 0))}, null, changeQuickRedirect, true, 6068, new Class[]{CurveGraph.CostLineModel.class, EQBasicStockInfo.class, Boolean.TYPE, Boolean.TYPE}, CurveGraph.CostLineModel.class);
        if (proxy.isSupported) {
            return (CurveGraph.CostLineModel) proxy.result;
        }
        // Returns null when there is no stock or no price, so callers get no model rather than an
        // empty one.
        if (stockInfo == null) {
            return null;
        }
        String costPrice = getCostLinePrice(stockInfo, isRequest);
        if (costPrice == null) {
            return null;
        }
        int colorIndex = 0;
        // Stocks that HKUSTradeUtils supports for trade use color index 1. All others use 0.
        if (HKUSTradeUtils.isSupportedForTrade(stockInfo)) {
            colorIndex = 1;
        }
        boolean showLine = hasTradeAccount() && isTechCostLineEnabled() ? true : false;
        boolean showChengben = hasTradeAccount() && isCostLineDisplayAllowed() ? true : false;
        // A passed model is updated in place and returned, so the caller's instance is reused. A
        // new one is built only when model is null.
        if (model != null) {
            model.costStr = costPrice;
            model.isInKLine = isInKline;
            model.isShowLine = showLine;
            model.isShowChengben = showChengben;
            model.colorIndex = colorIndex;
            return model;
        }
        return new CurveGraph.CostLineModel(showLine, costPrice, true, showChengben, isInKline, colorIndex);
    }

    private static String getCostLinePrice(EQBasicStockInfo stockInfo, boolean isRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, new Byte((byte) (isRequest ? 1 : 0))}, null, changeQuickRedirect, true, 6066, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (stockInfo == null) {
            return null;
        }
        String costPrice = MiddlewareProxy.getStockInfoString(stockInfo, isRequest);
        boolean isHKStock = false;
        if (costPrice == null) {
            return null;
        } else if (costPrice.contains("HK$")) {
            // Drops the first three characters, the length of "HK$": "HK$12.50" becomes "12.50". A
            // string that is exactly "HK$" is kept as is. Because this branch leaves isHKStock
            // false, no rate is applied.
            int start = 3;
            if (start < costPrice.length()) {
                costPrice = costPrice.substring(start);
            }
        } else {
            // Only prices without "HK$" can be converted, and only when GGTUtils reports a nonzero
            // market.
            isHKStock = GGTUtils.getStockMarket(stockInfo) != 0;
        }
        if (isHKStock) {
            String hkgBonusRate = DRYKCalHelper.getInstance().formatProfit("HK", true);
            // Both strings must be non-empty and pass StringUtils.isNumeric. Otherwise the price
            // stays unconverted.
            if (!TextUtils.isEmpty(hkgBonusRate) && StringUtils.isNumeric(hkgBonusRate) && !TextUtils.isEmpty(costPrice) && StringUtils.isNumeric(costPrice)) {
                BigDecimal decimal = new BigDecimal(hkgBonusRate);
                BigDecimal costDecimal = new BigDecimal(costPrice);
                // Scale 3 with rounding mode 4, which is BigDecimal.ROUND_HALF_UP. A cost of 10.00
                // with a rate of 0.9 gives 11.111.
                costDecimal = costDecimal.divide(decimal, 3, 4);
                String newCostPrice = costDecimal.toString();
                if (!TextUtils.isEmpty(newCostPrice)) {
                    costPrice = newCostPrice;
                }
            }
        }
        return costPrice.trim();
    }

    private static boolean isCostLineDisplayAllowed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6065, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int displayEnable = SPUtils.getIntDefault("sp_costline_setting", "sp_costline_display_count", 0);
        // The bound is 5, the same value as MAX_DISPLAY_COUNT, so stored counts 0 through 5 allow
        // display.
        if (displayEnable <= 5) {
            return true;
        }
        return false;
    }

    private static boolean isTechCostLineEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6064, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The stored state defaults to 1, so the line stays on until a different value is saved.
        // isPureEntrustmen() returning true turns it off regardless of the stored state.
        if (SPUtils.getIntDefault("sp_costline_setting", "sp_tech_costline_state", 1) != 1 || WTModuleSwitchUtils.isPureEntrustmen()) {
            return false;
        }
        return true;
    }

    private static boolean hasTradeAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6069, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (WeituoAccountUtils.getLatestAccount(119) == null) {
            return false;
        }
        return true;
    }

    public static void recordCostLineDisplay(EQBasicStockInfo stockInfo, int yMax, int yMin, CurveLineParser.EQCurveLineDesc curveLineDesc, CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(yMax), new Integer(yMin), curveLineDesc, curveObj}, null, changeQuickRedirect, true, 6067, new Class[]{EQBasicStockInfo.class, Integer.TYPE, Integer.TYPE, CurveLineParser.EQCurveLineDesc.class, CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasTradeAccount()) {
            return;
        }
        String costPrice = getCostLinePrice(stockInfo, true);
        // Counts a display only when there is a trade account, a non-empty price, and getPriceY
        // for the yMax to yMin range does not return -1.0f.
        if (TextUtils.isEmpty(costPrice) || CurveGraphLine.getPriceY(costPrice, yMax, yMin, curveObj, curveLineDesc) == -1.0f) {
            return;
        }
        int displayEnable = SPUtils.getIntDefault("sp_costline_setting", "sp_costline_display_count", 0);
        // Increments while the count is at most 5, so it stops at 6. After that,
        // isCostLineDisplayAllowed returns false and the counter no longer changes.
        if (displayEnable <= 5) {
            SPUtils.commitIntDefault("sp_costline_setting", "sp_costline_display_count", displayEnable + 1);
        }
    }
}
