/*
 * Gson model of a query reply: a numeric status code and message, plus data holding modules, each
 * with a name, a version and field/value string pairs. Every property is nullable, so a missing
 * JSON key leaves null.
 */
package com.zenvivo.android.config_cloud.basic.request

import com.google.gson.annotations.SerializedName

/**
 * 查询结果响应定义类
 */
class BasicQueryResponse {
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

        @SerializedName("fields")
        var fields: List<ModuleItem>? = null

        @SerializedName("version")
        var version: Long? = null
    }

    class ModuleItem {
        @SerializedName("field")
        var field: String? = null

        @SerializedName("value")
        var value: String? = null
    }
}
