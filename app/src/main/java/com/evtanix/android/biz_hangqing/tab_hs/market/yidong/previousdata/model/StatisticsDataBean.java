package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model.BidPotentialThreeMonthIncomeBean;

/**
 * 统计数据类
 */
public class StatisticsDataBean extends BidPotentialThreeMonthIncomeBean {

}
