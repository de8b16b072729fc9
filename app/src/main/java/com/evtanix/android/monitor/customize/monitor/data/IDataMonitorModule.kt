package com.evtanix.android.monitor.customize.monitor.data

/**
 * 自动上报监控模块
 */
interface IDataMonitorModule {

    /**
     * 手动需要数据发送
     */
    fun flush()

    /**
     * 用于关闭一个模块的数据采集、聚合等功能
     */
    fun close()
}
