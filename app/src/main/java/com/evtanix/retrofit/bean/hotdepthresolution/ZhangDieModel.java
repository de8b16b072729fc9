/*
 * Read-only counts from JSON, including the rising and falling totals, plus an average-line float;
 * every int stays 0 when its key is absent.
 */
package com.evtanix.retrofit.bean.hotdepthresolution;

import com.google.gson.annotations.SerializedName;

/**
 * 涨跌实体类
 */

public class ZhangDieModel {
    @SerializedName("average_line")
    private float averageLine;
    @SerializedName("rose_num")
    private int roseNum;    // 上涨家数
    @SerializedName("drop_num")
    private int dropNum;    // 下跌家数
    @SerializedName("seal_num")
    private int sealNum;
    @SerializedName("harden_num")
    private int hardenNum;
    @SerializedName("open_num")
    private int openNum;
    @SerializedName("down_num")
    private int downNum;

    /**
     * The cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3; the fraction is
     * never exposed.
     */
    public int getAverageLine() {
        return (int) averageLine;
    }

    public int getDownNum() {
        return downNum;
    }

    public int getDropNum() {
        return dropNum;
    }

    public int getHardenNum() {
        return hardenNum;
    }

    public int getOpenNum() {
        return openNum;
    }

    public int getRoseNum() {
        return roseNum;
    }

    public int getSealNum() {
        return sealNum;
    }
}
