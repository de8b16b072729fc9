/*
 * Holds two fixed ascending integer tables, six load thresholds and twenty-five jam intervals.
 * Each instance's intervals starts as the load table and may be reassigned.
 */
package com.evtanix.android.monitor.web

open class HXWebMonitorConfig {
    companion object {
        private val LOAD_THRESHOLDS = intArrayOf(300, 600, 1000, 1500, 2000, 3000)
        private val JAM_INTERVALS = intArrayOf(10, 20, 50, 100, 200, 400, 800, 1000, 1100, 1200, 1300, 1400, 1500, 1600,
            1800, 2000, 2500, 3000, 4000, 5000, 6000, 8000, 12000, 20000, 30000)

        val loadThresholds: IntArray
            get() = LOAD_THRESHOLDS

        val jamIntervals: IntArray
            get() = JAM_INTERVALS
    }

    var intervals: IntArray = LOAD_THRESHOLDS
}
