/*
 * Response wrapper whose inherited data is a list of FinancingIntegratedItemModel; getDataList
 * just returns that data, which may be null.
 */
package com.evtanix.android.component.financing.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FinancingIntegratedResponseModel : NewBaseResponseModel<List<FinancingIntegratedItemModel>>() {
    override fun getDataList(): List<FinancingIntegratedItemModel>? {
        return data
    }
}
