/*
 * Mutable holder for one string value, read by getJunXian and written by setJunXian; it starts as
 * null.
 */
package com.evtanix.ifind.weituo.conditionorder.data;

import com.meituan.robust.ChangeQuickRedirect;

public class JunXianData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mJunXian;

    public String getJunXian() {
        return this.mJunXian;
    }

    public void setJunXian(String str) {
        this.mJunXian = str;
    }
}
