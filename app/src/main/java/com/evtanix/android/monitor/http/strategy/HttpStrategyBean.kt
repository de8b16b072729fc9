/*
 * Configuration bean filled by Gson: the type code selects which request kinds are monitored, and
 * slow_load_threshold is scaled into the threshold. @Keep stops shrinking from stripping or
 * renaming members that Gson fills by reflection.
 */
package com.evtanix.android.monitor.http.strategy

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.android.monitor.strategy.bean.StrategyConfigBean

@Keep
class HttpStrategyBean : StrategyConfigBean() {
    companion object{
        private const val TYPE_NONE_REQUEST = 0

        private const val TYPE_SLOW_REQUEST = 1

        private const val TYPE_FAIL_REQUEST = 2

        private const val TYPE_ALL_REQUEST = 3

        private const val MILLIONS = 1000

        private const val SLOW_REQUEST_THRESHOLD = 3 * MILLIONS
    }

    /**
     * Only 3 enables both checks; 0 or any code outside 1–3 disables both.
     */
    var type = TYPE_ALL_REQUEST

    /*****
     * 配置值乘以[MILLIONS]返回，未配置（<=0）时使用默认阈值
     */
    @SerializedName("slow_load_threshold")
    var slowRequestThreshold: Int = 0
        get() {
            // Zero or negative means unset, so the fallback 3000 is returned.
            if (field <= 0) {
                return SLOW_REQUEST_THRESHOLD
            }
            // For example, a configured 5 becomes 5 * 1000 = 5000.
            return field * MILLIONS
        }

    val isMonitorSlowRequest: Boolean
        get() = TYPE_ALL_REQUEST == type || TYPE_SLOW_REQUEST == type

    val isMonitorFailRequest: Boolean
        get() = TYPE_ALL_REQUEST == type || TYPE_FAIL_REQUEST == type
}
