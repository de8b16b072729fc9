/*
 * Bean for a stock ranking reply: a status code and message plus one DataBean carrying the stock's
 * name, code and a list of dated entries, each keeping rank, rank change and user count as text.
 * It has no logic; getters return exactly what the setters stored, including null, and lists are
 * held by reference.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank;

import java.util.List;

/**
 * 炒股助手综合排名Model
 */

public class StockRankData {


    /**
     * data : 排名数据
     * statusCode : 状态码
     * statusMsg : 状态信息
     */
    private DataBean data;
    /**
     * statusCode reads 0 until set, while data and statusMsg stay null.
     */
    private int statusCode;
    private String statusMsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int status_code) {
        this.statusCode = status_code;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String status_msg) {
        this.statusMsg = status_msg;
    }

    /**
     * The comment above its list field describes the fields of the ListBean entries, not this
     * class's own fields.
     */
    public static class DataBean {
        /**
         * date : 日期
         * hotRank : 股票人气排名
         * hotRankChg : 人气排名变化
         * stockCnt : 搜索该股票的用户数量
         */
        private List<ListBean> list;
        private String stockName;
        private String stockCode;

        /**
         * Returns the stored list itself, so callers that change it change this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockname) {
            this.stockName = stockname;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockcode) {
            this.stockCode = stockcode;
        }

        /**
         * All four values are kept as strings, so numeric use needs parsing and a guard against
         * null or empty text.
         */
        public static class ListBean {
            private String date;
            private String hotRank;
            private String hotRankChg;
            private String stockCnt;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getHotRank() {
                return hotRank;
            }

            public void setHotRank(String hot_rank) {
                this.hotRank = hot_rank;
            }

            public String getHotRankChg() {
                return hotRankChg;
            }

            public void setHotRankChg(String hot_rank_chg) {
                this.hotRankChg = hot_rank_chg;
            }

            public String getStockCnt() {
                return stockCnt;
            }

            public void setStockCnt(String stock_cnt) {
                this.stockCnt = stock_cnt;
            }
        }
    }
}
