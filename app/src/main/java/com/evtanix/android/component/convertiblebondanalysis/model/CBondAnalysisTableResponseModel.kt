/*
 * Declares the table response whose data payload is a nullable map from string keys to lists of
 * strings.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class CBondAnalysisTableResponseModel : NewBaseResponseModel<Map<String, List<String>>?>()
