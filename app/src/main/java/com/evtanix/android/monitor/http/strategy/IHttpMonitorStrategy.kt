/*
 * Adds the slow-request and failed-request switches and the threshold to the base monitor
 * strategy.
 */
package com.evtanix.android.monitor.http.strategy

import com.evtanix.android.monitor.strategy.IMonitorStrategy

/**
 * [HttpMonitor]请求策略接口，详细策略参数接口配置
 */
interface IHttpMonitorStrategy : IMonitorStrategy {

    fun isMonitorSlowRequest(): Boolean

    fun isMonitorFailRequest(): Boolean

    /*****
     * 慢请求判断阈值（ms）
     */
    val slowRequestThreshold: Int

    /**
     * Defaults the interval to 0 for every HTTP strategy.
     */
    override fun monitorInterval(): Int = 0
}
