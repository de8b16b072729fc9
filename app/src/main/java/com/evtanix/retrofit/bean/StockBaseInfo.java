/*
 * Plain stock record whose public fields match JSON keys by name; the constructors fill code and
 * name, and optionally price, while industry and market are filled only through setters or
 * deserialization.
 */
package com.evtanix.retrofit.bean;

public class StockBaseInfo {
    public String code;
    public String industry;
    public String market;
    public String name;
    public String price;

    /**
     * No-argument form; all five fields start null until set.
     */
    public StockBaseInfo() {
    }

    public StockBaseInfo(String code,String name, String price){
        this.code = code;
        this.name = name;
        this.price = price;
    }

    /**
     * Leaves price null, unlike the three-argument form.
     */
    public StockBaseInfo(String code, String name){
        this.code = code;
        this.name = name;
    }
    public String getIndustry() {
        return industry;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public void setMarket(String market) {
        this.market = market;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
