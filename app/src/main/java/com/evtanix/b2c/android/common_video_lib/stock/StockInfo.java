/*
 * Holds one stock's code, name, market and zdf value and color as a serializable value object,
 * with defaults for fields a constructor does not receive. Constructors replace a null or empty
 * market with DEFAULT_MARKET, while setters and update store values unchanged. The code, name and
 * market getters trim their result, and equals, hashCode and toString all read through the
 * getters, so two objects differing only in surrounding spaces compare equal and hash alike.
 */
package com.evtanix.b2c.android.common_video_lib.stock;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class StockInfo implements Serializable {
    /**
     * Initial values of zdfColor and zdfValue when a constructor without those arguments is used.
     */
    public static final int DEFAULT_ZDF_COLOR = Color.parseColor("#99000000");
    public static final String DEFAULT_ZDF_TEXT = "--";
    public static final String DEFAULT_MARKET = "0";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pinned so Java serialization keeps accepting earlier streams of this class while its fields
     * stay compatible.
     */
    private static final long serialVersionUID = -9080434980038969192L;
    /**
     * 代码
     */
    private String stockCode;
    /**
     * 股票名称
     */
    private String stockName = "";
    /**
     * 市场代号
     */
    private String stockMarket = DEFAULT_MARKET;
    /**
     * 涨跌幅值
     */
    private String zdfValue = DEFAULT_ZDF_TEXT;
    /**
     * 涨跌幅颜色
     */
    private int zdfColor = DEFAULT_ZDF_COLOR;

    /**
     * Leaves the name empty, the market at DEFAULT_MARKET and the zdf fields at their defaults.
     */
    public StockInfo(@NonNull String stockCode) {
        this.stockCode = stockCode;
    }

    public StockInfo(@NonNull String stockCode, String stockMarket) {
        this.stockCode = stockCode;
        this.stockMarket = TextUtils.isEmpty(stockMarket) ? DEFAULT_MARKET : stockMarket;
    }

    public StockInfo(@NonNull String stockCode, String stockName, String stockMarket) {
        this.stockCode = stockCode;
        // Unlike the market, a null or empty name is stored as given.
        this.stockName = stockName;
        this.stockMarket = TextUtils.isEmpty(stockMarket) ? DEFAULT_MARKET : stockMarket;
    }

    public StockInfo(@NonNull String stockCode, String stockName, String stockMarket, String zdfValue, int zdfColor) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.stockMarket = TextUtils.isEmpty(stockMarket) ? DEFAULT_MARKET : stockMarket;
        this.zdfValue = zdfValue;
        this.zdfColor = zdfColor;
    }

    public String getStockCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47165, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trimmed on each read; the stored field keeps its original spacing, so update copies
        // untrimmed text.
        return StringUtils.nullToEmpty(stockCode).trim();
    }

    public String getStockMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47167, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return StringUtils.nullToEmpty(stockMarket).trim();
    }

    public String getStockName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47166, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return StringUtils.nullToEmpty(stockName).trim();
    }

    public int getZdfColor() {
        return zdfColor;
    }

    /**
     * Returned untrimmed, unlike the code, name and market.
     */
    public String getZdfValue() {
        return zdfValue;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockMarket(String stockMarket) {
        // No DEFAULT_MARKET substitution happens here, so an empty market set later stays empty.
        this.stockMarket = stockMarket;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setZdfColor(int zdfColor) {
        this.zdfColor = zdfColor;
    }

    public void setZdfValue(String zdfValue) {
        this.zdfValue = zdfValue;
    }

    /**
     * Copies the raw fields one by one, so this object then equals the argument; a null argument
     * leaves it unchanged.
     */
    public void update(StockInfo stockInfo) {
        if (stockInfo != null) {
            stockCode = stockInfo.stockCode;
            stockName = stockInfo.stockName;
            stockMarket = stockInfo.stockMarket;
            zdfValue = stockInfo.zdfValue;
            zdfColor = stockInfo.zdfColor;
        }
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to refuse plain
     * StockInfo keeps equality symmetric.
     */
    public boolean canEqual(Object obj) {
        return obj instanceof StockInfo;
    }

    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 47168, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StockInfo)) {
            return false;
        }
        StockInfo stockInfo = (StockInfo) obj;
        if (!stockInfo.canEqual(this)) {
            return false;
        }
        String stockCode2 = getStockCode();
        String stockCode3 = stockInfo.getStockCode();
        if (stockCode2 != null ? !stockCode2.equals(stockCode3) : stockCode3 != null) {
            return false;
        }
        String stockName2 = getStockName();
        String stockName3 = stockInfo.getStockName();
        if (stockName2 != null ? !stockName2.equals(stockName3) : stockName3 != null) {
            return false;
        }
        String stockMarket2 = getStockMarket();
        String stockMarket3 = stockInfo.getStockMarket();
        if (stockMarket2 != null ? !stockMarket2.equals(stockMarket3) : stockMarket3 != null) {
            return false;
        }
        String zdfValue2 = getZdfValue();
        String zdfValue3 = stockInfo.getZdfValue();
        if (zdfValue2 != null ? !zdfValue2.equals(zdfValue3) : zdfValue3 != null) {
            return false;
        }
        // All four strings matched, so the colors decide the result.
        if (getZdfColor() == stockInfo.getZdfColor()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47169, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        String stockCode2 = getStockCode();
        int i = 43;
        // Each string folds in as running total plus its hash, times 59, with 43 in place of a
        // null. Example: a null zdfValue adds 43 before the last multiply by 59, and zdfColor is
        // then added unscaled.
        int hashCode = ((stockCode2 == null ? 43 : stockCode2.hashCode()) + 59) * 59;
        String stockName2 = getStockName();
        int hashCode2 = (hashCode + (stockName2 == null ? 43 : stockName2.hashCode())) * 59;
        String stockMarket2 = getStockMarket();
        int hashCode3 = (hashCode2 + (stockMarket2 == null ? 43 : stockMarket2.hashCode())) * 59;
        String zdfValue2 = getZdfValue();
        if (zdfValue2 != null) {
            i = zdfValue2.hashCode();
        }
        return ((hashCode3 + i) * 59) + getZdfColor();
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47170, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Built from the getters, so code, name and market appear trimmed.
        return "StockInfo(stockCode=" + getStockCode() + ", stockName=" + getStockName() + ", stockMarket=" + getStockMarket() + ", zdfValue=" + getZdfValue() + ", zdfColor=" + getZdfColor() + ")";
    }
}
