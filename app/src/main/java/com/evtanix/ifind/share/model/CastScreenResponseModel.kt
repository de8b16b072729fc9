/*
 * Declares a Moshi-serialized response model whose payload type is String, built on
 * NewBaseResponseModel.
 */
package com.evtanix.ifind.share.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class CastScreenResponseModel : NewBaseResponseModel<String>()
