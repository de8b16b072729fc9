/*
 * Holds one row of the hot-industry ranking: a sector's code and name, its fall and lift counts,
 * and the name, rate and color of its advancer stock. Gson reads the four annotated fields from
 * the snake_case keys fall_num, lift_num, sector_code and sector_name.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.statistical;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 港股港股通：热门行业排行数据
 */
public class HkStatisticalChartDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The counts stay exactly the strings received; nothing here converts them to numbers.
     */
    @SerializedName("fall_num")
    private String fallNum;
    @SerializedName("lift_num")
    private String liftNum;
    private String  advancerStockName;
    private String  advancerStockRate;
    private int     advancerStockRateColor;
    @SerializedName("sector_code")
    private String  sectorCode;
    @SerializedName("sector_name")
    private String  sectorName;

    public String getAdvancerStockName() {
        return advancerStockName;
    }

    public String getAdvancerStockRate() {
        return advancerStockRate;
    }

    public int getAdvancerStockRateColor() {
        return advancerStockRateColor;
    }

    public String getFallNum() {
        return fallNum;
    }

    public String getLiftNum() {
        return liftNum;
    }

    public String getSectorCode() {
        return sectorCode;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setAdvancerStockName(String advancerStockName) {
        this.advancerStockName = advancerStockName;
    }

    public void setAdvancerStockRate(String advancerStockRate) {
        this.advancerStockRate = advancerStockRate;
    }

    public void setAdvancerStockRateColor(int advancerStockRateColor) {
        this.advancerStockRateColor = advancerStockRateColor;
    }

    public void setFallNum(String fallStockCount) {
        this.fallNum = fallStockCount;
    }

    public void setLiftNum(String liftStockCount) {
        this.liftNum = liftStockCount;
    }

    public void setSectorCode(String sectorCode) {
        this.sectorCode = sectorCode;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }
}
