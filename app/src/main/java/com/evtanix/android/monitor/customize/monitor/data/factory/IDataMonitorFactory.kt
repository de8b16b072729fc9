package com.evtanix.android.monitor.customize.monitor.data.factory

import com.evtanix.android.monitor.customize.monitor.data.IDataMonitor

/**
 * DataMonitor工厂接口
 */
interface IDataMonitorFactory {

    /**
     * 根据Metric名判断监控是否开启
     *
     * @param name: metric名
     * @return 是否开启
     */
    fun isEnabled(name: String): Boolean

    /**
     * 根据Metric名获取一个监控类
     *
     * @param name: metric名
     * @return 从map中获取一个监控类实例
     */
    fun getMonitor(name: String): IDataMonitor

    /**
     * 创建IDataMonitor
     *
     * @return 创建监控类实例
     */
    fun createMonitor(builder: DataMonitorBuilder): IDataMonitor
}
