/*
 * Contract for a source that answers a QueryParam asynchronously through a QueryCallback, reports
 * its name and can be cancelled.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam

interface DataSource {
    /**
     * 获取数据
     * @param queryParam 查询入参
     * @param onCallBack 回调
     */
    fun query(queryParam: QueryParam, onCallBack: QueryCallback)

    /**
     * Does nothing unless an implementation overrides it.
     */
    fun  setTraceId(sourceId:String){}

    /**
     * 获取DataSource名称
     */
    fun getName(): String

    /**
     * 取消中断请求
     */
    fun cancel()

    /**
     * 设置网络环境
     */
    fun setHttpConfig(httpDataSourceConfig: HttpDataSourceConfig?){

    }

}
