/*
 * Holds one industry search result item as four nullable strings that Moshi and Gson both map
 * under the same JSON keys, and classifies the item by comparing labelType with the codes in the
 * companion object.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchIndustryResultItemModel {

    @Json(name = "jumpUrl")
    @SerializedName("jumpUrl")
    var jumpUrl: String? = null

    @Json(name = "label")
    @SerializedName("label")
    var label: String? = null

    /**
     * Compared against the LABEL_TYPE_ codes below; only LABEL_TYPE_RELATED_COMPANY is tested in
     * this class.
     */
    @Json(name = "labelType")
    @SerializedName("labelType")
    var labelType: String? = null

    @Json(name = "name")
    @SerializedName("name")
    var name: String? = null

    /**
     * 是否是相关上市公司
     */
    fun isRelatedCompany(): Boolean {
        // When the proxy result reports isSupported, its Boolean replaces the labelType check.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 30333,
            arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Plain string equality, so a null labelType, "0", "1" or any other value gives false.
        return labelType == LABEL_TYPE_RELATED_COMPANY
    }

    companion object {
        /**
         * Read by the PatchProxy.proxy call in isRelatedCompany.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 产业链
         */
        const val LABEL_TYPE_INDUSTRIAL_CHAIN = "0"

        /**
         * 相关节点
         */
        const val LABEL_TYPE_RELATED_NODE = "1"

        /**
         * 相关上市公司
         */
        const val LABEL_TYPE_RELATED_COMPANY = "2"
    }
}
