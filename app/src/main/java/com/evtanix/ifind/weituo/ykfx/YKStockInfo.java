/*
 * Holds one stock's position and profit figures for the profit-and-loss pages, adding them as
 * public fields to the base stock info so they travel together as a page parameter.
 */
package com.evtanix.ifind.weituo.ykfx;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 盈亏分析中的个股信息：持仓、建仓/清仓日期与浮动盈亏，作为页面参数传递。
 */
public class YKStockInfo extends EQBasicStockInfo {

    /** 行情请求用的代码，港股为 "HK" 前缀的代码 */
    public String mRealStockCode;
    /** 浮动盈亏 */
    public String mFuDongYingKui;
    /** 浮动盈亏比 */
    public String mFuDongYingKuiBi;
    /** 现价 */
    public String mXianJia;
    /** 成本价 */
    public String mChengBenJia;
    /** 持仓 */
    public String mChiCang;
    /** 市值 */
    public String mShiZhi;
    /** 可用 */
    public String mKeYong;
    /** 是否刷新行情 */
    public String mRefreshHQ;
    /** 建仓日期 */
    public String mJianCangRiQi;
    /** 清仓日期 */
    public String mQingCangRiQi;
    /** 成交日期 */
    public String mChengjiaoriqi;
    /** 持股天数 */
    public int mChiGuTianShu;
    /** 数据是否有误 */
    public boolean mHasBadData;

    public YKStockInfo() {
    }

    /**
     * Only the name and code go to the base class; the string fields stay null, days held 0 and
     * the bad-data flag false until a caller sets them.
     */
    public YKStockInfo(String stockName, String stockCode) {
        super(stockName, stockCode);
    }
}
