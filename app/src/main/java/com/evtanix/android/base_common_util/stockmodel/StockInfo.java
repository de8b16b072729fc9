/*
 * Holds one stock's code, name, market id, pinyin and star text, converts it to an
 * EQBasicStockInfo and tests whether two records denote the same stock. Identity rests only on
 * market id plus code, so the name can be changed later through setStockName without affecting
 * either comparison. Each method that calls PatchProxy first offers the call to a hot patch
 * registered in changeQuickRedirect and returns that patch's result when it handles the call.
 * Constructors leave the fields they do not take as null, and a null market or code makes both
 * comparisons return false.
 */
package com.evtanix.android.base_common_util.stockmodel;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockInfo {
    private String stockCode;
    private String stockName;
    private String marketId;
    private String pinyin;
    private String star;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves marketId null, so an instance built here never matches in isSameStock or
     * matchesBasicInfo.
     */
    public StockInfo(String code, String name) {
        this.stockCode = code;
        this.stockName = name;
    }

    public StockInfo(String code, String name, String marketId) {
        this.stockCode = code;
        this.stockName = name;
        this.marketId = marketId;
    }

    public StockInfo(String code, String name, String pinyin, String marketId, String star) {
        this.stockCode = code;
        this.stockName = name;
        this.pinyin = pinyin;
        this.marketId = marketId;
        this.star = star;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getMarketId() {
        return this.marketId;
    }

    public String getStockName() {
        return this.stockName;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public String getStar() {
        return this.star;
    }

    /**
     * Arguments go in name, code, market order, unlike this class's constructors, which take the
     * code first; pinyin and star are not carried over.
     */
    @NonNull
    public EQBasicStockInfo toEQBasicStockInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3286, new Class[0], EQBasicStockInfo.class);
        if (proxyResult.isSupported) {
            return (EQBasicStockInfo) proxyResult.result;
        }
        return new EQBasicStockInfo(this.stockName, this.stockCode, this.marketId);
    }

    /**
     * Returns true only when both sides have a non-null market and code and each pair is equal;
     * the name is ignored. Example: StockInfo("600000", "A", "1") against a basic info with
     * mMarket "1" and mStockCode "600000" gives true, while the same code under mMarket "2", or a
     * null market on either side, gives false.
     */
    public boolean matchesBasicInfo(EQBasicStockInfo basicStockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{basicStockInfo}, this, changeQuickRedirect, false, 3287, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String market = this.marketId;
        if (market != null) {
            String code = this.stockCode;
            if (code != null && basicStockInfo != null) {
                String otherMarket = basicStockInfo.mMarket;
                if (otherMarket != null) {
                    String otherCode = basicStockInfo.mStockCode;
                    if (otherCode != null) {
                        if (market.equals(otherMarket)) {
                            if (code.equals(otherCode)) {
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Same rule as matchesBasicInfo but against another StockInfo. Two instances with a null
     * marketId are never the same stock, even when their codes and names match, and such an
     * instance is not the same as itself.
     */
    public boolean isSameStock(StockInfo stockInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 3288, new Class[]{StockInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String market = this.marketId;
        if (market != null) {
            String code = this.stockCode;
            if (code != null && stockInfo != null) {
                String otherMarket = stockInfo.marketId;
                if (otherMarket != null) {
                    String otherCode = stockInfo.stockCode;
                    if (otherCode != null) {
                        if (market.equals(otherMarket)) {
                            if (code.equals(otherCode)) {
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
