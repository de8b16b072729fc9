/*
 * Holds one set of account holding figures as display strings, plus rankNames keyed by int. Every
 * string field starts as empty text, so toString never prints null for them.
 */
package com.evtanix.ifind.weituo.model;

import android.util.SparseArray;

public class MoniHoldingsObj {
    public String rank = "";    // 排名
    /**
     * Unlike the string fields, rankNames starts as null, so check it before use.
     */
    public SparseArray<String> rankNames;

    public String totalAssets = "";    //总资产
    public String stockPositionRatio = ""; //现股仓比
    public String profitRate = "";  //帐户总收益率
    public String yieldRate = "";   //日收益率
    public String weeklyYieldRate = "";     //周收益率
    public String tradeCount = "";  //交易次数
    public String previousTotalAssets = "";    //上期总资产
    public String floatingProfit = "";  //帐户浮动盈亏
    public String totalMarketValue = "";    //总市值
    public String dailyProfit = "";     //当日盈亏
    public String previousMarketValue = "";    //上期市值

    @Override
    public String toString() {
        return "MoniHoldingsObj [rank=" + rank + ", zzc=" + totalAssets
                + ", xgcgl=" + stockPositionRatio + ", zylv=" + profitRate
                + ", yylv=" + yieldRate + ", weekylv=" + weeklyYieldRate
                + ", cpcs=" + tradeCount + ", oldzzc=" + previousTotalAssets
                + ", fdyk=" + floatingProfit + ", zsz=" + totalMarketValue
                + ", dryk=" + dailyProfit + ", oldzsz=" + previousMarketValue
                + "]";
    }
}
