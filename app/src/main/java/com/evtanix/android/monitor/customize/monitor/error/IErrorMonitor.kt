package com.evtanix.android.monitor.customize.monitor.error

/**
 * 错误事件监控
 *
 */
interface IErrorMonitor {

    /**
     * 上报错误事件
     *
     * @param module     隶属模块
     * @param eventId    错误事件ID
     * @param map        附加信息
     */
    fun reportEvent(module: String, eventId: String, map: Map<String, Any?>?)
}
