/*
 * Gson-mapped result set holding a stock list, its query, a total count and an average price
 * decline; boxed fields stay null when their keys are absent.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup.model.jsonpojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("stockList")
    public List<Stock> stockList;
    @SerializedName("query")
    public String query;
    @SerializedName("total_num")
    public Long totalNum;
    @SerializedName("average_price_decline")
    public Double averagePriceDecline;
}
