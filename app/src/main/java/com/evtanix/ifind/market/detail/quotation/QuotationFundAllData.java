/*
 * Carries a Gson-populated fund data response: summary numbers, two FundItem lists split into
 * inner and outer funds, and a show-more flag for each list. Numeric fields start at sentinels,
 * Integer.MIN_VALUE for ints and -Double.MAX_VALUE for doubles, so an absent key can be told apart
 * from a real zero. The show-more flags and updating default to plain 0.
 */
package com.evtanix.ifind.market.detail.quotation;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 基金所有信息
 */
public class QuotationFundAllData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("count")
    private int count = Integer.MIN_VALUE;
    @SerializedName("date")
    private String date;
    @SerializedName("hold_ratio")
    private double holdRatio = - Double.MAX_VALUE;
    @SerializedName("hold_share")
    private String holdShare;
    @SerializedName("hold_trend")
    private String holdTrend;

    @SerializedName("inner_fund")
    private List<FundItem> innerFund;
    @SerializedName("inner_show_more")
    private int innerShowMore;

    @SerializedName("outer_fund")
    private List<FundItem> outerFund;
    @SerializedName("outer_show_more")
    private int outerShowMore;
    @SerializedName("rank")
    private int rank = Integer.MIN_VALUE;
    @SerializedName("rank_ratio")
    private double rankRatio = - Double.MAX_VALUE;
    @SerializedName("total")
    private int total = Integer.MIN_VALUE;
    @SerializedName("updating")
    private int updating;
    /**
     * A fixed value keeps Java serialization compatible. Changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -6793082276789547317L;

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public double getHoldRatio() {
        return holdRatio;
    }

    public String getHoldShare() {
        return holdShare;
    }

    public String getHoldTrend() {
        return holdTrend;
    }

    public List<FundItem> getInnerFund() {
        return innerFund;
    }

    public int getInnerShowMore() {
        return innerShowMore;
    }

    public List<FundItem> getOuterFund() {
        return outerFund;
    }

    public int getOuterShowMore() {
        return outerShowMore;
    }

    public int getRank() {
        return rank;
    }

    public double getRankRatio() {
        return rankRatio;
    }

    public int getTotal() {
        return total;
    }

    public int getUpdating() {
        return updating;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHoldRatio(double holdRatio) {
        this.holdRatio = holdRatio;
    }

    public void setHoldShare(String holdShare) {
        this.holdShare = holdShare;
    }

    public void setHoldTrend(String holdTrend) {
        this.holdTrend = holdTrend;
    }

    public void setInnerFund(List<FundItem> innerFund) {
        this.innerFund = innerFund;
    }

    public void setInnerShowMore(int innerShowMore) {
        this.innerShowMore = innerShowMore;
    }

    public void setOuterFund(List<FundItem> outerFund) {
        this.outerFund = outerFund;
    }

    public void setOuterShowMore(int outerShowMore) {
        this.outerShowMore = outerShowMore;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankRatio(double rankRatio) {
        this.rankRatio = rankRatio;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUpdating(int updating) {
        this.updating = updating;
    }
}
