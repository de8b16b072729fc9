/*
 * Immutable per-frame query settings built through a mutable Builder, which requires a frameId and
 * copies its other fields into Config on build.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_api

class Config(builder: Builder) {
    val frameId: Int = builder.frameId
    val label: String = builder.label
    /**
     * Always true; the builder has no field that changes it.
     */
    val isEnabled: Boolean = true
    val isUseCache: Boolean = builder.isUseCache
    val refreshInterval: Int = builder.refreshInterval
    val isDebugMode: Boolean = builder.isDebugMode
    val sourceConfigs: Map<String, HttpDataSourceConfig>? = builder.sourceConfigs

    class Builder constructor(val frameId: Int) {
        var label: String = ""
        var isUseCache: Boolean = true
        /**
         * Defaults to 300 seconds.
         */
        var refreshInterval: Int = 5 * 60       // 单位秒
        var isDebugMode: Boolean = false
        var sourceConfigs: Map<String, HttpDataSourceConfig>? = null

        fun build() = Config(builder = this)
    }

}
