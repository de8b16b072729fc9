/*
 * Holds the web monitoring configuration: a master switch, three feature flags and numeric
 * thresholds that start at the companion defaults. Setters return the same instance, so calls can
 * be chained, and the nullable setters fall back to the matching default on null. Getters apply
 * floors. The detect delay is clamped only in the returned value, while the two aggregator getters
 * raise the stored field itself to its minimum. No locking guards any of this mutable state.
 */
package com.evtanix.android.monitor.web.strategy

/**
 * 监控动态配置默认策略类，目前针对webview模块提供
 */
class DefaultMonitorStrategy(isMonitorOpen: Boolean) : IWebMonitorStrategy {

    /**
     * Master switch, taken from the constructor and afterwards replaced only by changeSwitch.
     */
    private var open = isMonitorOpen

    /**
     * 白屏占比阈值,百分比，默认为95
     *
     */
    private var whiteScreenThreshold = defaultWhiteScreenThreshold

    /**
     * 慢加载阈值,单位毫秒，默认3000ms
     */
    private var slowLoadThreshold: Int = defaultSlowLoadThreshold

    override fun getSlowLoadThreshold(): Int {
        return slowLoadThreshold
    }

    /**
     * 卡顿次数,默认为2
     */
    private var jamCount = defaultJamCount

    override fun getJamCount(): Int {
        return jamCount
    }

    /**
     * 移动端js心跳间隔,默认为2
     */
    private var pantInterval = defaultPantInterval

    override fun getPantInterval(): Int {
        return pantInterval
    }

    /**
     * 监控检测异步执行主体的延时时间,单位毫秒,默认5s，最小3s
     */
    private var detectDelayTime = defaultDetectDelayTime

    override fun getDetectDelayTime(): Int {
        // Clamped on read without changing the field: a stored 2000 returns 3000, while 6000
        // returns 6000.
        return if (detectDelayTime < minDetectDelayTime) {
            minDetectDelayTime
        } else detectDelayTime
    }

    /**
     * Fixed at 0; no field or setter changes it.
     */
    override fun monitorInterval(): Int {
        return 0
    }

    /**
     * 聚合指标对象个数阈值，默认100个
     */
    private var aggregatorThreshold: Int = defaultAggregatorThreshold

    override fun aggregatorSizeThreshold(): Int {
        // Writes the floor back, so after setAggregatorThreshold(50) this call and later ones
        // return 100. Since the minimum equals the default, 100 is the lowest value ever returned.
        if (aggregatorThreshold < minAggregatorThreshold) {
            aggregatorThreshold = minAggregatorThreshold
        }
        return aggregatorThreshold
    }

    /**
     * 聚合指标对象时间阈值，默认10分钟
     */
    private var aggregatorInterval = defaultAggregatorInterval

    override fun aggregatorTimeThreshold(): Int {
        // Also writes back: 30000 ms is stored as 60000 ms, while the default of 600000 ms passes
        // unchanged.
        if (aggregatorInterval < minAggregatorInterval) {
            aggregatorInterval = minAggregatorInterval
        }
        return aggregatorInterval
    }

    /**
     * 改变监控总开关的状态
     */
    override fun changeSwitch(isOpen: Boolean) {
        open = isOpen
    }

    override fun getWhiteScreenRatio(): Double {
        // Converts the percentage to a fraction; for example, the default 95 gives 0.95 as a
        // Double.
        return whiteScreenThreshold * 1.0f / 100.0
    }

    /**
     * 是否开启性能监控
     */
    private var monitorPerformance = false

    override fun isMonitorPerformance(): Boolean {
        return monitorPerformance
    }

    /**
     * 是否开启卡顿监控
     */
    private var jamMonitor = false

    override fun isJamMonitor(): Boolean {
        return jamMonitor
    }

    /**
     * 是否开启异常监控
     */
    private var monitorAbnormal = false

    override fun isMonitorAbnormal(): Boolean {
        return monitorAbnormal
    }

    /**
     * 监控总开关是否打开
     */
    override fun isOpen(): Boolean {
        return open
    }

    /**
     * Has no null fallback and stores any Int; aggregatorTimeThreshold applies the floor later.
     */
    fun setAggregatorInterval(aggregatorInterval: Int): DefaultMonitorStrategy {
        this.aggregatorInterval = aggregatorInterval
        return this
    }

    fun setAggregatorThreshold(aggregatorThreshold: Int): DefaultMonitorStrategy {
        this.aggregatorThreshold = aggregatorThreshold
        return this
    }

    /**
     * A null argument restores 5000 rather than keeping the current value; the 3000 floor applies
     * only in getDetectDelayTime.
     */
    fun setDetectDelayTime(detectDelayTime: Int?): DefaultMonitorStrategy {
        this.detectDelayTime = detectDelayTime ?: defaultDetectDelayTime
        return this
    }

    fun setJamCount(jamCount: Int?): DefaultMonitorStrategy {
        this.jamCount = jamCount ?: defaultJamCount
        return this
    }

    fun setPantInterval(pantInterval: Int?): DefaultMonitorStrategy {
        this.pantInterval = pantInterval ?: defaultPantInterval
        return this
    }

    fun setMonitorPerformance(isMonitorPerformance: Boolean): DefaultMonitorStrategy {
        monitorPerformance = isMonitorPerformance
        return this
    }

    fun setJamMonitor(isJamMonitor: Boolean): DefaultMonitorStrategy {
        jamMonitor = isJamMonitor
        return this
    }

    fun setMonitorAbnormal(isMonitorAbnormal: Boolean): DefaultMonitorStrategy {
        monitorAbnormal = isMonitorAbnormal
        return this
    }

    fun setSlowLoadThreshold(slowLoadThreshold: Int?): DefaultMonitorStrategy {
        this.slowLoadThreshold = slowLoadThreshold ?: defaultSlowLoadThreshold
        return this
    }

    /**
     * Takes a percentage; null restores 95.
     */
    fun setWhiteScreenThreshold(whiteScreenThreshold: Int?): DefaultMonitorStrategy {
        this.whiteScreenThreshold = whiteScreenThreshold ?: defaultWhiteScreenThreshold
        return this
    }

    /**
     * Time values are in milliseconds: 10 * 60 * 1000 is 600000, and 1 * 60 * 1000 is 60000.
     */
    companion object {
        const val defaultWhiteScreenThreshold = 95
        const val defaultSlowLoadThreshold = 3000
        const val defaultDetectDelayTime = 5000
        const val minDetectDelayTime = 3000
        const val defaultPantInterval = 2
        const val defaultJamCount = 2
        const val defaultAggregatorThreshold = 100
        const val minAggregatorThreshold = 100
        const val defaultAggregatorInterval = 10 * 60 * 1000
        const val minAggregatorInterval = 1 * 60 * 1000
    }
}
