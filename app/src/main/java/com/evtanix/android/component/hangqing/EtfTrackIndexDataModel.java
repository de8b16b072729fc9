/*
 * Mutable package-private record for an ETF's tracked index. The identity and yield fields come
 * from the HTTP response; price and change, with their colors, come from the realtime quote.
 */
package com.evtanix.android.component.hangqing;

/**
 * 指数数据
 */
public class EtfTrackIndexDataModel {
    /**
     * 有无跟踪的指数
     */
    boolean hasTrackIndex;
    /**
     * 名称
     */
    String name;
    /**
     * 股票代码
     */
    String stockCode;
    /**
     * 股票市场
     */
    String market;
    /**
     * 年化收益率
     */
    String annualYield;
    /**
     * 涨跌描述
     */
    String yieldDesc;

    /**
     * 最新价
     */
    String price;
    int priceColor;

    /**
     * 涨跌幅
     */
    String increase;
    int increaseColor;
}
