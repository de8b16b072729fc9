/*
 * Mutable holder for four string values, each null until its setter runs; no field is derived from
 * another.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.meituan.robust.ChangeQuickRedirect;

public class ZhiYingZhiSunData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mCCCB;
    private String mCCYK;
    private String mKuiSun;
    private String mYingLi;

    public String getCCCB() {
        return this.mCCCB;
    }

    public String getCCYK() {
        return this.mCCYK;
    }

    public String getYingLi() {
        return this.mYingLi;
    }

    /**
     * Getter for mKuiSun; its matching setter is named setKuiSun, so search both names when
     * tracing this value.
     */
    public String getmKuiSun() {
        return this.mKuiSun;
    }

    public void setCCCB(String str) {
        this.mCCCB = str;
    }

    public void setCCYK(String str) {
        this.mCCYK = str;
    }

    public void setKuiSun(String str) {
        this.mKuiSun = str;
    }

    public void setYingLi(String str) {
        this.mYingLi = str;
    }
}
