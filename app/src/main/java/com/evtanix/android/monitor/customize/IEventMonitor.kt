/*
 * Defines how custom events are reported by module and event id, with optional attributes, and how
 * a module's collection factory is fetched or removed.
 */
package com.evtanix.android.monitor.customize

import com.evtanix.android.monitor.customize.monitor.data.factory.IDataMonitorFactory

interface IEventMonitor {
    /**
     * 上报异常日志
     */
    fun onEvent(module: String, eventId: String, map: Map<String, Any?>? = null)

    /**
     * 删除某一个模块采集的事件
     */
    fun removeModule(module: String)

    /**
     * 返回事件采集类工厂
     */
    fun getDataMonitorFactory(module: String): IDataMonitorFactory
}
