/*
 * Carries one recognized buy or sell instruction as public string fields, each read back by a
 * getter that returns it as is. Nothing here parses, validates or defaults a value, so price,
 * number and money stay text and any field left unset stays null.
 */
package com.evtanix.ifind.weituo.voicetrans;

/**
 * 语音下单识别结果（买入/卖出）：股票、价格、数量等，由 Gson 从应答 JSON 解析。
 */
public class DisplayAnswer {
    /** 操作类型："1" 买入，"2" 卖出 */
    public String type;
    public String stockName;
    public String stockCode;
    public String stockMarket;
    public String price;
    /** 价格单位 */
    public String unit;
    public String number;
    /** 仓位 */
    public String granary;
    public String money;

    public String getType() {
        return type;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getNumber() {
        return number;
    }

    public String getGranary() {
        return granary;
    }

    public String getMoney() {
        return money;
    }
}
