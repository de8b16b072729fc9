/*
 * Declares a response model whose payload, Data, carries a page of DataBean rows together with
 * startNum, total and category. It also declares CategoryBean, a node that can hold further
 * CategoryBean nodes to any depth. Every property is annotated for both Gson and Moshi under the
 * same key, so both libraries read the same JSON. Each nested class exposes a static
 * changeQuickRedirect hook that PatchProxy calls can consult. Moshi code generation pairs these
 * classes with the adapter classes below.
 */
package com.evtanix.android.component.bondissuer.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

/**
 * Moshi code generation finds the adapter by class name, BondOriginatorIssuerModelJsonAdapter
 * here, so renaming or moving this class means the adapter must follow.
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class BondOriginatorIssuerModel : NewBaseResponseModel<BondOriginatorIssuerModel.Data>() {

    /**
     * The JSON key totle feeds the property total, so any rename must keep totle in both
     * annotations; startNum and total fall back to 0 when not filled.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {
        /**
         * JvmField keeps this a plain static field on the class, which is the form PatchProxy
         * calls receive; it starts null.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        // data -> items
        @SerializedName("items")
        @Json(name = "items")
        var items: ArrayList<DataBean>? = null

        // data -> startNum
        @SerializedName("startNum")
        @Json(name = "startNum")
        var startNum = 0

        // data -> totle
        @SerializedName("totle")
        @Json(name = "totle")
        var total = 0

        // data -> category
        @SerializedName("category")
        @Json(name = "category")
        var category: String? = null
    }

    /**
     * Every field is a nullable String under an identical Gson and Moshi key, so all values stay
     * as text and any parsing is left to callers.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class DataBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        // data -> items -> zqlb
        @SerializedName("zqlb")
        @Json(name = "zqlb")
        var zqlb: String? = null

        // data -> items -> ssdd
        @SerializedName("ssdd")
        @Json(name = "ssdd")
        var ssdd: String? = null

        // data -> items -> jyhb
        @SerializedName("jyhb")
        @Json(name = "jyhb")
        var jyhb: String? = null

        // data -> items -> fxrq
        @SerializedName("fxrq")
        @Json(name = "fxrq")
        var fxrq: String? = null

        // data -> items -> fxqx
        @SerializedName("fxqx")
        @Json(name = "fxqx")
        var fxqx: String? = null

        // data -> items -> csigz
        @SerializedName("csigz")
        @Json(name = "csigz")
        var csigz: String? = null

        // data -> items -> thscode
        @SerializedName("thscode")
        @Json(name = "thscode")
        var thscode: String? = null

        // data -> items -> cbgz
        @SerializedName("cbgz")
        @Json(name = "cbgz")
        var cbgz: String? = null

        // data -> items -> zqye
        @SerializedName("zqye")
        @Json(name = "zqye")
        var zqye: String? = null

        // data -> items -> dqlx
        @SerializedName("dqlx")
        @Json(name = "dqlx")
        var dqlx: String? = null

        // data -> items -> zqmc
        @SerializedName("zqmc")
        @Json(name = "zqmc")
        var zqmc: String? = null

        // data -> items -> zxpj
        @SerializedName("zxpj")
        @Json(name = "zxpj")
        var zxpj: String? = null

        // data -> items -> dqpmll
        @SerializedName("dqpmll")
        @Json(name = "dqpmll")
        var dqpmll: String? = null

        // data -> items -> synx
        @SerializedName("synx")
        @Json(name = "synx")
        var synx: String? = null

        // data -> items -> jyzt
        @SerializedName("jyzt")
        @Json(name = "jyzt")
        var jyzt: String? = null
    }

    /**
     * A node can carry children of its own type in categoryListBean, so category data can nest to
     * any depth.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class CategoryBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * With no name annotation, the JSON key is the property name itself; the list is non-null
         * and starts empty.
         */
        var categoryListBean: ArrayList<CategoryBean> = arrayListOf()
            set(value) {
                // When the proxy reports the call as supported, the setter returns early and the
                // field keeps its old list.
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 19704, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Otherwise the backing field takes the caller's list as given, with no copy.
                field = value
            }

        /**
         * checked is kept as a String rather than a Boolean, so callers compare its text.
         */
        @SerializedName("checked")
        @Json(name = "checked")
        var checked: String? = null

        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("pId")
        @Json(name = "pId")
        var pId: String? = null
    }
}
