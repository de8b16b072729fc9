package com.evtanix.android.riskmonitor.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response envelope whose payload is a list of Data entries; the code, msg, subCode and subMsg
 * fields come from NewBaseResponseModel.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class RiskMonitorDetailModel : NewBaseResponseModel<List<RiskMonitorDetailModel.Data>>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("seq")
        @Json(name = "seq")
        var seq: String? = null
        @SerializedName("orgIds")
        @Json(name = "orgIds")
        var orgIds: ArrayList<String>? = null
        @SerializedName("templateId")
        @Json(name = "templateId")
        var templateId: String? = null
        @SerializedName("templateName")
        @Json(name = "templateName")
        var templateName: String? = null

        /**
         * hashCode is derived from the same fields as equals, so two equal Data objects hash
         * alike in sets and map keys.
         */
        override fun equals(other: Any?): Boolean {
            // A non-null changeQuickRedirect can supply the result through PatchProxy; the
            // comparison below runs only when the proxy reports it unsupported.
            val proxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 42741, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
            var result = false
            // Two entries with null orgIds on both sides match on that field, so equals is
            // reflexive for such an entry.
            if (other is Data) {
                // equal when seq, template fields and orgIds all match
                if (other.seq == seq
                    && other.templateId == templateId
                    && other.templateName == templateName
                    && other.orgIds == orgIds
                ) result = true
            }
            return result
        }

        override fun hashCode(): Int {
            return ((31 * (seq?.hashCode() ?: 0) + (templateId?.hashCode() ?: 0)) * 31
                    + (templateName?.hashCode() ?: 0)) * 31 + (orgIds?.hashCode() ?: 0)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
