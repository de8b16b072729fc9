/*
 * Pairs a metric with optional operate data and a mutable showCover flag.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import androidx.annotation.Keep

/**
 * 指标项与具体协议
 */
@Keep
data class MetricOperateData(
    val metric: MetricData? = null,
    val operate: OperateData? = null,
    var showCover: Boolean = false
) {
    /**
     * Depends only on operate being present, not on showCover.
     */
    fun hasCover(): Boolean {
        return operate != null
    }
}
