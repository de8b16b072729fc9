/*
 * Turns every pushed item into its own SingleTickDataModel, because one push can carry several
 * stocks; item order is preserved.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.zenvivo.android.b2c.gms.dto.PushResponse

class SingleTickSubscribeResponse : BaseSubscribeResponse() {

    /**
     * 单股行情推送接口是个多股接口
     */
    var models: List<SingleTickDataModel>? = null

    override fun succeedWithPushData(pushData: List<PushResponse.PushData>?) {
        super.succeedWithPushData(pushData)
        // A null pushData leaves models null.
        models = pushData?.map { d ->
            if (d.data == null) {
                SingleTickDataModel()
            } else {
                // Keys and values come from the same map, so they line up by index: {a=1, b=2}
                // gives columns [a, b] and rows [[1, 2]].
                val keys = d.data.keys.toList()
                val value = d.data.values.toList()
                SingleTickDataModel().apply {
                    code = d.code
                    market = d.market
                    dataClass = d.dataClass
                    quoteData = listOf(d.data)
                    columns = keys
                    rows = listOf(value)
                }
            }
        }
    }

}
