/*
 * Turns each pushed quote record into a SnapshotDataModel, kept in dataModels in push order, after
 * super has handled the push.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.zenvivo.android.b2c.gms.dto.PushResponse

/**
 * 实时价格推送，结果模型：订阅强实时推送成功后，后台推送的数据模型。
 */
class SnapshotSubscribeResponse : BaseSubscribeResponse() {

    var dataModels: List<SnapshotDataModel>? = null

    override fun succeedWithPushData(t: List<PushResponse.PushData>?) {
        super.succeedWithPushData(t)
        dataModels = t?.map { pushData ->
            val dataModel: SnapshotDataModel = if (pushData.data == null) {
                // A record without data gets an empty model whose fields all read null.
                SnapshotDataModel()
            } else {
                SnapshotDataModel().apply {
                    // code, market and text65541 are set before rawData, so when non-null they win
                    // over any matching keys in the data map.
                    code = pushData.code
                    market = pushData.market
                    text65541 = pushData.tradeClass
                    rawData = pushData.data
                }
            }
            dataModel
        }
    }

}
