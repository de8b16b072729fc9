/*
 * Bean for a ranked stock list: a total count and an update time as text, plus a list of RankBean
 * entries, each with a code, a name, a position and a rank change. StockRankingListModel fills it
 * from JSON.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank;

import java.util.List;

/**
 * 股票排名列表Model
 */

public class StockRankingList {

    /**
     * rankList : 排名列表
     * total : 总数
     * updateTime : 更新时间
     */

    private String total;
    /**
     * total, updateTime and rankList stay null until set or filled by parsing.
     */
    private String updateTime;
    private List<RankBean> rankList;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<RankBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankBean> rank) {
        this.rankList = rank;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * order is text but hotRankChg is an int, so an entry whose change was never set reads as 0.
     */
    public static class RankBean {
        /**
         * code : 股票代码
         * name : 股票名称
         * order : 排名
         * hotRankChg : 人气排名变化
         */

        private String code;
        private String name;
        private String order;
        private int hotRankChg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public int getHotRankChg() {
            return hotRankChg;
        }

        public void setHotRankChg(int hot_rank_chg) {
            this.hotRankChg = hot_rank_chg;
        }
    }
}
