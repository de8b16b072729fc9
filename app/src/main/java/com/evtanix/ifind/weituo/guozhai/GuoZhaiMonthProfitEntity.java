/*
 * Holds one month's date label and profit as two plain strings, set through the constructor or the
 * setters and read back unchanged; neither value is parsed or formatted here.
 */
package com.evtanix.ifind.weituo.guozhai;

public class GuoZhaiMonthProfitEntity {
    private String monthDate;
    private String monthProfit;

    public GuoZhaiMonthProfitEntity(String monthDate, String monthProfit) {
        this.monthDate = monthDate;
        this.monthProfit = monthProfit;
    }

    public String getMonthDate() {
        return monthDate;
    }

    public String getMonthProfit() {
        return monthProfit;
    }

    public void setMonthDate(String monthDate) {
        this.monthDate = monthDate;
    }

    public void setMonthProfit(String monthProfit) {
        this.monthProfit = monthProfit;
    }
}
