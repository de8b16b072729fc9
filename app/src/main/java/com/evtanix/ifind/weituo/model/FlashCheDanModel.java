package com.evtanix.ifind.weituo.model;

/**
 * 闪电撤单汇总数据
 */

public class FlashCheDanModel {

    // 撤单个数总和
    public int total;

    // 股票名称列表
    public String[] names;

    // 股票个数列表
    public int[] counts;
}
