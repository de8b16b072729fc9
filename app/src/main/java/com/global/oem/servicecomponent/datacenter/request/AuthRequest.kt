/*
 * Carries login, device, client and extended info as a Gson body and turns it into a builder for
 * the "auth" API. The fields inherited from BaseRequest are @Transient, so Gson leaves them out of
 * the body.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.auth.HXClientInfo
import com.zenvivo.android.b2c.gms.requestapi.auth.HXDeviceInfo
import com.zenvivo.android.b2c.gms.requestapi.auth.EvmeLinInfo

/**
 * Gms auth 使用
 */
data class AuthRequest(
    @SerializedName("login_info")
    var loginInfo: EvmeLinInfo? = null,

    @SerializedName("device_info")
    var deviceInfo: HXDeviceInfo? = null,

    @SerializedName("client_info")
    var clientInfo: HXClientInfo? = null,

    @SerializedName("extended_info")
    var extendedInfo: Map<String, String>? = null
) : BaseRequest() {

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        // Serializes the whole object, so any field added to this class also goes into the request
        // body.
        val reqStr = GmsApiUtils.gson.toJson(this)
        val builder = HXRequest.Builder()
            .setApiName("auth")
            .setServiceType(0x01)
            .setRequestBodyStr(reqStr)
        return builder
    }
}
