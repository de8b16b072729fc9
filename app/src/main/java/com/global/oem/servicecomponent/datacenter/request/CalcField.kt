/*
 * Pairs a data field name, serialized as data_field, with input_params of any type.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.google.gson.annotations.SerializedName

data class CalcField(
    @SerializedName("data_field")
    var dataField: String,
    @SerializedName("input_params")
    var inputParams: Any?
)
