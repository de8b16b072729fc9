package com.evtanix.android.biz_securities_indicator_fetcher_api

/**
 * 数据源(DataSourece)名称常量，用以标记Indicator来自哪个数据源
 */
object DataSourceNames {
    /**
     * GMS 数据源
     */
    const val gmsDataSource = "GmsDataSource"

    /**
     * 1264宿主APP 数据源
     */
    const val mobilehq1264DataSource = "Mobilehq1264DataSource"

    /**
     * MOBILE App 数据源
     */
    const val mobilehqDataSource = "MobilehqDataSource"

    /**
     * 飓风服务数据源
     */
    const val hurricaneDataSource = "HurricaneDataSource"


    /**
     * 扩展行情 数据源
     */
    const val extendQuoteDataSource = "ExtendQuoteDataSource"
}
