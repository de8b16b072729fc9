/*
 * Base row of the concept-plate ranking, holding the stock's market id, code and name as strings;
 * AdvancerPlateDataModel extends it with plate and advancer values. Setters store values as given,
 * and unset fields read as null.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 港股美股：概念板块排行股票数据
 */
@KeepNotProguard
public class PlateDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String marketID;
    private String stockCode;
    private String stockName;

    public String getMarketID() {
        return marketID;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
