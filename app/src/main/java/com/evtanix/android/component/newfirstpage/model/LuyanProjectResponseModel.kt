/*
 * Holds a response carrying a list of ModelDailyHot items, an error code and message, a share link
 * and a total count stored as a string. Each property carries matching Gson and Moshi key
 * annotations, so either library maps the same JSON names.
 */
package com.evtanix.android.component.newfirstpage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 今日热点/路演项目
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
public class LuyanProjectResponseModel {

    @SerializedName("data")
    @Json(name = "data")
    public var `data`: List<ModelDailyHot>? = null

    /**
     * errcode stays 0 when the key is absent.
     */
    @SerializedName("errcode")
    @Json(name = "errcode")
    public var errcode: Int = 0

    @SerializedName("errmsg")
    @Json(name = "errmsg")
    public var errmsg: String? = null

    @SerializedName("shareurl")
    @Json(name = "shareurl")
    public var shareurl: String? = null

    @SerializedName("totalNum")
    @Json(name = "totalNum")
    public var totalNum: String? = null

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
