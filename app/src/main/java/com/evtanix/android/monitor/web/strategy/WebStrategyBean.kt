/*
 * Gson maps this configuration from keys such as busi_type and slow_load_threshold, and @Keep
 * retains the class for reflection. busi_type is a bit set decoded by three read-only flags. The
 * two time fields turn seconds into milliseconds in their getters, while other fields return the
 * raw value, or null when absent.
 */
package com.evtanix.android.monitor.web.strategy

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.android.monitor.strategy.bean.StrategyConfigBean

/**
 * busi_type  number 业务类型  按位组合： 1:性能  2:异常   4:卡顿
 */
@Keep
open class WebStrategyBean : StrategyConfigBean() {
    /**
     * 全局监控业务类型
     */
    @SerializedName("busi_type")
    var busType: Int = 0
    /**
     * Each flag tests one bit: busi_type 5 (binary 101) enables performance and jam monitoring but
     * not abnormal monitoring.
     */
    val isMonitorPerformance: Boolean
        get() = busType and 0x1 > 0
    val isMonitorAbnormal: Boolean
        get() = busType and 0x2 > 0
    val isJamMonitor: Boolean
        get() = busType and 0x4 > 0

    /**
     * 白屏阈值配置
     *
     * key  white_screen_threshold  value  number
     */
    @SerializedName("white_screen_threshold")
    var whiteScreenThreshold: Int? = null
        get() {
            return field
        }

    /**
     * 慢加载时间阈值,配置单位为s
     *
     * key slow_load_threshold 客户端是毫秒级别 所以乘1000
     */
    @SerializedName("slow_load_threshold")
    var slowLoadThreshold: Int? = null
        get() {
            // A configured 3 becomes 3000; null stays null, which the DefaultMonitorStrategy
            // setter replaces with its default.
            return field?.times(1000)
        }

    /**
     * 页面卡顿次数(key： js_min_count)
     */
    @SerializedName("js_min_count")
    var jamCount: Int? = null
        get() {
            return field
        }

    /**
     * js监测间隔(key: js_detect_interval)
     */
    @SerializedName("js_detect_interval")
    var pantInterval: Int? = null
        get() {
            return field
        }

    /**
     * 监测检测异步延时，配置单位为s，返回毫秒
     */
    @SerializedName("detect_delay_time")
    var detectDelayTime: Int? = null
        get() = field?.times(1000)


    /**
     * H5相关指标监测类型
     */
    var type: Int = 0
}
