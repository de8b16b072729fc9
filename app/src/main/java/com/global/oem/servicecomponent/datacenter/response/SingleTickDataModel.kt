/*
 * Carries one stock's tick data: identifying fields filled from JSON, plus quoteData, a list of
 * maps from field name to value with one map per row.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

data class SingleTickDataModel(
    @SerializedName("data_class")
    var dataClass: String? = null,        //业务类型
    @SerializedName("market")
    var market: String? = null,            //市场
    @SerializedName("code")
    var code: String? = null,            //股票代码
) : DataFieldValueModel() {

    /**
     * Stays empty unless a builder fills it.
     */
    var quoteData = emptyList<Map<String, Any>>()


}
