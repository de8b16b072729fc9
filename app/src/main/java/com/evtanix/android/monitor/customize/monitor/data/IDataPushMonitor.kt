/*
 * Adds flush to IDataMonitor so owners can push aggregated data on demand.
 */
package com.evtanix.android.monitor.customize.monitor.data

/**
 * 内部使用的push接口类型
 */
interface IDataPushMonitor : IDataMonitor {
    fun flush()
}
