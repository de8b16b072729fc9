package com.global.oem.servicecomponent.datacenter.constants

//请求接口业务类型
enum class BusinessType {
    /**
     * Entries tag request kinds; ordinal order may be relied on elsewhere, so append new kinds at
     * the end.
     */
    INIT,
    SNAPSHOT,  //股票快照
    LIST_QUOTE,//自选列表
    KLINE, //K 线图
    LIST_KLINE,//多合约K线数据
    KLINE_INDICATOR,//K线信号
    CODE_STATUS,//查询标的状态
    SORT,//榜单
    LAST_EXT_SNAPSHOT,//盘前盘后盘中交易信息
    CODES_INFO,       // 标的基本信息
    MARKET_INFO,        // 查询市场信息
}
