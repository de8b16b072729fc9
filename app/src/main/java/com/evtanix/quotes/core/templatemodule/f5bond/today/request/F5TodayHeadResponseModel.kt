/*
 * Declares the response type whose data payload is a string-to-string map, read and written by the
 * adapter alongside it.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.request

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class F5TodayHeadResponseModel: NewBaseResponseModel<MutableMap<String, String>>()
