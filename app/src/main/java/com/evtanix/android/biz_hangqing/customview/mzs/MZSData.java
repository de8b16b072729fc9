/*
 * Gson-mapped payload for the presenter's button: a page url, a button label and the stock code it
 * belongs to, read from the JSON keys url, button_name and stock_code.
 */
package com.evtanix.android.biz_hangqing.customview.mzs;

import com.google.gson.annotations.SerializedName;

public class MZSData {

    @SerializedName("url")
    private String url;

    @SerializedName("button_name")
    private String buttonName;

    @SerializedName("stock_code")
    private String stockCode;

    public String getButtonName() {
        return buttonName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getUrl() {
        return url;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
