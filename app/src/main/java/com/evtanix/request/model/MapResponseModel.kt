package com.evtanix.request.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.JsonClass

/**
 * Map格式的返回。
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class MapResponseModel : BaseResponseModel<Map<String, Any>>()
