/*
 * Response envelope whose data is a string-keyed map of nullable strings, read and written by its
 * Moshi adapter.
 */
package com.evtanix.ifind.market.detail.indexresearch.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class BaseInfoResponseModel : NewBaseResponseModel<Map<String,String?>>() {
}
