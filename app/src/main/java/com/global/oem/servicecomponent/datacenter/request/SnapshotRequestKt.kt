/*
 * Turns a list of securities and subscription options into one push subscription request. It
 * builds a snapshot batch for every trade class that GmsApiUtils.getTradeClasses derives from the
 * given trade class string. It then flattens each batch's sub objects into a single HXSubRequest.
 */
@file:JvmName("SnapshotRequestKt")

package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.zenvivo.android.b2c.gms.dto.MarketCode
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest
import com.zenvivo.android.b2c.gms.requestapi.subscribe.SnapshotSubBatch

fun buildSubRequest(
    securities: List<Security>,
    tradeClass: String,
    openType: String?,
    needOrderBook: Boolean,
    pushLevel: Int,
    isAdd: Boolean
): HXSubRequest {
    // Keeps the input order, and an empty securities list yields an empty code list for every
    // batch.
    val marketCodes = securities.map {
        MarketCode(it.marketCode, it.securityCode)
    }
    // one snapshot batch per trade class resolved from the requested one
    val subObjList = GmsApiUtils.getTradeClasses(tradeClass)
        .flatMap {
            // Batches differ only in trade class, and buildSubObjList returns a list, which
            // flatMap concatenates across trade classes.
            SnapshotSubBatch()
                .needOrderBook(needOrderBook)
                .openType(openType)
                .subMethod(GmsApiUtils.getSubMethod(isAdd))
                .tradeClass(it)
                .marketAndCodeList(marketCodes)
                .buildSubObjList(pushLevel)
        }

    return HXSubRequest.newSubRequest()
        .addSubObjList(subObjList)
}
