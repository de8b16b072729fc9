/*
 * Extends a rolling list entry with two text and colour pairs, one for weituo and one for
 * chengjiao, so a today's-order row carries both texts and the colour for each. The constructor
 * takes the stock code and name before the position, which differs from the parent's argument
 * order.
 */
package com.evtanix.ifind.weituo.view;

import com.meituan.robust.ChangeQuickRedirect;

public class WtTodayOrderRollItemInfo extends WeituoRollItemInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int chengjiaoColor;
    /**
     * The constructor always assigns these, so null arguments are stored as null in place of the
     * empty defaults.
     */
    private String chengjiaoContent = "";
    private int weituoColor;
    private String weituoContent = "";

    /**
     * Passes position, code and name to the parent in the parent's own order. The colour ints are
     * stored as given, with no check.
     */
    public WtTodayOrderRollItemInfo(String stockCode, String stockName, int position, String weituoContent2, String chengjiaoConent, int weituoColor2, int chengjiaoColor2) {
        super(position, stockCode, stockName);
        this.weituoContent = weituoContent2;
        this.chengjiaoContent = chengjiaoConent;
        this.weituoColor = weituoColor2;
        this.chengjiaoColor = chengjiaoColor2;
    }

    public int getChengjiaoColor() {
        return this.chengjiaoColor;
    }

    public String getChengjiaoContent() {
        return this.chengjiaoContent;
    }

    public int getWeituoColor() {
        return this.weituoColor;
    }

    public String getWeituoContent() {
        return this.weituoContent;
    }

    public void setChengjiaoColor(int chengjiaoColor2) {
        this.chengjiaoColor = chengjiaoColor2;
    }

    public void setChengjiaoContent(String chengjiaoConent) {
        this.chengjiaoContent = chengjiaoConent;
    }

    public void setWeituoColor(int weituoColor2) {
        this.weituoColor = weituoColor2;
    }

    public void setWeituoContent(String weituoContent2) {
        this.weituoContent = weituoContent2;
    }
}
