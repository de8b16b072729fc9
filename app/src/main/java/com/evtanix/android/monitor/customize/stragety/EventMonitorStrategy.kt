/*
 * Keeps a concurrent map from event id to strategy bean, so registration and lookups may come from
 * different threads.
 */
package com.evtanix.android.monitor.customize.stragety

import com.evtanix.android.monitor.strategy.IMonitorStrategy
import java.util.concurrent.ConcurrentHashMap

internal object EventMonitorStrategy {

    private val strategyMap = ConcurrentHashMap<String, EventStrategyBean>()

    fun setStrategy(eventId: String, bean: EventStrategyBean) {
        strategyMap[eventId] = bean
    }

    fun getStrategy(eventId: String): IMonitorStrategy? = strategyMap[eventId]

    /**
     * An unregistered id yields false rather than null.
     */
    fun isEventOpen(eventId: String): Boolean = strategyMap[eventId]?.isOpen() ?: false

    fun getStrategyCount(): Int = strategyMap.size
}
