/*
 * Builds IBuyOrSellSettingService instances for the buy/sell settings code. getSettingService uses
 * WeituoAccountUtils.c(baseAccount) to choose between two factory methods. Each factory method
 * returns a fresh anonymous implementation whose void methods do nothing and whose queries answer
 * false, null or 0.0. Every static method first offers itself to the Robust PatchProxy and returns
 * the patched result when one is supplied, so a hot patch can put a working service in place
 * without any change to callers. The returned instances hold no state and share none.
 */
package com.evtanix.android.weituo.setting;

import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.BasePankouDataModel;
import com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;
import java.util.List;

public class BuyOrSellSettingServiceFactory {
    /**
     * Robust hot-patch hook: while it is null, PatchProxy.proxy reports isSupported as false and
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IBuyOrSellSettingService createNoOpBuyService() {
        // The method is static, so the proxy gets no arguments and a null receiver. If an
        // installed patch claims this method, its result is cast and returned in place of the
        // no-op service built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46148, new Class[0], IBuyOrSellSettingService.class);
        if (proxy.isSupported) {
            return (IBuyOrSellSettingService) proxy.result;
        }
        // Each call allocates a new anonymous instance, so two callers never share one object;
        // with no fields to keep, release has nothing to free.
        return new IBuyOrSellSettingService() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void clearNumber(boolean isBuy) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void clearSetting(boolean isBuy, EQBasicStockInfo stockInfo) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public BigInteger getDefaultNum(EQBasicStockInfo stockInfo, BigInteger defaultNumUnit, String unitStr) {
                // Returns null rather than a number, so a caller must null-check before doing
                // arithmetic on the default quantity.
                return null;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void release() {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void resetPriceSetting(boolean isBuy) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void updateSetting(boolean isBuy) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean checkStockAvailable(boolean isBuy, EQBasicStockInfo stockInfo) {
                // Like every boolean query in this instance, it answers false, so any gate it
                // backs (availability, enabled price or number, tradability, validation, limits)
                // reports failure.
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isDefaultSetting(boolean isBuy) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isNumberEnabled(boolean isBuy, EQBasicStockInfo stockInfo) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isPriceEnabled(boolean isBuy, EQBasicStockInfo stockInfo) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isStockTradable(boolean isBuy, EQBasicStockInfo stockInfo) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void notifyNumberChanged(boolean isBuy, boolean isNumberChanged) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void refreshPrice(boolean isBuy) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean validateNumber(boolean isBuy, String price, BigInteger stepNum, String unit, String maxBuy, String upperLimitPrice, String lowerLimitPrice) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean validatePrice(boolean isBuy, String value) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public BigInteger adjustNum(boolean isBuy, EQBasicStockInfo stockInfo, BigInteger originNum, String stockPrice, String zzc, BigInteger stepNum, String unit) {
                // Returns null rather than echoing originNum, so a caller that wants to keep the
                // typed quantity has to fall back to it on its own.
                return null;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isPankouDataValid(boolean isBuy, List<BasePankouDataModel> panKouDataList) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isPriceInLimit(boolean isBuy, String upperLimitPrice, String lowerLimitPrice) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public String getPriceFromPankou(boolean isBuy, EQBasicStockInfo stockInfo, List<BasePankouDataModel> panKouDataList, String currentPrice, String upperLimitPrice, String lowerLimitPrice) {
                // Returns null rather than currentPrice, whatever the order-book list or limit
                // prices hold.
                return null;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public double calculatePriceStep(String stockPrice, double currentPrice, EQBasicStockInfo stockInfo, double defaultPriceUnit) {
                // Answers 0.0 even when defaultPriceUnit is non-zero, so a caller stepping a price
                // by this value would not move it.
                return 0.0d;
            }
        };
    }

    /**
     * Behaves exactly like createNoOpBuyService. It differs only in the identifier it passes to
     * the patch proxy, so a patch can replace the sell side without touching the buy side.
     */
    public static IBuyOrSellSettingService createNoOpSellService() {
        // Same patch check as the buy factory: a supported patch result replaces the no-op
        // instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46149, new Class[0], IBuyOrSellSettingService.class);
        if (proxy.isSupported) {
            return (IBuyOrSellSettingService) proxy.result;
        }
        // A separate anonymous class from the buy variant, which lets the two sides diverge under
        // patching while sharing the same empty behaviour here.
        return new IBuyOrSellSettingService() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void clearNumber(boolean isBuy) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void clearSetting(boolean isBuy, EQBasicStockInfo stockInfo) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public BigInteger getDefaultNum(EQBasicStockInfo stockInfo, BigInteger defaultNumUnit, String unitStr) {
                // Null, not zero: callers get no default quantity from this variant.
                return null;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void release() {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void resetPriceSetting(boolean isBuy) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void updateSetting(boolean isBuy) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean checkStockAvailable(boolean isBuy, EQBasicStockInfo stockInfo) {
                // All boolean answers of the sell variant are false too, so both sides reject
                // every check in the same way.
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isDefaultSetting(boolean isBuy) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isNumberEnabled(boolean isBuy, EQBasicStockInfo stockInfo) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isPriceEnabled(boolean isBuy, EQBasicStockInfo stockInfo) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isStockTradable(boolean isBuy, EQBasicStockInfo stockInfo) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void notifyNumberChanged(boolean isBuy, boolean isNumberChanged) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public void refreshPrice(boolean isBuy) {
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean validateNumber(boolean isBuy, String price, BigInteger stepNum, String unit, String maxBuy, String upperLimitPrice, String lowerLimitPrice) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean validatePrice(boolean isBuy, String value) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public BigInteger adjustNum(boolean isBuy, EQBasicStockInfo stockInfo, BigInteger originNum, String stockPrice, String zzc, BigInteger stepNum, String unit) {
                // Null here as well, so the result carries no adjusted quantity for either side.
                return null;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isPankouDataValid(boolean isBuy, List<BasePankouDataModel> panKouDataList) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public boolean isPriceInLimit(boolean isBuy, String upperLimitPrice, String lowerLimitPrice) {
                return false;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public String getPriceFromPankou(boolean isBuy, EQBasicStockInfo stockInfo, List<BasePankouDataModel> panKouDataList, String currentPrice, String upperLimitPrice, String lowerLimitPrice) {
                // No price is derived from the order-book list; null comes back even for a
                // non-empty list.
                return null;
            }

            @Override // com.evtanix.android.weituo.setting.service.IBuyOrSellSettingService
            public double calculatePriceStep(String stockPrice, double currentPrice, EQBasicStockInfo stockInfo, double defaultPriceUnit) {
                // The step is 0.0 for any stock and price, matching the buy variant.
                return 0.0d;
            }
        };
    }

    /**
     * Chooses the service for an account. When WeituoAccountUtils.c(baseAccount) is true the sell
     * variant is returned, otherwise the buy variant. Both variants behave the same, so the branch
     * only changes the result once a patch replaces one of the two factory methods.
     */
    public static IBuyOrSellSettingService getSettingService(BaseAccount baseAccount) {
        // Unlike the factories, the account is passed to the proxy, so a patch can make its choice
        // from baseAccount before any branch below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, null, changeQuickRedirect, true, 46150, new Class[]{BaseAccount.class}, IBuyOrSellSettingService.class);
        if (proxy.isSupported) {
            return (IBuyOrSellSettingService) proxy.result;
        }
        // A true result picks the sell factory and false picks the buy factory; nothing else about
        // the account is consulted here.
        if (WeituoAccountUtils.c(baseAccount)) {
            return createNoOpSellService();
        }
        return createNoOpBuyService();
    }
}
