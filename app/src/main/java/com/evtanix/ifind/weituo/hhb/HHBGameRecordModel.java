/*
 * A plain data holder for one entry in the HHB game list: user id (yybId), game name, rank, prize
 * and profit rate. There is no validation; it is filled either through the setters or through the
 * all-fields constructor.
 */
package com.evtanix.ifind.weituo.hhb;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 描述：
 * 1、HHB比赛列表数据模型对象。
 */
public class HHBGameRecordModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    //比赛奖励
    private String prize;
    //比赛排名
    private int rank;
    //比赛名称
    private String gameName;
    //收益率
    private String profitRate;
    private String yybId;

    /**
     * Leaves the strings null and rank at 0 until the setters are called.
     */
    public HHBGameRecordModel() {
    }

    public String getPrize() {
        return prize;
    }

    public int getRank() {
        return rank;
    }

    public String getGameName() {
        return gameName;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public String getYybId() {
        return yybId;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    public void setYybId(String yybId) {
        this.yybId = yybId;
    }

    /**
     * The argument order (yybId, gameName, rank, prize, profitRate) differs from the field order.
     * Because four of the arguments are Strings, swapping two of them compiles without error.
     */
    public HHBGameRecordModel(String yybId, String gameName, int rank, String prize, String profitRate) {
        this.yybId = yybId;
        this.gameName = gameName;
        this.rank = rank;
        this.prize = prize;
        this.profitRate = profitRate;
    }
}
