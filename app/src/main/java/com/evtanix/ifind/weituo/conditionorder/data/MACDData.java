/*
 * Mutable holder for two strings and a boolean, with plain getters and setters and no checks.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.meituan.robust.ChangeQuickRedirect;

public class MACDData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Primitive flag, so it reads false until setBuyOrSell is called; the two strings start as
     * null.
     */
    private boolean mBuyOrSell;
    private String mJunXian;
    private String mMacd;

    public String getJunXian() {
        return this.mJunXian;
    }

    public String getMacd() {
        return this.mMacd;
    }

    public boolean isBuyOrSell() {
        return this.mBuyOrSell;
    }

    public void setBuyOrSell(boolean z) {
        this.mBuyOrSell = z;
    }

    public void setJunXian(String str) {
        this.mJunXian = str;
    }

    public void setMacd(String str) {
        this.mMacd = str;
    }
}
