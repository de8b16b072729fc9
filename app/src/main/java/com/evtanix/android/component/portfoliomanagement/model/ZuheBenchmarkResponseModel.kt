/*
 * A benchmark response whose data type for NewBaseResponseModel is a list of string-to-string
 * maps; Moshi generates its adapter.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ZuheBenchmarkResponseModel : NewBaseResponseModel<List<Map<String, String>>>()
