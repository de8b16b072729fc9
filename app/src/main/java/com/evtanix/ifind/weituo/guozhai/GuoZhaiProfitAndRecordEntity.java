/*
 * Groups one account's profit results: the account, the total profit, the current-month profit and
 * a date as strings, plus a list of records and a list of monthly profits. All fields start null
 * and are filled only through the setters, which store the given list references as they are.
 * setRecordList and setAllRecords both write the same recordList field, so whichever of them runs
 * last decides the list that getRecordList returns.
 */
package com.evtanix.ifind.weituo.guozhai;

import java.util.List;

public class GuoZhaiProfitAndRecordEntity {

    private String account;

    private String allProfit;

    private String currentMonthProfit;

    private String date;

    private List<GuoZhaiRecordEntity> recordList;

    private List<GuoZhaiMonthProfitEntity> monthProfitList;

    public String getAccount() {
        return account;
    }

    public String getAllProfit() {
        return allProfit;
    }

    public String getCurrentMonthProfit() {
        return currentMonthProfit;
    }

    public String getDate() {
        return date;
    }

    public List<GuoZhaiRecordEntity> getRecordList() {
        return recordList;
    }

    public List<GuoZhaiMonthProfitEntity> getMonthProfitList() {
        return monthProfitList;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAllProfit(String allProfit) {
        this.allProfit = allProfit;
    }

    public void setCurrentMonthProfit(String currentMonthProfit) {
        this.currentMonthProfit = currentMonthProfit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRecordList(List<GuoZhaiRecordEntity> recordList) {
        this.recordList = recordList;
    }

    public void setMonthProfitList(List<GuoZhaiMonthProfitEntity> monthProfitList) {
        this.monthProfitList = monthProfitList;
    }

    public void setAllRecords(List<GuoZhaiRecordEntity> records) {
        this.recordList = records;
    }

}
