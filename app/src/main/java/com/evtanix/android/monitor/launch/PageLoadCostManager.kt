/*
 * Process-wide singleton that keeps page-load monitors in two levels: business id, then page name.
 * Each pair gets its own lazily created PageLoadCostMonitor.
 */
package com.evtanix.android.monitor.launch

import com.evtanix.android.monitor.launch.monitor.PageLoadCostMonitor

class PageLoadCostManager private constructor() {

    object ViewHolder {
        private val INSTANCE = PageLoadCostManager()

        fun getInstance() = INSTANCE
    }

    companion object {
        fun getInstance() = ViewHolder.getInstance()
    }

    private val monitors = mutableMapOf<String, MutableMap<String, PageLoadCostMonitor>>()

    fun getMonitor(pageName: String?, businessId: String? = "default"): PageLoadCostMonitor {
        // A null businessId falls back to "default".
        val key1 = businessId ?: "default"

        if (monitors[key1] == null) {
            monitors[key1] = mutableMapOf()
        }

        val map = requireNotNull(monitors[key1])

        // For example, getMonitor(null, null) resolves to monitors["default"]["default_page"].
        val key2 = pageName ?: "default_page"

        if (map[key2] == null) {
            // The monitor receives the resolved key, so a null page name is stored as
            // "default_page".
            map[key2] = PageLoadCostMonitor(key2)
        }

        return requireNotNull(map[key2])
    }
}
