package com.evtanix.android.monitor.http

import org.json.JSONObject

/**
 * http 接口监控数据上报
 */
interface IHttpMonitorReporter {

    /**
     * 上报汇总数据
     *
     * @param data 上报的数据
     */
    public fun report(data: JSONObject)
}
