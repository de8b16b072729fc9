/*
 * Gson model of the collection query reply: status code and message, plus data holding a list of
 * modules, each with a name, a content string and a numeric version.
 */
package com.zenvivo.android.config_cloud.collection.request

import com.google.gson.annotations.SerializedName

class CollectionQueryResponse {

    @SerializedName("status_code")
    var statusCode: Int? = null

    @SerializedName("status_msg")
    var statusMsg: String? = null

    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("modules")
        var modules: List<Module>? = null
    }

    class Module {
        @SerializedName("module")
        var moduleName: String? = null

        /**
         * JSON array text that CollectionQueryResponseCallback.parseJsonArray turns into a list of
         * strings.
         */
        @SerializedName("content")
        var content: String? = null

        @SerializedName("version")
        var version: Long? = null
    }
}
