/*
 * Holds the parsed JSON reply of the history endpoint: a status code, a message, the op value from
 * the reply's request object, and a list of per-date results, each listing stocks for that date.
 * Gson fills each field from the key in its @SerializedName, so renaming a Java field is harmless
 * but changing an annotation value breaks parsing. A key missing from the JSON leaves its field
 * null, or zero for statusCode.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PreviousDataBean {

    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("msg")
    private String msg;
    @SerializedName("request")
    private RequestBean request;
    /**
     * Null when the reply has no result key, which the presenter reports as an error; an empty
     * list still reaches the view as an empty page.
     */
    @SerializedName("result")
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public RequestBean getRequest() {
        return request;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequest(RequestBean request) {
        this.request = request;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Keeps only the op value from the reply's request object; Gson skips any other keys there.
     */
    public static class RequestBean {

        @SerializedName("op")
        private String op;

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }
    }

    /**
     * One dated group of stocks; the view receives a list of these objects directly as a page.
     */
    public static class ResultBean {

        @SerializedName("date")
        private String date;
        /**
         * Declared as ArrayList rather than List, so Gson builds an ArrayList here and callers can
         * rely on that concrete type.
         */
        @SerializedName("stockList")
        private ArrayList<StockListBean> stockList;

        public String getDate() {
            return date;
        }

        public ArrayList<StockListBean> getStockList() {
            return stockList;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setStockList(ArrayList<StockListBean> stockList) {
            this.stockList = stockList;
        }

        /**
         * One stock in a dated group, identified by code and market. The yield and auction-rise
         * figures stay as the raw JSON strings, so any numeric parsing or formatting is left to
         * whoever displays them.
         */
        public static class StockListBean {

            @SerializedName("stockCode")
            private String stockCode;
            @SerializedName("stockName")
            private String stockName;
            @SerializedName("market")
            private String market;
            @SerializedName("nextDayOpenYield")
            private String nextDayOpenYield;
            @SerializedName("nextDayHighYield")
            private String nextDayHighYield;
            @SerializedName("callAuctionRise")
            private String callAuctionRise;

            public String getCallAuctionRise() {
                return callAuctionRise;
            }

            public String getMarket() {
                return market;
            }

            public String getNextDayHighYield() {
                return nextDayHighYield;
            }

            public String getNextDayOpenYield() {
                return nextDayOpenYield;
            }

            public String getStockCode() {
                return stockCode;
            }

            public String getStockName() {
                return stockName;
            }

            public void setCallAuctionRise(String callAuctionRise) {
                this.callAuctionRise = callAuctionRise;
            }

            public void setMarket(String market) {
                this.market = market;
            }

            public void setNextDayHighYield(String nextDayHighYield) {
                this.nextDayHighYield = nextDayHighYield;
            }

            public void setNextDayOpenYield(String nextDayOpenYield) {
                this.nextDayOpenYield = nextDayOpenYield;
            }

            public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }
        }
    }
}
