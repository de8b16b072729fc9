/*
 * Turns pushed items into a CodesStatus list, one entry per item, after the base class has handled
 * the same list.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.zenvivo.android.b2c.gms.dto.PushResponse

class CodeStatusSubscribeResponse : BaseSubscribeResponse() {

    var codesStatusList: List<CodesStatus>? = null

    override fun succeedWithPushData(t: List<PushResponse.PushData>?) {
        super.succeedWithPushData(t)
        codesStatusList = t?.map {
            CodesStatus(it.code, it.market).apply {
                // Each trade field is read from the item's data map by its string form. An absent
                // value, or one that doesn't parse as a number, becomes null instead of throwing.
                tradeDate = it.data?.get("trade_date")?.toString()?.toIntOrNull()
                tradePeriod = it.data?.get("trade_period")?.toString()
                tradeTime = it.data?.get("trade_time")?.toString()?.toLongOrNull()
            }
        }
    }
}
