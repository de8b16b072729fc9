/*
 * Holds one process-wide StockRankingList that parseContent replaces with the result of parsing a
 * JSON string; the instance is created lazily under a class lock.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank;

import com.evtanix.util.gson.GsonUtil;

/**
 * 综合排名列表单例
 */

public class StockRankingListModel {

    private StockRankingList rankingList;

    private static StockRankingListModel instance;

    public static StockRankingListModel getInstance() {
        // Checked again inside the lock so that only the first caller creates the instance.
        if (instance == null) {
            synchronized (StockRankingListModel.class) {
                if (instance == null) {
                    instance = new StockRankingListModel();
                }
            }
        }

        return instance;
    }

    public StockRankingList getRankingList() {
        return rankingList;
    }

    /**
     * 获取现在满足股票排名要求的总范围
     */
    public String getTotal() {
        // Null until a parse has filled the list.
        if (rankingList != null) {
            return rankingList.getTotal();
        } else {
            return null;
        }
    }

    /**
     * 解析获取股票排名列表
     */
    public void parseContent(String content) {
        // Replaces the previous list wholesale; what bad input produces depends on GsonUtil.
        rankingList = GsonUtil.fromJson(content, StockRankingList.class);
    }
}
