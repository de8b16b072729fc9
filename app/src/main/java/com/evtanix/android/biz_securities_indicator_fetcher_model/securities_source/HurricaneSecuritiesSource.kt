/*
 * Describes a securities request by ids of one HurricaneType, with sort indicator, order and
 * optional polling settings.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

import com.evtanix.android.biz_securities_indicator_fetcher_model.Order

class HurricaneSecuritiesSource @JvmOverloads constructor (
        val type : HurricaneType,
        val hurricaneIds: List<String>, override val sortIndicatorId: String?,
        override val order: Order?,
        val httpSourceId: String, override val pollingInterval: Long? = null,
        val customRequestUrl :String ?= null
) : SecuritiesSource
