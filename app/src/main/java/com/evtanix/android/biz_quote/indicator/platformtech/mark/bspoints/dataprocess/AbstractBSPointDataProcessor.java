/*
 * Holds the state that every buy/sell point processor here shares: a curve type and the stock
 * info, set in the constructor and read through getters. The minute subclass reads the curve type
 * to choose its bar interval, and the five-day intraday subclass reads the stock info to pick its
 * points per day.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 买卖点数据加工顶层类，不区分分时和K线
 */
public abstract class AbstractBSPointDataProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int CURVE_TYPE_FLAG_8 = 8;

    public static final int CURVE_TYPE_FLAG_4 = 4;

    private int curveType;

    private EQBasicStockInfo stockInfo;

    /**
     * 买卖点数据加工顶层类，不区分分时和K线
     *
     * @param curveType k线类型，kline_type
     * @param stockInfo 股票信息
     */
    public AbstractBSPointDataProcessor(int curveType, EQBasicStockInfo stockInfo) {
        this.curveType = curveType;
        this.stockInfo = stockInfo;
    }

    /**
     * Leaves curveType at its default of 0; the five-day intraday processor uses this form because
     * it has no K-line type.
     */
    public AbstractBSPointDataProcessor(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public int getCurveType() {
        return curveType;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }
}
