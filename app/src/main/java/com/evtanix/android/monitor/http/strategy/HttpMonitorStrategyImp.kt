/*
 * Holds the HTTP monitoring settings (the on/off switch, the slow-request threshold, the
 * aggregation time and size thresholds, and the slow and failed request flags) and serves them
 * through the IHttpMonitorStrategy getters. The with* methods return this same instance, so calls
 * can be chained while building it. setOpen and changeSwitch both write the same open field, and
 * setOpen/setMonitor* change the rest in place afterwards.
 */
package com.evtanix.android.monitor.http.strategy

class HttpMonitorStrategyImp(openHttpMonitor: Boolean = false) : IHttpMonitorStrategy {

    companion object {
        /**
         * 3000 ms, matching the milliseconds unit that IHttpMonitorStrategy gives for
         * slowRequestThreshold.
         */
        private const val DEFAULT_SLOW_REQUEST_THRESHOLD = 3000

        /**
         * The product is 600000.
         */
        const val DEFAULT_AGGREGATOR_TIME_THRESHOLD = 10 * 60 * 1000

        const val DEFAULT_AGGREGATOR_SIZE_THRESHOLD = 500
    }

    /*****
     * 是否开启[HttpMonitor]
     */
    private var open: Boolean = openHttpMonitor

    /****
     * [HttpMonitor]内慢请求阈值
     */
    override var slowRequestThreshold: Int = DEFAULT_SLOW_REQUEST_THRESHOLD
        /**
         * Outside code can only change this value through withSlowRequestThreshold.
         */
        private set

    private var aggregatorTimeThreshold = DEFAULT_AGGREGATOR_TIME_THRESHOLD

    private var aggregatorSizeThreshold = DEFAULT_AGGREGATOR_SIZE_THRESHOLD

    private var monitorSlowRequest = true

    private var monitorFailRequest = true

    fun withAggregatorTimeThreshold(aggregatorInterval: Int): HttpMonitorStrategyImp {
        aggregatorTimeThreshold = aggregatorInterval
        return this
    }

    fun withAggregatorSizeThreshold(aggregatorThreshold: Int): HttpMonitorStrategyImp {
        aggregatorSizeThreshold = aggregatorThreshold
        return this
    }

    fun setOpen(open: Boolean) {
        this.open = open
    }

    /**
     * Same effect as setOpen; this is the interface entry point for flipping the switch.
     */
    override fun changeSwitch(isOpen: Boolean) {
        open = isOpen
    }

    fun setMonitorSlowRequest(monitorSlowRequest: Boolean) {
        this.monitorSlowRequest = monitorSlowRequest
    }

    fun setMonitorFailRequest(monitorFailRequest: Boolean) {
        this.monitorFailRequest = monitorFailRequest
    }

    fun withSlowRequestThreshold(slowRequestThreshold: Int): HttpMonitorStrategyImp {
        this.slowRequestThreshold = slowRequestThreshold
        return this
    }

    override fun isOpen(): Boolean = open

    override fun aggregatorTimeThreshold(): Int = aggregatorTimeThreshold

    override fun aggregatorSizeThreshold(): Int = aggregatorSizeThreshold

    override fun isMonitorSlowRequest(): Boolean = monitorSlowRequest

    override fun isMonitorFailRequest(): Boolean = monitorFailRequest

    /**
     * Property view of the same field that isOpen() returns; the two never disagree.
     */
    val isHttpMonitorOpen: Boolean get() = open

    val isSlowRequestMonitored: Boolean get() = monitorSlowRequest

    val isFailRequestMonitored: Boolean get() = monitorFailRequest

    /**
     * Keeps the interface default, so the interval is always 0.
     */
    override fun monitorInterval(): Int = super.monitorInterval()
}
