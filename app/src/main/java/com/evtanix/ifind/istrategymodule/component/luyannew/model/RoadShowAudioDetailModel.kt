/*
 * Response model carrying a RoadShowApplyAudioModel.RoadShowDetail payload, plus an integer errno
 * that both Gson and Moshi map to the JSON key errno.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.model

import com.google.gson.annotations.SerializedName
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json

class RoadShowAudioDetailModel: NewBaseResponseModel<RoadShowApplyAudioModel.RoadShowDetail>() {
    @SerializedName("errno")
    @Json(name = "errno")
    var errno:Int = 0
}
