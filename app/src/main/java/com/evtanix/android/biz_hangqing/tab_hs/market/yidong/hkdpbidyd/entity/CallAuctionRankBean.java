/*
 * Pairs two lists of ranked stocks, topList and downList, each holding CallAuctionRankStockBean
 * entries that carry broker counts. Either list stays null until set, and the getters return the
 * stored lists rather than copies.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CallAuctionRankBean extends BaseRemoteBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CallAuctionRankStockBean> downList;
    private List<CallAuctionRankStockBean> topList;

    public List<CallAuctionRankStockBean> getDownList() {
        return downList;
    }

    public List<CallAuctionRankStockBean> getTopList() {
        return topList;
    }

    public void setDownList(List<CallAuctionRankStockBean> downList) {
        this.downList = downList;
    }

    public void setTopList(List<CallAuctionRankStockBean> topList) {
        this.topList = topList;
    }
}
