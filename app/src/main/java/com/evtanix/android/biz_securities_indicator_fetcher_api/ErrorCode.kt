package com.evtanix.android.biz_securities_indicator_fetcher_api

/**
 * 错误码类型
 */
object ErrorCode {
    /**
     * 服务端定义错误
     */
    const val error10 = 10

    /**
     * 数据解析错误
     */
    const val error20 = 20

    /**
     * 网络回包错误
     */
    const val error30 = 30

    /**
     * json解析错误
     */
    const val error40 = 40

    /**
     * 网络请求错误
     */
    const val error50 = 50

}
