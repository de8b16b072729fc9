/*
 * A Gson-mapped response for a stock-pick result: a date, a success value and an isTodayProfit
 * flag, plus a list of StockDataBean entries for the individual stocks. Every value except the
 * flag stays the raw String from JSON, and the getters and setters only read and write fields. A
 * missing key leaves its String or list null and the flag false.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class EarlyPickStockBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("date")
    private String date;
    @SerializedName("success")
    private String success;
    /**
     * The JSON key keeps the "is" prefix, while the accessors are named isTodayProfit and
     * setTodayProfit.
     */
    @SerializedName("isTodayProfit")
    private boolean isTodayProfit;
    @SerializedName("stockData")
    private List<StockDataBean> stockDataList;

    public String getDate() {
        return date;
    }

    /**
     * Returns null when the response has no stockData key.
     */
    public List<StockDataBean> getStockDataList() {
        return stockDataList;
    }

    public String getSuccess() {
        return success;
    }

    public boolean isTodayProfit() {
        return isTodayProfit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTodayProfit(boolean isTodayProfit) {
        this.isTodayProfit = isTodayProfit;
    }

    public void setStockDataList(List<StockDataBean> stockDataList) {
        this.stockDataList = stockDataList;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * This is a static nested class, so Gson can build one for each stockData element without an
     * outer instance. close and strategicProfit stay unparsed Strings.
     */
    public static class StockDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("stockCode")
        private String stockCode;
        @SerializedName("stockName")
        private String stockName;
        @SerializedName("market")
        private String market;
        @SerializedName("close")
        private String close;
        @SerializedName("strategicProfit")
        private String strategicProfit;

        public String getClose() {
            return close;
        }

        public String getMarket() {
            return market;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStrategicProfit() {
            return strategicProfit;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setStrategicProfit(String strategicProfit) {
            this.strategicProfit = strategicProfit;
        }
    }
}
