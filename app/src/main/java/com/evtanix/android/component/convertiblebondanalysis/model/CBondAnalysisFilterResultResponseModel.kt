/*
 * Binds the shared response envelope from NewBaseResponseModel to a list of Stock records in its
 * data field.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class CBondAnalysisFilterResultResponseModel : NewBaseResponseModel<List<Stock>>()
