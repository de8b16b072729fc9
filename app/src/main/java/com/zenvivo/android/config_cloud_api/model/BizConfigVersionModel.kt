/*
 * Server version record per module, filled by Gson under the JSON names ver, module and type.
 */
package com.zenvivo.android.config_cloud_api.model

import com.google.gson.annotations.SerializedName
import com.zenvivo.android.config_cloud_api.annotation.BizType

class BizConfigVersionModel {

    // 版本信息
    @SerializedName("ver")
    var version : Long = 0

    // biz业务名称
    @SerializedName("module")
    var moduleName : String = ""

    // 数据类型，"0" 为自选数据，其余为基础数据
    @SerializedName("type")
    var type: String = ""

    /**
     * Only "0" maps to collection; any other type, including the empty default, is basic.
     */
    val bizType : BizType
        get() = if (type == COLLECTION_TYPE) BizType.COLLECTION_CONFIG else BizType.BASIC_CONFIG

    companion object {
        const val COLLECTION_TYPE = "0"
    }
}
