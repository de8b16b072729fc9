/*
 * Converts pushed broker queue updates into BrokerQueueDataModel objects, one for each push item.
 * Each item's loose data map is read field by field. The bids and asks lists are turned back into
 * JSON through toJson2 and then parsed with Gson. The base class handling runs first, then
 * queueData is replaced as a whole on every push.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.evtanix.global.international.component_ktx.toJson2
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.dto.PushResponse
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * 经纪商队列订阅 API
 */
class BrokerQueueSubscribeResponse : BaseSubscribeResponse() {

    /**
     * This list has the same length and order as the push list, and it is null when the push list
     * is null.
     */
    var queueData: List<BrokerQueueDataModel>? = null

    /**
     * Each item with data becomes a model holding one BidAskModel; for example, "1" as "123" gives
     * time 123L, and "abc" gives null. An item without data still yields a broker_queue entry with
     * null quoteData, so no item is dropped.
     */
    override fun succeedWithPushData(pushDataList: List<PushResponse.PushData>?) {
        super.succeedWithPushData(pushDataList)
        //返回数据的转换
        queueData = pushDataList?.map { pushData ->
            //原数据的data字段解析
            pushData.data?.let { data ->
                BrokerQueueDataModel(
                    dataClass = pushData.dataClass,
                    quoteData = listOf(
                        BidAskModel(
                            market = data[MARKET_KEY]?.toString(),
                            code = data[CODE_KEY]?.toString(),
                            time = data["1"]?.toString()?.toLongOrNull(),
                            bids = data["bids"]?.toJson2()?.let { json ->
                                try {
                                    // A failed bids parse is logged and leaves only bids null, so
                                    // the rest of the entry is still built.
                                    GmsApiUtils.gson.fromJson<List<BrokerQueue>>(
                                        json,
                                        object : TypeToken<List<BrokerQueue>>() {}.type
                                    )
                                } catch (e: Exception) {
                                    HXGMSLog.get().e("GmsBaseBodyModel", "jsonStrToModel, json={}, e={}", json, e)
                                    null
                                }
                            },
                            asks = data["asks"]?.toJson2()?.let { json ->
                                try {
                                    // Asks take the same path as bids and fail independently of
                                    // them.
                                    GmsApiUtils.gson.fromJson<List<BrokerQueue>>(
                                        json,
                                        object : TypeToken<List<BrokerQueue>>() {}.type
                                    )
                                } catch (e: Exception) {
                                    HXGMSLog.get().e("GmsBaseBodyModel", "jsonStrToModel, json={}, e={}", json, e)
                                    null
                                }
                            }
                        )
                    )
                )
            } ?: BrokerQueueDataModel(
                dataClass = BROKER_QUEUE_KEY,
                quoteData = null
            )
        }
    }

    companion object {
        private const val MARKET_KEY = "market"
        private const val CODE_KEY = "code"
        /**
         * This is the dataClass given to push items that arrive without data.
         */
        private const val BROKER_QUEUE_KEY = "broker_queue"
    }
}
