/*
 * A NewBaseResponseModel envelope whose data payload is a FinancingFilterConfigModel, read by
 * Moshi through FinancingFilterConfigResponseModelJsonAdapter.
 */
package com.evtanix.android.component.financing.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancingFilterConfigResponseModel : NewBaseResponseModel<FinancingFilterConfigModel>()
