/*
 * Defines the on/off switches, logging flags and interval bounds for HawkEye modules.
 * DefaultConfig is enabled, logs but not to file, and reports the companion's 1000 and 60000
 * millisecond bounds.
 */
package com.evtanix.hawkeye

/*
该类表示HawkEye的配置文件，用于打开/关闭HawkEye的模块
 */
interface HawkEyeConfig {
    fun isEnabled(): Boolean

    //最小间隔时间
    fun getMinIntervalMillis(): Int

    //最大间隔时间
    fun getMaxIntervalMillis(): Int

    //是否打开日志
    fun isLogEnabled(): Boolean

    //是否打开文件日志
    fun isFileLogEnabled(): Boolean

    fun applyConfig(configData: String)

    // 默认配置
    class DefaultConfig : HawkEyeConfig {
        override fun isEnabled(): Boolean {
            return true
        }

        // Does nothing, so the default's values stay fixed whatever string is passed.
        override fun applyConfig(configData: String) {
        }

        override fun isFileLogEnabled() = false

        override fun isLogEnabled() = true

        override fun getMinIntervalMillis(): Int {
            return minIntervalMillis
        }

        override fun getMaxIntervalMillis(): Int {
            return maxIntervalMillis
        }
    }

    companion object {

        fun getMinIntervalMillis(): Int {
            return minIntervalMillis
        }

        fun getMaxIntervalMillis(): Int {
            return maxIntervalMillis
        }

        private const val minIntervalMillis: Int = 1000
        private const val maxIntervalMillis: Int = 60000
    }
}
