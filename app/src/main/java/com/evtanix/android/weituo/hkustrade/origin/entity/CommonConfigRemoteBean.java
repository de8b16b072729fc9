package com.evtanix.android.weituo.hkustrade.origin.entity;

/**
 * 港美股通用配置bean
 */
public class CommonConfigRemoteBean extends com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale.CommonConfigRemoteBean {
}
