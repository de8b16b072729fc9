/*
 * Describes a response whose payload pairs a fileUid with a list of related datasets, each holding
 * a name and a uid. Every property defaults to null until the JSON sets it. Moshi reads this
 * through the adapters for the outer class and for Data, while the Gson annotations map the same
 * keys for Gson.
 */
package com.tordabex.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class RelatedKnowledgeBaseResponseModel : NewBaseResponseModel<RelatedKnowledgeBaseResponseModel.Data>() {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @SerializedName("fileUid")
        @Json(name = "fileUid")
        var fileUid: String? = null

        @SerializedName("relatedDataset")
        @Json(name = "relatedDataset")
        var relatedDataset: ArrayList<RelatedDataset>? = null
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class RelatedDataset {
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("uid")
        @Json(name = "uid")
        var uid: String? = null
    }
}
