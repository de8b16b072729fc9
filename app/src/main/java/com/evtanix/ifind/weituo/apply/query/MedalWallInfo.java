/*
 * Plain holder for medal data: a date stored as an int, its display text and a medal count.
 */
package com.evtanix.ifind.weituo.apply.query;

public class MedalWallInfo {
    private int moneyDate;
    /**
     * Defaults to "" so it is never null unless a null is set.
     */
    private String moneyDateText = "";
    private int medalNum;

    /**
     * Package-private, so only code in this package creates instances or reads and writes
     * moneyDate.
     */
    MedalWallInfo() {
    }

    int getMoneyDate() {
        return moneyDate;
    }

    public String getMoneyDateText() {
        return moneyDateText;
    }

    public int getMedalNum() {
        return medalNum;
    }

    void setMoneyDate(int moneyDate) {
        this.moneyDate = moneyDate;
    }

    public void setMoneyDateText(String moneyDateText) {
        this.moneyDateText = moneyDateText;
    }

    public void setMedalNum(int medalNum) {
        this.medalNum = medalNum;
    }

}
