/*
 * One page of records, pairing a total count with the list of item beans, both filled in by
 * FinancingBankSubListModelJsonAdapter.
 */
package com.evtanix.android.component.financing.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancingBankSubListModel {
    /**
     * 总条数
     */
    @SerializedName("total")
    @Json(name = "total")
    var total: Int = -1

    /**
     * 记录列表
     */
    @SerializedName("recordList")
    @Json(name = "recordList")
    var recordList: MutableList<FinancingBankSubItemModel>? = null
}
