/*
 * Response model for the full-site data search. Its payload, Data, holds a string total and a list
 * of DataBean items. getDataList and getTotal both read from that nested data object, and each one
 * first defers to PatchProxy. Every field carries the same JSON name for Gson (SerializedName) and
 * Moshi (Json), and the classes are marked for generated Moshi adapters.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchDataResponseModel : NewBaseResponseModel<SearchDataResponseModel.Data>() {
    /**
     * Returns data.items as it is, which is null when either data or items is null.
     */
    override fun getDataList(): List<DataBean>? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30306, arrayOf<Class<*>>(), List::class.java)
        if (result.isSupported) {
            return result.result as List<DataBean>?
        }
        return data?.items
    }

    override fun getTotal(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30307, arrayOf<Class<*>>(), Int::class.javaObjectType)
        if (result.isSupported) {
            return result.result as Int
        }
        // The result stays 0 when data or total is null, or when total does not parse as an
        // integer. For example, total "250" returns 250, while "2.5e2" returns 0 after the stack
        // trace is printed.
        var data = 0
        try {
            val temp= this.data
            val total= temp?.total
            if (temp!=null&&total!=null){
                data = total.toInt()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return data
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("total")
        @Json(name = "total")
        var total: String? = null// 数据总量
        @SerializedName("items")
        @Json(name = "items")
        var items: List<DataBean>? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {
        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null // 标示
        @SerializedName("category")
        @Json(name = "category")
        var category: String? = null// 所属目录
        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null// 名称
        @SerializedName("code")
        @Json(name = "code")
        var code: String? = null// 代码
        @SerializedName("unit")
        @Json(name = "unit")
        var unit: String? = null// 单位
        @SerializedName("value")
        @Json(name = "value")
        var value: String? = null// 数值
        @SerializedName("update_time")
        @Json(name = "update_time")
        var update_time: Long? = null// 更新时间
        @SerializedName("source")
        @Json(name = "source")
        var source: String? = null// 数据来源
        @SerializedName("update_freq")
        @Json(name = "update_freq")
        var update_freq: String? = null// 更新频率

        @SerializedName("phone_url")
        @Json(name = "phone_url")
        var phone_url: String? = null// 数据link
    }

    /**
     * Static hook that each PatchProxy call in this class receives.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
