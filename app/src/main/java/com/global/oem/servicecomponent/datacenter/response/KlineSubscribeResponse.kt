/*
 * Turns pushed K-line updates into one KlineDataModel per push, after the base class has handled
 * the push list.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.zenvivo.android.b2c.gms.dto.PushResponse

class KlineSubscribeResponse : BaseSubscribeResponse() {

    var dataModels: List<KlineDataModel>? = null

    override fun succeedWithPushData(pushEvent: List<PushResponse.PushData>?) {
        // The base class runs first; a null pushEvent leaves dataModels null.
        super.succeedWithPushData(pushEvent)

        val models: List<KlineDataModel>?
        models = pushEvent?.map { push: PushResponse.PushData ->
            val klineData = push.data
            if (klineData == null) {
                // A push without data still yields an empty model, so dataModels stays aligned
                // one-to-one with pushEvent.
                KlineDataModel()
            } else {
                // Keys and values come from the same map in matching order, so column i names
                // rows[0][i]. Each pushed model holds exactly one row.
                val dataFields = klineData.keys.toList()
                val dataValues = klineData.values.toList()
                KlineDataModel().apply {
                    this.code = push.code
                    this.market = push.market
                    this.timePeriod = push.timePeriod
                    this.dataClass = push.dataClass

                    this.fieldValues = listOf(klineData)
                    this.columns = dataFields
                    this.rows = listOf(dataValues)
                }
            }
        }
        dataModels = models
    }

}
