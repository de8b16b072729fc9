/*
 * Response model carrying a string-to-string map as its data payload; a Moshi adapter is
 * requested.
 */
package com.evtanix.ifind.market.first.page.fund.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class HotTopicIntroduceModel: NewBaseResponseModel<Map<String, String>>() {
}
