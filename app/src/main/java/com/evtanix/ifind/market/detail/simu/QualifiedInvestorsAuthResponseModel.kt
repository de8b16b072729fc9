/*
 * Holds a response whose data part is a nested object with one nullable string, authFlag; the
 * paired SerializedName and Json annotations let Gson and Moshi map it under the same key.
 */
package com.evtanix.ifind.market.detail.simu

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class QualifiedInvestorsAuthResponseModel :
    NewBaseResponseModel<QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class QualifiedInvestorsAuthResponseData {
        /**
         * 认证标识
         */
        @SerializedName("authFlag")
        @Json(name = "authFlag")
        var authFlag: String? = null

        companion object {
            /**
             * JvmField makes this a plain static field on the nested class, so Java code reads it
             * without a getter.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
