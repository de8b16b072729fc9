/*
 * Holds one server response for the main-forces panel as Gson-mapped fields: an error code and
 * message, a notice, a title block, a list of price changes and a list of trade records. Each
 * nested class maps its own JSON keys through @SerializedName. Notice.isTimeInvalid,
 * PriceChange.isInvalid and TradeData.isValidTrade each return true for a record whose fields fail
 * a format test, so callers can drop malformed entries. Each nested class has a no-arg
 * constructor, which lets Gson build it with its field defaults, such as the quote sentinel. A
 * part missing from the JSON stays null, or 0 for errorCode.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MainForcesServerData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Timed notice text. Either field may be absent, and isEmpty tells whether both are.
     */
    public static class Notice {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("ntime")
        @Nullable
        private String time;
        @SerializedName("tips")
        @Nullable
        private String tips;

        Notice() {
        }

        @Nullable
        public String getTime() {
            return this.time;
        }

        @Nullable
        public String getTips() {
            return this.tips;
        }

        /**
         * The time counts as valid only when it is exactly 8 characters long and splits into three
         * parts on ':'. So "09:30:00" passes, while null, "9:30:00" (7 characters) and "09-30-00"
         * (one part) are invalid. Only the shape is checked, not the digits, so "ab:cd:ef" also
         * passes. Because split drops trailing empty parts, "12:34:5:" also counts as three parts.
         */
        public boolean isTimeInvalid() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4574, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            String timeText = this.time;
            if (timeText == null || timeText.length() != 8 || this.time.split(":").length != 3) {
                return true;
            }
            return false;
        }

        /**
         * True when the server sent neither a tip nor a time, i.e. there is nothing to show or to
         * highlight.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(this.tips) && TextUtils.isEmpty(this.time);
        }

        public void setTime(@Nullable String time) {
            this.time = time;
        }

        public void setTips(@Nullable String tips) {
            this.tips = tips;
        }
    }

    /**
     * One point of a price-change series: a 12-character numeric time text and a quote.
     */
    public static class PriceChange {
        private static final double DEFAULT_QUOTE = Double.MAX_VALUE;
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("1")
        @Nullable
        private String time;
        /**
         * Starts at Double.MAX_VALUE so that a quote missing from the JSON can be told apart from
         * a real value; isQuoteSet compares against this sentinel.
         */
        @SerializedName("2525646")
        private double quote = Double.MAX_VALUE;

        PriceChange() {
        }

        private boolean isQuoteSet() {
            return this.quote != Double.MAX_VALUE;
        }

        public double getQuote() {
            return this.quote;
        }

        @Nullable
        public String getTime() {
            return this.time;
        }

        /**
         * The record is invalid when the time is null, fails StringUtils.isNumeric, or is not 12
         * characters long, or when the quote still holds the sentinel. "123456789012" with quote
         * 10.5 is valid, but the same time with no quote key is not. Passing Double.MAX_VALUE to
         * setQuote also makes the record invalid.
         */
        public boolean isInvalid() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4575, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            String timeText = this.time;
            if (timeText == null || !StringUtils.isNumeric(timeText) || this.time.length() != 12 || !isQuoteSet()) {
                return true;
            }
            return false;
        }

        public void setQuote(double quote) {
            this.quote = quote;
        }

        public void setTime(@Nullable String time) {
            this.time = time;
        }
    }

    /**
     * One trade record. getAvgPrice, getCTime, getValue and getVolume turn null into an empty
     * string, so display code can use them directly. The other getters return null when the key
     * was absent, and money reads 0 when it is missing.
     */
    public static class TradeData {
        /**
         * tradeType is compared with these exact strings. Any other value, including null, is
         * neither buy nor sell.
         */
        private static final String TRADE_TYPE_BUY = "1";
        private static final String TRADE_TYPE_SELL = "2";
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("avgprice")
        @Nullable
        private String avgPrice;
        @SerializedName("ctime")
        @Nullable
        private String cTime;
        @SerializedName("money")
        private double money;
        @SerializedName("nature")
        @Nullable
        private String nature;
        @SerializedName("otime")
        @Nullable
        private String oTime;
        @SerializedName("tradetype")
        @Nullable
        private String tradeType;
        @SerializedName("value")
        @Nullable
        private String value;
        @SerializedName("volume")
        @Nullable
        private String volume;

        TradeData() {
        }

        public String getAvgPrice() {
            String avgPriceText = this.avgPrice;
            return avgPriceText == null ? "" : avgPriceText;
        }

        public String getCTime() {
            String cTimeText = this.cTime;
            return cTimeText == null ? "" : cTimeText;
        }

        public double getMoney() {
            return this.money;
        }

        @Nullable
        public String getNature() {
            return this.nature;
        }

        @Nullable
        public String getOTime() {
            return this.oTime;
        }

        @Nullable
        public String getTradeType() {
            return this.tradeType;
        }

        public String getValue() {
            String valueText = this.value;
            return valueText == null ? "" : valueText;
        }

        public String getVolume() {
            String volumeText = this.volume;
            return volumeText == null ? "" : volumeText;
        }

        public boolean isBuy() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4576, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Calling equals on the constant keeps a null tradeType from throwing; it just yields
            // false.
            return TRADE_TYPE_BUY.equals(this.tradeType);
        }

        public boolean isSell() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4577, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return TRADE_TYPE_SELL.equals(this.tradeType);
        }

        // Returns true when the volume, trade type or time of this record is malformed.
        public boolean isValidTrade() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4578, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Volume "300手" with tradeType "1" and cTime "10:15:30" passes every test and gives
            // false. Volume "300" without the 手 suffix, tradeType "3", or cTime "10:15" each gives
            // true. The time test checks only the shape, the same way as Notice.isTimeInvalid.
            String str = this.volume;
            if (str == null || !str.endsWith("手") || (!isBuy() && !isSell())) {
                return true;
            }
            String time = this.cTime;
            if (time == null || time.length() != 8 || this.cTime.split(":").length != 3) {
                return true;
            }
            return false;
        }

        public void setAvgPrice(@Nullable String avgPrice) {
            this.avgPrice = avgPrice;
        }

        public void setCTime(@Nullable String cTime) {
            this.cTime = cTime;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setNature(@Nullable String nature) {
            this.nature = nature;
        }

        public void setOTime(@Nullable String oTime) {
            this.oTime = oTime;
        }

        public void setTradeType(@Nullable String tradeType) {
            this.tradeType = tradeType;
        }

        public void setValue(@Nullable String value) {
            this.value = value;
        }

        public void setVolume(@Nullable String volume) {
            this.volume = volume;
        }
    }

    /**
     * Header data for the panel. Every value arrives as text except isTrade, which stays false
     * when the key is absent.
     */
    public static class Title {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("istrade")
        private boolean isTrade;
        @SerializedName("mainbuy")
        @Nullable
        private String mainBuy;
        @SerializedName("mainsell")
        @Nullable
        private String mainSell;
        @SerializedName("price")
        @Nullable
        private String price;
        @SerializedName("profit")
        @Nullable
        private String profit;
        @SerializedName("stockcode")
        @Nullable
        private String stockCode;
        @SerializedName("stockname")
        @Nullable
        private String stockName;

        Title() {
        }

        @Nullable
        public String getMainBuy() {
            return this.mainBuy;
        }

        @Nullable
        public String getMainSell() {
            return this.mainSell;
        }

        @Nullable
        public String getPrice() {
            return this.price;
        }

        @Nullable
        public String getProfit() {
            return this.profit;
        }

        @Nullable
        public String getStockCode() {
            return this.stockCode;
        }

        @Nullable
        public String getStockName() {
            return this.stockName;
        }

        public boolean isTrade() {
            return this.isTrade;
        }

        public void setMainBuy(@Nullable String mainBuy) {
            this.mainBuy = mainBuy;
        }

        public void setMainSell(@Nullable String mainSell) {
            this.mainSell = mainSell;
        }

        public void setPrice(@Nullable String price) {
            this.price = price;
        }

        public void setProfit(@Nullable String profit) {
            this.profit = profit;
        }

        public void setStockCode(@Nullable String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(@Nullable String stockName) {
            this.stockName = stockName;
        }

        public void setTrade(boolean trade) {
            this.isTrade = trade;
        }
    }

    /**
     * Stays 0 when the key is absent, so a missing errorcode reads the same as an explicit 0.
     */
    @SerializedName("errorcode")
    private int errorCode;
    @SerializedName("msg")
    @Nullable
    private String msg;
    @SerializedName("notice")
    @Nullable
    private Notice notice;
    /**
     * Null rather than empty when the key is absent, so callers must check before iterating.
     * Entries are not filtered here; PriceChange.isInvalid has to be applied to each item.
     */
    @SerializedName("pricechange")
    @Nullable
    private List<PriceChange> priceChangeList;
    @SerializedName("title")
    @Nullable
    private Title title;
    /**
     * Null when the key is absent, like priceChangeList. Each entry still needs its own
     * isValidTrade check before use.
     */
    @SerializedName("list")
    @Nullable
    private List<TradeData> tradeDataList;

    public MainForcesServerData() {
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    @Nullable
    public String getMsg() {
        return this.msg;
    }

    @Nullable
    public Notice getNotice() {
        return this.notice;
    }

    @Nullable
    public List<PriceChange> getPriceChangeList() {
        return this.priceChangeList;
    }

    @Nullable
    public Title getTitle() {
        return this.title;
    }

    @Nullable
    public List<TradeData> getTradeDataList() {
        return this.tradeDataList;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(@Nullable String msg) {
        this.msg = msg;
    }

    public void setNotice(@Nullable Notice notice) {
        this.notice = notice;
    }

    /**
     * Stores the given list reference, so later changes to that list show through
     * getPriceChangeList.
     */
    public void setPriceChangeList(@Nullable List<PriceChange> list) {
        this.priceChangeList = list;
    }

    public void setTitle(@Nullable Title title) {
        this.title = title;
    }

    public void setTradeDataList(@Nullable List<TradeData> list) {
        this.tradeDataList = list;
    }
}
