/*
 * Response model whose data is a nullable list of SearchIndustryResultItemModel, with a Moshi
 * adapter requested through @JsonClass. It exposes the list through getDataList and its size
 * through getTotal, and each of these first defers to PatchProxy.proxy when that call reports
 * isSupported.
 */
package com.evtanix.android.component.search.fullsite.model

import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchIndustryResponseModel : NewBaseResponseModel<List<SearchIndustryResultItemModel>?>() {
    override fun getDataList(): List<Any>? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,30328,arrayOf<Class<*>>(),MutableList::class.java)
        if (proxyResult.isSupported){
            return proxyResult.result as List<Any>?
        }else{
            return data
        }
    }

    override fun getTotal(): Int? {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,30329,arrayOf<Class<*>>(),Int::class.javaObjectType)
        if (proxyResult.isSupported){
            return proxyResult.result as Int?
        }else{
            // The total is the list size, or 0 when data is null: three items give 3, while null
            // or an empty list give 0.
            var size = 0
            val local = data
            if (local != null) {
                size = local.size
            }
            return size
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
