/*
 * Describes one indicator fetch: its source, history flag, URL and parameters, plus a mutable
 * cookie, poll state and poll interval. Its keys are built from reqParam on every read. dataSource
 * 1 uses DataKeyGenerator, and any other source uses a basic-key form. setPollIntervalSeconds
 * clamps the interval for live requests.
 */
package com.zenvivo.b2c.android.datacenter

import androidx.annotation.Keep
import com.zenvivo.b2c.android.datacenter.helper.DataKeyGenerator

@Keep
class IndicatorRequest(
    val dataSource: Int = 0,//数据源
    val isHistoryRequest: Boolean = false,//是否是历史请求
    val url: String,
    val reqParam: IndicatorReqParam
) {
    var cookie: String? = null
    var isInPollStatus: Boolean = false//是否在轮询中
    private var pollIntervalSeconds: Long = 0 //轮询一次的最小间隔

    /**
     * @return 基础key
     */
    val basicKey: String get() =
        reqParam.basicKey

    /**
     * @return 数据key
     */
    val dataKey: String get() {
        // For any source other than 1, the key is basicKey plus indicatorKey, for example
        // A_SH_day_none_macd.
        return if (dataSource == 1) {
            DataKeyGenerator.buildKey(reqParam)
        } else {
            reqParam.basicKey + "_" + reqParam.indicatorKey
        }
    }

    val requestKey: String get() {
        return if (dataSource == 1) {
            // The history flag is appended, so a live request and a history request for the same
            // data get keys ending in _false and _true.
            DataKeyGenerator.buildKey(reqParam) + "_" + isHistoryRequest
        } else {
            DataKeyGenerator.buildFieldKey(reqParam) + "_" + isHistoryRequest
        }
    }

    fun getPollIntervalSeconds(): Long {
        return pollIntervalSeconds
    }

    fun setPollIntervalSeconds(pollIntervalSeconds: Long) {
        if (isHistoryRequest) {
            //不是实时拉取,没有轮训间隔
            this.pollIntervalSeconds = 0
            return
        }
        //条件限制合理化
        var interval = pollIntervalSeconds
        // Example: 5 becomes 10, 200 becomes 180 and 60 stays 60. Zero and negative values pass
        // through unchanged, and history requests always store 0.
        if (interval in 1..10) {
            interval = 10
        } else if (interval > 180) {
            interval = 180
        }
        this.pollIntervalSeconds = interval
    }

}
