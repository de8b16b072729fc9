/*
 * Deprecated securities source addressed by a numeric protocol id and string parameters; its
 * deprecation message limits it to replacing existing business and sends new work to
 * HurricaneSecuritiesSource.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

import com.evtanix.android.biz_securities_indicator_fetcher_model.Order

@Deprecated(message = "仅在替换已有业务时使用，新业务使用HurricaneSecuritiesSource")
class MobileHqSecuritiesSource (
        val protocolId:Int,val params:Map<String,String>,override val sortIndicatorId: String?, override val order: Order?,override val pollingInterval: Long?=null,
        val securityCodeIndicatorId:Int?=null, val securityMarketIndicatorId:Int?=null) :SecuritiesSource
