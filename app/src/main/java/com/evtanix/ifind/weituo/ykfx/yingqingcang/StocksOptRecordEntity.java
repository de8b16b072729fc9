/*
 * A plain mutable record of one operation on a cleared stock: buy or sell details, amounts,
 * holding counts and dates. Each field is set and read only through its own setter and getter.
 * There is no validation or derived value, so unset numbers stay 0 and unset strings stay null.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import com.meituan.robust.ChangeQuickRedirect;

/**
 *
 *已清仓股票的每天操作记录
 */
public class StocksOptRecordEntity {
    /**
     * Robust hot-patch hook. The accessors here do not consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept apart from bizName: setting one never changes the other, so whoever fills the record
     * must keep them consistent.
     */
    private int bizCode;
    private String bizName; //买入，卖出
    private String optDate; //委托日期
    private String optTime; //委托时间
    /**
     * Stored exactly as given. Nothing here builds it from optDate and optTime, so it can differ
     * from them if the setters are fed inconsistent values.
     */
    private String optDetailTime;//显示的日期+时间
    private String stockCode;
    private String stockName;
    private double optPrice; // 成交均价
    /**
     * Share counts are int, while prices, fees and amounts are double with no rounding applied
     * here.
     */
    private int optNum;
    private double optFee; //费用
    private double optMoney; //买入金额/卖出金额
    private int chicangNum;  //持股数
    private double yingkui;  //盈亏
    private double capitalFlow; //发生资金
    private double allMoney;  //剩余总金额
    private int holdDays; //持仓天数
    private String jiancangDate;//建仓日期

    /**
     * Nothing in this class defines the allowed values. The record stores whatever number is set.
     */
    private int flag; //分隔类型
    /**
     * Free text, with no format enforced here.
     */
    private String optInfo;

    public String getOptInfo() {
        return optInfo;
    }

    public void setOptInfo(String optInfo) {
        this.optInfo = optInfo;
    }

    public void setOptDate(String optDate) {
        this.optDate = optDate;
    }

    public void setOptDetailTime(String optDetailTime) {
        this.optDetailTime = optDetailTime;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setOptPrice(double optPrice) {
        this.optPrice = optPrice;
    }

    public void setOptNum(int optNum) {
        this.optNum = optNum;
    }

    public void setOptFee(double optFee) {
        this.optFee = optFee;
    }

    public void setOptMoney(double optMoney) {
        this.optMoney = optMoney;
    }

    public void setYingkui(double yingkui) {
        this.yingkui = yingkui;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public void setCapitalFlow(double capitalFlow) {
        this.capitalFlow = capitalFlow;
    }

    public String getOptDate() {
        return optDate;
    }

    public String getOptDetailTime() {
        return optDetailTime;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public double getOptPrice() {
        return optPrice;
    }

    public int getOptNum() {
        return optNum;
    }

    public double getOptFee() {
        return optFee;
    }

    public double getOptMoney() {
        return optMoney;
    }

    public double getYingkui() {
        return yingkui;
    }

    public String getOptTime() {
        return optTime;
    }

    public double getCapitalFlow() {
        return capitalFlow;
    }

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    public int getBizCode() {
        return bizCode;
    }

    public int getFlag() {
        return flag;
    }

    public String getBizName() {
        return bizName;
    }

    public int getChicangNum() {
        return chicangNum;
    }

    public void setChicangNum(int chicangNum) {
        this.chicangNum = chicangNum;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getHoldDays() {
        return holdDays;
    }

    public String getJiancangDate() {
        return jiancangDate;
    }

    public void setHoldDays(int holdDays) {
        this.holdDays = holdDays;
    }

    public void setJiancangDate(String jiancangDate) {
        this.jiancangDate = jiancangDate;
    }
}
