/*
 * Process-wide singleton that maps monitor names to lazily created LaunchCostMonitor instances.
 */
package com.evtanix.android.monitor.launch

import com.evtanix.android.monitor.launch.monitor.LaunchCostMonitor

class LaunchCostManager private constructor() {

    /**
     * INSTANCE is built when this holder is first accessed.
     */
    object ViewHolder {
        private val INSTANCE = LaunchCostManager()

        fun getInstance() = INSTANCE
    }

    companion object {
        fun getInstance() = ViewHolder.getInstance()
    }

    private val monitors = mutableMapOf<String, LaunchCostMonitor>()

    fun getMonitor(name: String?): LaunchCostMonitor {
        // A null name shares the "default" slot.
        val key = name?:"default"

        // Check-then-put on a plain map with no locking.
        if (monitors[key] == null) {
            monitors[key] = LaunchCostMonitor()
        }

        return monitors[key]!!
    }
}
