/*
 * A NewBaseResponseModel envelope whose data payload is a plain Int; generateAdapter = true asks
 * Moshi for its own adapter.
 */
package com.evtanix.android.component.financing.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FinancingFilterCountResponseModel : NewBaseResponseModel<Int>()
