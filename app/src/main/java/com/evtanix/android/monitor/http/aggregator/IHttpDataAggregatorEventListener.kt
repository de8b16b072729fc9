package com.evtanix.android.monitor.http.aggregator

import org.json.JSONObject

/**
 * @desc 数据聚合监听事件
 */
interface IHttpDataAggregatorEventListener {

    /**
     * 当聚合开始时触发回调
     * @param url 当前聚合关联的 url
     * @param totalTimings 总耗时，未传入时默认为 -1
     */
    fun onAggregatorStart(url: String? , totalTimings: Long? = -1)

    /**
     * 当聚合即将结束或被取消时触发的回调
     * @param jsonObject 上报数据  json 格式
     * @param url 当前聚合关联的 url
     * @param extraData 额外数据
     * @param isError 请求是否出错
     */
    fun onAggregatorEnd(jsonObject : JSONObject , url : String? , extraData: JSONObject? , isError : Boolean)

}
