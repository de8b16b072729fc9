/*
 * Extends the shared monitor strategy with web flags and thresholds; DefaultMonitorStrategy
 * implements each member declared here, giving the white-screen value as a fraction.
 */
package com.evtanix.android.monitor.web.strategy

import com.evtanix.android.monitor.strategy.IMonitorStrategy

/**
 * webview模块提供的动态配置策略接口
 */
interface IWebMonitorStrategy : IMonitorStrategy {
    /**
     * 返回白屏占比阈值
     */
    fun getWhiteScreenRatio(): Double

    fun isMonitorPerformance(): Boolean

    fun isJamMonitor(): Boolean

    fun isMonitorAbnormal(): Boolean

    fun getSlowLoadThreshold(): Int

    fun getJamCount(): Int

    fun getPantInterval(): Int

    fun getDetectDelayTime(): Int
}
