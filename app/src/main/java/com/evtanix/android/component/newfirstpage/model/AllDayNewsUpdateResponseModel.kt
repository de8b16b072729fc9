/*
 * Response whose data payload carries one update count, read from the JSON key num.
 */
package com.evtanix.android.component.newfirstpage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class AllDayNewsUpdateResponseModel : NewBaseResponseModel<AllDayNewsUpdateResponseModel.UpdateCountBean>() {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class UpdateCountBean {
        /**
         * Both Gson and Moshi map this to num; it stays 0 when the key is absent.
         */
        @SerializedName(value = "num")
        @Json(name = "num")
        var updateCount: Int = 0
    }
}
