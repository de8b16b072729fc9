/*
 * Top-level container for one call-auction result. It holds a stage number, an HK-auction flag,
 * two strings ggth and ggts, and nested parts: a hot-stock ranking, an index run chart, a market
 * barometer, a list of stocks and a list of plates. It only stores what it is given, checking and
 * deriving nothing. Each nested object or list stays null until set, so readers must test each
 * part before using it.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CallAuctionRemoteBean extends BaseRemoteBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays 0 when never set, which a reader cannot tell apart from a stage that was set to 0.
     */
    private int HKCallAuctionStage;
    private String ggth;
    private String ggts;
    private CallAuctionRankBean hotStock;
    private CallAuctionIndexRunChartBean indexRunChart;
    private boolean isHKCallAuction;
    /**
     * Plain CallAuctionStockBean entries, unlike hotStock, whose lists carry the broker-count
     * subclass.
     */
    private List<CallAuctionStockBean> longStock;
    private CallAuctionBarometerBean marketAnalyze;
    private List<CallAuctionPlateData> plateData;

    public String getGgth() {
        return ggth;
    }

    public String getGgts() {
        return ggts;
    }

    public int getHKCallAuctionStage() {
        return HKCallAuctionStage;
    }

    public CallAuctionRankBean getHotStock() {
        return hotStock;
    }

    public CallAuctionIndexRunChartBean getIndexRunChart() {
        return indexRunChart;
    }

    public List<CallAuctionStockBean> getLongStock() {
        return longStock;
    }

    public CallAuctionBarometerBean getMarketAnalyze() {
        return marketAnalyze;
    }

    public List<CallAuctionPlateData> getPlateData() {
        return plateData;
    }

    public boolean isHKCallAuction() {
        return isHKCallAuction;
    }

    public void setGgth(String ggth) {
        this.ggth = ggth;
    }

    public void setGgts(String ggts) {
        this.ggts = ggts;
    }

    public void setHKCallAuction(boolean HKCallAuction) {
        isHKCallAuction = HKCallAuction;
    }

    public void setHKCallAuctionStage(int HKCallAuctionStage) {
        this.HKCallAuctionStage = HKCallAuctionStage;
    }

    public void setHotStock(CallAuctionRankBean hotStock) {
        this.hotStock = hotStock;
    }

    public void setIndexRunChart(CallAuctionIndexRunChartBean indexRunChart) {
        this.indexRunChart = indexRunChart;
    }

    public void setLongStock(List<CallAuctionStockBean> longStock) {
        this.longStock = longStock;
    }

    public void setMarketAnalyze(CallAuctionBarometerBean marketAnalyze) {
        this.marketAnalyze = marketAnalyze;
    }

    public void setPlateData(List<CallAuctionPlateData> plateData) {
        this.plateData = plateData;
    }
}
