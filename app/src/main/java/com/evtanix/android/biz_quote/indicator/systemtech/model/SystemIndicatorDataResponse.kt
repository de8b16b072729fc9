/*
 * Models the reply to a client indicator data request as Gson-mapped Kotlin data classes. An
 * envelope carries a status code, a status message, a trace id and an optional indicator payload.
 * The payload describes one indicator: its identity, type and category, its protocol and source
 * code as strings, and some loosely typed fields.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.model

import com.google.gson.annotations.SerializedName

/**
 * 客户端指标数据请求返回
 */
data class SystemIndicatorDataResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("status_msg")
    val statusMsg: String?,
    @SerializedName("data")
    val data: SystemIndicatorData?,
    @SerializedName("trace_id")
    val traceId: String?,
) {
    /**
     * Fields typed Any? take whatever JSON shape arrives, so with Gson's default object mapping
     * they may hold maps, lists, strings, booleans or numbers read as Double. protocolObj and
     * sourceCodeDecoded carry no SerializedName, so Gson matches them by their own field names.
     * They are var, so they can be filled after parsing next to the raw protocol and sourceCode
     * strings.
     */
    data class SystemIndicatorData(
        /** 类型 */
        @SerializedName("category")
        val category: Int,
        /** 指标名称 */
        @SerializedName("name")
        val name: String?,
        /** 指标描述 */
        @SerializedName("description")
        val description: String?,
        /** 版本号 */
        @SerializedName("version")
        val version: Int,
        /** 属性 */
        @SerializedName("attribute")
        val attribute: Any?,
        /** 参数 */
        @SerializedName("params")
        val params: String?,
        /** 指标 JSON */
        @SerializedName("protocol")
        val protocol: String?,
        /** 指标 JSON bean */
        var protocolObj: SystemIndicatorProtocol?,
        /** 指标 id */
        @SerializedName("id")
        val id: String = "",
        /** 业务类型 */
        @SerializedName("business_type")
        val businessType: String?,
        /** 指标类型 */
        @SerializedName("indicator_type")
        val indicatorType: String?,
        /** 指标分类名称 */
        @SerializedName("category_name")
        val categoryName: String?,
        /** 源码 */
        @SerializedName("source_code")
        val sourceCode: String?,
        /** 解码后的源码 */
        var sourceCodeDecoded: String?,
        /** 源码语言 */
        @SerializedName("source_code_lang")
        val sourceCodeLang: String?,
        /** 持仓信号有效期 */
        @SerializedName("position_period")
        val positionPeriod: Int,
        /** 指标来源 */
        @SerializedName("platform_id")
        val platformId: String?,
        /** 适配SDK版本 */
        @SerializedName("sdk_version")
        val sdkVersion: Any?,
        /** 指标协议内容版本 */
        @SerializedName("protocol_version")
        val protocolVersion: Any?,
        /** 是否加密指标源码 */
        @SerializedName("source_code_encrypt")
        val sourceCodeEncrypt: Boolean,
        /** 图片地址 */
        @SerializedName("pic_urls")
        val picUrls: List<String>?,
        /** 校验结果 */
        @SerializedName("check_result")
        val checkResult: Boolean,
        /** 权限 */
        @SerializedName("auth")
        val auth: Any?,
        /** 指标适配的设备或插件功能 */
        @SerializedName("features")
        val features: List<String>?
    )

    /**
     * Describes one named integer parameter with a low and high bound and a default value. The
     * class itself does not check that default lies between low and high.
     */
    data class SystemIndicatorParams(
        /** 参数名 */
        @SerializedName("param_name")
        val paramName: String = "",
        /** 参数起始值 */
        @SerializedName("low")
        val low: Int,
        /** 参数终止值 */
        @SerializedName("high")
        val high: Int,
        /** 参数默认值 */
        @SerializedName("default")
        val default: Int
    )
}
