/*
 * Describes one picked stock pool: its id, name, stock count, selection date and the stocks it
 * contains. Each annotated field takes either its primary key or the listed alternate, so both
 * reply formats fill the same object.
 */
package com.evtanix.retrofit.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockPickedDataModel {

    @SerializedName(value = "poolID", alternate = "pool_id")
    private String poolId;

    @SerializedName(value = "poolName", alternate = "pool_name")
    private String poolName;

    /**
     * No annotation, so only a key named exactly "stockCount" fills it; a missing key leaves 0,
     * which need not match the size of stocks.
     */
    private int stockCount;

    @SerializedName(value = "selectDate", alternate = "buy_date")
    private String selectDate;

    /**
     * Either "stockInfoList" or "codes" fills this list; if neither appears it stays null rather
     * than empty.
     */
    @SerializedName(value = "stockInfoList", alternate = "codes")
    private List<StockInfo> stocks;

    public String getPoolId() {
        return poolId;
    }

    public String getPoolName() {
        return poolName;
    }

    public int getStockCount() {
        return stockCount;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public List<StockInfo> getStocks() {
        return stocks;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public void setStocks(List<StockInfo> stocks) {
        this.stocks = stocks;
    }

    /**
     * Non-static inner class; code, name and market each accept a primary key or its alternate,
     * for example "stockCode" or "code".
     */
    public class StockInfo {
        @SerializedName(value = "stockCode", alternate = "code")
        private String code;

        @SerializedName(value = "stockName", alternate = "stock_name")
        private String name;

        @SerializedName(value = "stockMarket", alternate = "market")
        private String market;

        public String getCode() {
            return code;
        }

        public String getMarket() {
            return market;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
