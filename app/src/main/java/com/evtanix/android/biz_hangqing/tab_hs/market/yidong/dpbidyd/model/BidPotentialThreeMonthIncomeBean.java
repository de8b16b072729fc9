/*
 * A Gson-mapped holder for three income figures. Each is kept as the raw String from the JSON key
 * named on its field, with plain getters and setters and no parsing or checks. A key missing from
 * the response leaves its field null.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class BidPotentialThreeMonthIncomeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("threeMonthsIncome")
    private String threeMonthsIncome;
    @SerializedName("averageIncome")
    private String averageIncome;
    @SerializedName("hs300")
    private String hs300;

    public String getAverageIncome() {
        return averageIncome;
    }

    public String getHs300() {
        return hs300;
    }

    public String getThreeMonthsIncome() {
        return threeMonthsIncome;
    }

    public void setAverageIncome(String averageIncome) {
        this.averageIncome = averageIncome;
    }

    public void setHs300(String hs300) {
        this.hs300 = hs300;
    }

    public void setThreeMonthsIncome(String threeMonthsIncome) {
        this.threeMonthsIncome = threeMonthsIncome;
    }
}
