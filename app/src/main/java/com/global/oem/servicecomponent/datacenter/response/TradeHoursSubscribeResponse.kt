/*
 * Turns pushed data into a list of TradeHoursSubscribeData after the base class has handled the
 * push. A parse failure is logged, and the list is then left null.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.evtanix.global.international.component_ktx.toJson2
import com.zenvivo.android.b2c.gms.dto.PushResponse
import com.zenvivo.android.b2c.gms.log.HXGMSLog
import com.google.gson.reflect.TypeToken

class TradeHoursSubscribeResponse : BaseSubscribeResponse() {
    var subscribeDataList: List<TradeHoursSubscribeData>? = null
    override fun succeedWithPushData(pushData: List<PushResponse.PushData>?) {
        super.succeedWithPushData(pushData)
        // Each push item's data is serialized back to JSON with toJson2 and then read by Gson as a
        // typed list. The TypeToken keeps the List element type that erasure would otherwise lose.
        val dataList = pushData?.map { it.data }
        val dataListJson = dataList?.toJson2()
        val typeModel = object : TypeToken<List<TradeHoursSubscribeData>>() {}.type
        subscribeDataList = try {
            val model = GmsApiUtils.gson.fromJson<List<TradeHoursSubscribeData>>(dataListJson, typeModel)
            model
        } catch (ex: Exception) {
            HXGMSLog.get().e("GmsBaseBodyModel", "jsonStrToModel, json={}, e={}", dataListJson, ex)
            null
        }
    }
}
