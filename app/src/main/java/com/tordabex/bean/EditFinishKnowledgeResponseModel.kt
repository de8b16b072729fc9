/*
 * Response envelope whose data is a nullable Boolean; all other fields come from
 * NewBaseResponseModel.
 */
package com.tordabex.bean

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class EditFinishKnowledgeResponseModel : NewBaseResponseModel<Boolean?>() {
}
