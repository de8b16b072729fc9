/*
 * Holds one row of the concept-plate gainers list: the plate's name and rate and the advancer's
 * name, rate and price, each shown value paired with an int color. Stock identity (market id,
 * code, name) comes from PlateDataModel, and every field is filled through a setter and read back
 * unchanged.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.plate;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 港股美股：概念板块排行中涨幅榜的股票数据
 */
@KeepNotProguard
public class AdvancerPlateDataModel extends PlateDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rates and prices are kept as display strings, and nothing here parses or checks them. A
     * string field that is never set reads as null.
     */
    private String advancerName;
    private String advancerRate;
    /**
     * Color fields are plain ints, so a color that is never set reads as 0.
     */
    private int advancerRateColor;
    private String advancerPrice;
    private int advancerPriceColor;
    private String plateName;
    private String plateRate;
    private int plateRateColor;


    public String getAdvancerName() {
        return advancerName;
    }

    public String getAdvancerPrice() {
        return advancerPrice;
    }

    public int getAdvancerPriceColor() {
        return advancerPriceColor;
    }

    public String getAdvancerRate() {
        return advancerRate;
    }

    public int getAdvancerRateColor() {
        return advancerRateColor;
    }

    public String getPlateName() {
        return plateName;
    }

    public String getPlateRate() {
        return plateRate;
    }

    public int getPlateRateColor() {
        return plateRateColor;
    }

    public void setAdvancerName(String advancerName) {
        this.advancerName = advancerName;
    }

    public void setAdvancerPrice(String advancerPrice) {
        this.advancerPrice = advancerPrice;
    }

    public void setAdvancerPriceColor(int advancerPriceColor) {
        this.advancerPriceColor = advancerPriceColor;
    }

    public void setAdvancerRate(String advancerRate) {
        this.advancerRate = advancerRate;
    }

    public void setAdvancerRateColor(int advancerRateColor) {
        this.advancerRateColor = advancerRateColor;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setPlateRate(String plateRate) {
        this.plateRate = plateRate;
    }

    public void setPlateRateColor(int plateRateColor) {
        this.plateRateColor = plateRateColor;
    }
}
