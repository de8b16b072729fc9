/*
 * API name strings for the quote service, grouped as snapshots, security info and status, market
 * info, K-line and indicator data, ranking, tick data, real-time fund flow and broker queues.
 */
package com.global.oem.servicecomponent.datacenter.constants

object GmsApiName {

    const val lastSnapshot = "last_snapshot"  // 自选列表中的多个合约的行情
    /**
     * This carries the same note as lastSnapshot, but the strings differ, so each names a separate
     * API.
     */
    const val basicSnapshot = "basic_snapshot"  // 自选列表中的多个合约的行情
    const val multiLastSnapshot = "multi_last_snapshot"  // 合约列表的合约的行情
    const val lastExtSnapshot = "last_ext_snapshot"  // 盘前盘后行情接口
    const val codesInfo = "codes_info"  // 标的基本信息
    const val codeStatus = "code_status"  // 多个合约的状态
    const val marketInfo = "market_info"  // 市场信息
    const val singleKline = "single_kline"  // 加载历史数据的合约单个K线图
    /**
     * This carries the same note as singleKline; the distinct string selects a separate API.
     */
    const val daysSingleKline = "days_single_kline"  // 加载历史数据的合约单个K线图
    const val multiKline = "multi_kline"  // 加载历史数据的合约K线图
    const val indicatorKline = "indicator_kline"  // 基于M个合约 N个指标 的理论n分钟K线指标数据
    const val indicatorDaysKline = "indicator_days_kline"   // M个合约的N天的n分钟K线的指标数据
    const val indicatorInfo = "indicator_info"     // 指标信息列表
    const val sort = "sort"  // 榜单
    const val singleTick = "single_tick"   // 合约的分时时间数据
    const val realFundFlow = "real_fund_flow"  // M个股票的实时资金流
    const val singleBrokerQueue = "single_broker_queue"// 获取单只合约的经纪数据
    const val brokerQueue = "broker_queue"  // 多个合约的经纪数据
}
