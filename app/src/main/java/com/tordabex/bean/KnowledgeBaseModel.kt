/*
 * Holds an id, a name, a file count and a uid, each mapped to the same JSON key for both Moshi and
 * Gson. It also has an unannotated checkStatus flag that starts false.
 */
package com.tordabex.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class KnowledgeBaseModel {
    var checkStatus = false

    @Json(name = "id")
    @SerializedName("id")
    var id: String? = null

    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    /**
     * totalFile is nullable, so a missing totalFile stays null rather than reading as 0.
     */
    @Json(name = "totalFile")
    @SerializedName("totalFile")
    var totalFile: Int? = null

    @Json(name = "uid")
    @SerializedName("uid")
    var uid: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }
}
