/*
 * Holds two lists of index beans whose JSON keys are HSCEI and HSI under Gson's @SerializedName,
 * so the wire names differ from the Java field names. Either list stays null until it is set, and
 * the getters return the stored list itself rather than a copy.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CallAuctionIndexRunChartBean extends BaseRemoteBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Renaming this Java field is harmless, but changing the annotation string changes which JSON
     * key fills it.
     */
    @SerializedName("HSCEI")
    private List<CallAuctionStockIndexBean> guoQiIndexList;
    @SerializedName("HSI")
    private List<CallAuctionStockIndexBean> hengShengIndexList;

    public List<CallAuctionStockIndexBean> getGuoQiIndexList() {
        return guoQiIndexList;
    }

    public List<CallAuctionStockIndexBean> getHengShengIndexList() {
        return hengShengIndexList;
    }

    public void setGuoQiIndexList(List<CallAuctionStockIndexBean> guoQiIndexList) {
        this.guoQiIndexList = guoQiIndexList;
    }

    public void setHengShengIndexList(List<CallAuctionStockIndexBean> hengShengIndexList) {
        this.hengShengIndexList = hengShengIndexList;
    }
}
