/*
 * Mutable data holder for one chart indicator. A no-argument instance equals the catalogue's
 * DEFAULT entry.
 */
package com.evtanix.android.biz_quote.indicator

import androidx.annotation.Keep
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.IndicatorType

/**
 * Describe K线对应的指标信息
 */
@Keep
data class IndicatorItem(
    val key: String? = IndicatorConfig.DEFAULT,
    var name: String? = IndicatorConfig.NO_INDICATOR,
    var paramMap: HashMap<String, String>? = null,
    var type: String? = null,
    var isFee: Boolean = false
) {
    /**
     * Decided by type alone; key and name play no part. Catalogue items leave type null.
     */
    fun isRemoteIndicator(): Boolean {
        return IndicatorType.isRemoteType(type)
    }
}
