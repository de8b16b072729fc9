/*
 * Holds ascending duration thresholds for bucketing logged request times: timeBuckets starts as
 * the 7-value array and can be reassigned, while fineTimeBuckets always holds the 14-value array.
 */
package com.evtanix.android.monitor.http.config

open class HXHttpMonitorConfig {
    /** log的耗时粗粒度阈值划分 */
    var timeBuckets: IntArray = DEFAULT_FINE_TIME_BUCKETS

    /** log的耗时细粒度阈值划分 */
    val fineTimeBuckets: IntArray = DEFAULT_TIME_BUCKETS

    companion object {
        // 细粒度阈值划分 共14项
        val DEFAULT_TIME_BUCKETS = intArrayOf(
                10, 50,
                100, 200, 400, 800,
                1000, 1500, 2000, 3000,
                4000, 5000, 6000, 8000)

        // 粗粒度阈值划分 共7项
        val DEFAULT_FINE_TIME_BUCKETS = intArrayOf(
                300, 600,
                1000, 1500, 2200,
                3000, 6000
        )
    }

}
