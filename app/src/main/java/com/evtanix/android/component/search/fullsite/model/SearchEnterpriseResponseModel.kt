/*
 * Models the response of an enterprise search. NewBaseResponseModel carries a Data payload, whose
 * items are DataBean company records and whose total arrives as text. Moshi's Json annotations and
 * Gson's SerializedName annotations give each field the same key, so both libraries map fields
 * identically. getDataList and getTotal expose the payload through base-class overrides, and each
 * first lets PatchProxy return a result instead.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchEnterpriseResponseModel : NewBaseResponseModel<SearchEnterpriseResponseModel.Data?>() {

    /**
     * Every field is a nullable String defaulting to null, so a missing key or JSON null leaves
     * null. No value is parsed or checked in this class.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DataBean {
        @SerializedName("address")
        @Json(name = "address")
        var address: String? = null
        @SerializedName("capital")
        @Json(name = "capital")
        var capital: String? = null
        @SerializedName("code")
        @Json(name = "code")
        var code: String? = null
        @SerializedName("company_name")
        @Json(name = "company_name")
        var company_name: String? = null
        @SerializedName("coordinates")
        @Json(name = "coordinates")
        var coordinates: String? = null
        /**
         * The Kotlin name email differs from the JSON key e_mail. The annotations, not the
         * property name, decide the key, so renaming the property is safe only if they stay.
         */
        @SerializedName("e_mail")
        @Json(name = "e_mail")
        var email: String? = null
        @SerializedName("establish_time")
        @Json(name = "establish_time")
        var establish_time: String? = null
        @SerializedName("former_stock_name")
        @Json(name = "former_stock_name")
        var formerStockName: String? = null
        @SerializedName("host")
        @Json(name = "host")
        var host: String? = null
        @SerializedName("legal_person")
        @Json(name = "legal_person")
        var legal_person: String? = null
        @SerializedName("listed_state")
        @Json(name = "listed_state")
        var listed_state: String? = null
        @SerializedName("mobile_jump_cmd")
        @Json(name = "mobile_jump_cmd")
        var mobileJumpCmd: String? = null
        @SerializedName("orgid")
        @Json(name = "orgid")
        var orgid: String? = null
        @SerializedName("phone_num")
        @Json(name = "phone_num")
        var phoneNum: String? = null
        @SerializedName("state")
        @Json(name = "state")
        var state: String? = null
        @SerializedName("third_industry")
        @Json(name = "third_industry")
        var thirdIndustry: String? = null
        @SerializedName("total")
        @Json(name = "total")
        var total: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        @SerializedName("items")
        @Json(name = "items")
        var items: List<DataBean>? = null
        @SerializedName("total")
        @Json(name = "total")
        var total: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Returns null when either data or its items is null. A patched result is cast to
     * List<DataBean>? without an element check.
     */
    override fun getDataList(): List<DataBean>? {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30317, arrayOf<Class<*>>(), List::class.java)
        return if (patch.isSupported) {
            patch.result as List<DataBean>?
        } else {
            return data?.items
        }
    }

    /**
     * Parses data.total with toInt. "25" gives 25, and a null data or total gives 0. Text like
     * "25.0" or a number beyond Int range throws NumberFormatException, which is printed and
     * turned into 0.
     */
    override fun getTotal(): Int {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30318, arrayOf<Class<*>>(), Int::class.javaObjectType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        return try {
            val totalStr = data?.total
            totalStr?.toInt() ?: 0
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Each class in this file has its own static changeQuickRedirect. The two overrides pass this
     * outer one to PatchProxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
