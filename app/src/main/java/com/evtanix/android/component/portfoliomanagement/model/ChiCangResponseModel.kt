/*
 * The response to the position request. It carries the base response's fields plus a Data payload
 * that lists ChiCangListModel groups.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

/**
 * 获取持仓返回实体类
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ChiCangResponseModel : NewBaseResponseModel<ChiCangResponseModel.Data>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        /**
         * Null when the key is missing or null in the JSON.
         */
        var positionVOList: List<ChiCangListModel>? = null

    }
}
