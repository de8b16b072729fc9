/*
 * A mutable holder for one stock's display values: status, price, zf and zd as strings, plus two
 * color resource ids for normal text and tag text. The setters overwrite single fields. reset puts
 * a placeholder into all four text fields at once.
 */
package com.evtanix.android.component.hangqing.selfstock.model;

import com.meituan.robust.ChangeQuickRedirect;

public class SelfStockBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String status;
    private String price;
    private String zf;
    private String zd;
    private int normalTextColor;
    private int tagTextColor;

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getTagTextColor() {
        return tagTextColor;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getZd() {
        return zd;
    }

    public String getZf() {
        return zf;
    }

    /**
     * Sets each of the four text fields to "--" and replaces the normal text color. The tag text
     * color keeps whatever value it had before.
     */
    public void reset(int normalTextColor) {
        status = "--";
        price = "--";
        zf = "--";
        zd = "--";
        this.normalTextColor = normalTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setTagTextColor(int tagTextColor) {
        this.tagTextColor = tagTextColor;
    }

    /**
     * @param usPanQianPrice 盘前价格
     */
    public void setPrice(String usPanQianPrice) {
        this.price = usPanQianPrice;
    }

    /**
     * @param usPanQianStatus 盘前状态
     */
    public void setStatus(String usPanQianStatus) {
        this.status = usPanQianStatus;
    }

    /**
     * @param usPanQianZD 盘前涨跌
     */
    public void setZd(String usPanQianZD) {
        this.zd = usPanQianZD;
    }

    /**
     * @param usPanQianZF 盘前涨幅
     */
    public void setZf(String usPanQianZF) {
        this.zf = usPanQianZF;
    }

}
