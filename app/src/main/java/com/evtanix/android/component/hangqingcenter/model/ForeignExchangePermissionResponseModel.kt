/*
 * Holds the foreign exchange permission response, whose Data payload carries a permission string
 * that hasPermission turns into a boolean. Moshi reads and writes both classes through their own
 * JSON adapters.
 */
package com.evtanix.android.component.hangqingcenter.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @description： 外汇权限数据模型
 *
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ForeignExchangePermissionResponseModel : BaseResponseModel<ForeignExchangePermissionResponseModel.Data>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @Json(name = "permission")
        @SerializedName("permission")
        var permission: String? = null

        /**
         * Returns true only when permission is exactly "1": "1" gives true, while "0", "" or null
         * give false. When a Robust patch is set in changeQuickRedirect and reports isSupported,
         * the patch's result is returned instead.
         */
        fun hasPermission(): Boolean {
            if (changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy(
                    emptyArray<Any>(), this, changeQuickRedirect, false, 25183,
                    emptyArray<Class<*>>(), Boolean::class.java
                )
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as Boolean
                }
            }
            return "1" == permission
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

}
