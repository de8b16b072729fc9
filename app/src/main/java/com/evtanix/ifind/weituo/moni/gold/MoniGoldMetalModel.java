/*
 * Describes one metal contract: display name, contract code, live-quote code, trade unit and quote
 * price unit. The single-argument constructor sets only code, leaving name and stockCode null and
 * both units 0. tradeUnit and quotePriceUnit have no setters, so they change only through direct
 * access to the public fields.
 */
package com.evtanix.ifind.weituo.moni.gold;

import com.meituan.robust.ChangeQuickRedirect;

public class MoniGoldMetalModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MoniGoldMetalModel(String code) {
        this.code = code;
    }

    public MoniGoldMetalModel(String name, String code, String stockCode, int tradeUnit, float quotePriceUnit) {
        this.name = name;
        this.code = code;
        this.stockCode = stockCode;
        this.tradeUnit = tradeUnit;
        this.quotePriceUnit = quotePriceUnit;
    }

    public String name; //名称
    public String code; //合约代码
    public String stockCode;//实时行情代码
    public int tradeUnit;
    public float quotePriceUnit;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public float getQuotePriceUnit() {
        return quotePriceUnit;
    }

    public String getStockCode() {
        return stockCode;
    }

    public int getTradeUnit() {
        return tradeUnit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }
}
