package com.evtanix.android.monitor.customize.monitor.data

/**
 * 自动上报数据采集接口
 */
interface IDataMonitor {

    /***
     * 设置第一个维度的值
     */
    fun setDimension1(dimension: String? = ""): IDataMonitor

    /***
     * 设置第三个维度的值
     */
    fun setDimension3(dimension: String? = ""): IDataMonitor

    /***
     * 设置第二个维度的值
     */
    fun setDimension2(dimension: String? = ""): IDataMonitor

    /***
     * 设置第四个维度的值
     */
    fun setDimension4(dimension: String? = ""): IDataMonitor

    /**
     * @param num 采集的次数
     */
    fun record(num: Int)

}
