/*
 * Describes one column of a fund table, as found under headers, with Gson and Moshi bound to the
 * same key names. Every field is nullable except columnType and lineType, which start as
 * COLUMN_TYPE_NORMAL ("1") and LINE_TYPE_TWO ("2"). The companion holds the string codes for
 * column types, line types and jump types, and the jumpParam key names.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * "headers": [        {"realKey":"fundCode",           "headerName":"基金代码", "checkColor":"false", "sortField":"fundCode", "multiply":1.0d},
{"realKey":"fundName",           "headerName":"基金名称", "checkColor":"true", "sortField":"","columnType":"2"},
]
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundHeaderModel {
    @SerializedName("realKey")
    @Json(name = "realKey")
    var realKey: String? = null

    @SerializedName("headerName")
    @Json(name = "headerName")
    var headerName: String? = null

    @SerializedName("checkColor")
    @Json(name = "checkColor")
    var checkColor:Boolean? = null

    @SerializedName("sortField")
    @Json(name = "sortField")
    var sortField: String? = null

    /**
     * A JSON number maps to this Double; a missing key leaves it null.
     */
    @SerializedName("multiply")
    @Json(name = "multiply")
    var multiply:Double? = null

    @SerializedName("extendStr")
    @Json(name = "extendStr")
    var extendStr:String? = null

    /**
     * Column type codes are "1" normal, "2" client and "3" two-line; in the sample above, fundName
     * gives "2", while fundCode gives none and keeps "1".
     */
    @SerializedName("columnType")
    @Json(name = "columnType")
    var columnType:String = COLUMN_TYPE_NORMAL

    @SerializedName("lineType")
    @Json(name = "lineType")
    var lineType:String = LINE_TYPE_TWO

    /**
     * A string-to-string map; the KEY_PARAM_ constants below are string keys of that form.
     */
    @SerializedName("jumpParam")
    @Json(name = "jumpParam")
    var jumpParam: HashMap<String,String>? = null

    companion object {
        const val COLUMN_TYPE_NORMAL = "1"
        const val COLUMN_TYPE_CLIENT = "2"
        const val COLUMN_TYPE_TWO_LINE = "3"

        const val LINE_TYPE_ONE = "1"
        const val LINE_TYPE_TWO = "2"

        const val KEY_PARAM_JUMP_TYPE = "jumpType"
        const val KEY_PARAM_JUMP_KEY = "jumpKey"
        const val KEY_PARAM_JUMP_URL = "jumpUrl"
        const val KEY_PARAM_JUMP_CBAS = "jumpCbas"
        /**
         * The jump type codes are the strings "1" through "5", one per constant.
         */
        const val JUMP_TYPE_TTO = "1"   //标准跳转
        const val JUMP_TYPE_LRJJJL = "2"  //本人看基金经理
        const val JUMP_TYPE_JJJL = "3"   //基金经理
        const val JUMP_TYPE_JJGS = "4"   //基金公司
        const val JUMP_TYPE_JJZD = "5"  //基金诊断
    }
}
