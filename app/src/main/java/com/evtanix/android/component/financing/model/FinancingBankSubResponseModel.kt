/*
 * Response envelope whose data is a FinancingBankSubListModel. getDataList unwraps it to the
 * record list and returns null if either data or its list is null.
 */
package com.evtanix.android.component.financing.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancingBankSubResponseModel : NewBaseResponseModel<FinancingBankSubListModel>() {
    override fun getDataList(): List<FinancingBankSubItemModel>? {

        return data?.recordList
    }
}
