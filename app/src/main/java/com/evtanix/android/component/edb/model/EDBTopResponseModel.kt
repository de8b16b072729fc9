/*
 * Response model for one top-level call whose data payload holds only a nullable sortNum. It
 * inherits its envelope from NewBaseResponseModel, and EDBTopResponseModelJsonAdapter fills the
 * fields code, data, msg, subCode and subMsg.
 */
package com.evtanix.android.component.edb.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
public class EDBTopResponseModel : NewBaseResponseModel<EDBTopResponseModel.DataBean>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    public class DataBean {
        /**
         * Both annotations name the same key, so Moshi and Gson read and write "sortNum" alike;
         * null means the key was absent or null.
         */
        @Json(name = "sortNum")
        @SerializedName(value = "sortNum")
        var sortNum: Int? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
