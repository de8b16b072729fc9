/*
 * Adapts the shared strategy config to the monitor strategy interface by mapping its interval and
 * threshold getters, and works out whether the event is switched on.
 */
package com.evtanix.android.monitor.customize.stragety

import androidx.annotation.Keep
import com.evtanix.android.monitor.strategy.IMonitorStrategy
import com.evtanix.android.monitor.strategy.bean.StrategyConfigBean

@Keep
class EventStrategyBean : StrategyConfigBean(), IMonitorStrategy {

    /** 当启动策略开关为1时，使用isOpenByRandom()计算后的状态值 */
    private var isOpenResult = false

    /** 当启动策略开关为1时，是否已经使用isOpenByRandom()计算过状态 */
    private var hasCalculate = false

    /**
     * 策略开关
     * 0：关闭
     * 1：开启
     */
    private var status = 0

    override fun monitorInterval(): Int = getGatherInterval()

    override fun aggregatorSizeThreshold(): Int = getAggregatorThreshold()

    override fun aggregatorTimeThreshold(): Int = getAggregatorInterval()

    /**
     * An explicit switch overrides the random draw and marks it as done, so isOpen never
     * recomputes it.
     */
    override fun changeSwitch(isOpen: Boolean) {
        isOpenResult = isOpen
        hasCalculate = true
        status = if (isOpen) 1 else 0
    }

    /**
     * The random result is drawn only on the first call and then cached; the answer is true only
     * when status is also 1.
     */
    override fun isOpen(): Boolean {
        if (!hasCalculate) {
            isOpenResult = isOpenByRandom()
            hasCalculate = true
        }
        return 1 == status && isOpenResult
    }
}
