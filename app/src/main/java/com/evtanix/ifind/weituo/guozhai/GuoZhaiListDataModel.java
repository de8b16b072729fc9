package com.evtanix.ifind.weituo.guozhai;

/**
 * One reverse-repo product row of the bond list (reply to "type=HUSHEN_BOND"): GuoZhaiRepurchase
 * fills it from the reply's columns, GuoZhaiStockInfoListView shows it. Values are kept as the
 * reply's strings.
 */
public class GuoZhaiListDataModel {
    /** 证券名称 (column 55) */
    public String stockName;
    /** 证券代码 (column 4) */
    public String stockCode;
    /** 交易市场 (column 34338): "19" Shanghai, "35" Shenzhen */
    public String marketId;
    /** 年化利率, shown with a "%" appended (column 10) */
    public String annualRate;
    /** 日收益 (column 36014) */
    public String dailyIncome;
    /** 本息到账 date, yyyy-MM-dd (column 197) */
    public String income;
    /** 计息天数 (column 130) */
    public String interestDays;
}
