/*
 * Response wrapper whose data payload is a nullable mutable list of bond history rows. getDataList
 * returns that payload unchanged, and Moshi decodes it through the generated adapter.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

/**
 * 请求接口返回数据实体
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class BondNYHistoryBondResponseModel : NewBaseResponseModel<MutableList<BondNYHistoryBondModel>?>() {

    override fun getDataList(): MutableList<BondNYHistoryBondModel>? {
        return data
    }
}
