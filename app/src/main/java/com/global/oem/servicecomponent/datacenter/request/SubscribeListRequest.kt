/*
 * Merges several SubscribeRequest objects into one universal subscription by concatenating, in
 * list order, the sub objects each one produces for the same add-or-remove flag.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest

data class SubscribeListRequest(var listRequest: List<SubscribeRequest>) : BaseRequest() {
    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest {
        val subObjList = listRequest.flatMap {
            it.toSubObjList(isAdd)
        }

        return HXSubRequest.newSubRequest()
            .setFromUniversal(true)
            .addSubObjList(subObjList)
    }
}
