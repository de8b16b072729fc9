/*
 * Carries one page of trade detail results: the list of records, page index, total count, stock
 * and market codes and a share figure, all set and read through plain accessors.
 */
package com.evtanix.android.component.weituo.datamodel;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class TradeDetailResultModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<TradeDetailDataModel> dataModels;
    private int currentPage;
    private int totalCount;
    private String stockCode;
    private String marketCode;
    private double shareStock;

    /**
     * currentPage and totalCount start at -1 rather than 0, so -1 shows the setter was never
     * called. dataModels stays null and shareStock 0.0 until they are set.
     */
    public TradeDetailResultModel() {
        this.currentPage = -1;
        this.totalCount = -1;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Returns null until setDataModels is called, and afterwards returns the stored list itself.
     */
    public List<TradeDetailDataModel> getDataModels() {
        return this.dataModels;
    }

    public String getMarketCode() {
        return this.marketCode;
    }

    public double getShareStock() {
        return this.shareStock;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDataModels(List<TradeDetailDataModel> dataModels) {
        this.dataModels = dataModels;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setShareStock(double shareStock) {
        this.shareStock = shareStock;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
