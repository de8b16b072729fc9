/*
 * Builds an add or cancel message for the generic subscription channel. Gson serializes only code
 * and market; subType, lang and serviceType are marked transient and go into the HXSubRequest and
 * its single SubObj instead. The Build class collects these values, with defaults "quote", "en_us"
 * and 61, and fills in a session id at build time when none was supplied.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest
import com.zenvivo.android.b2c.gms.requestapi.subscribe.SubObj

/**
 * 通用订阅接口
 */
data class ExtensionSubscribeRequest private constructor(
    @SerializedName("code")
    private val code: String,
    @SerializedName("market")
    private val market: String,
    @Transient
    private val subType: String,
    @Transient
    private val lang: String,
    @Transient
    private val serviceType: Int
) : BaseRequest() {

    private fun toSubObj(isAdd: Boolean): SubObj {
        val method = if (isAdd) "add" else "cancel"
        // For example, market "HK", code "00700" and the default sub type give the key
        // "HK:00700:quote".
        val objKey =
            "${market}:${code}:${subType}"
        val obj = mapOf("sub_type" to subType, "market" to market, "code" to code)
        // The group is always the empty string here, and the obj map repeats the three parts of
        // the key under their own names.
        return SubObj().group("").method(method)
            .objKey(objKey).obj(obj)
    }

    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest {
        // Each call wraps exactly one SubObj built from the same fields, so adding and cancelling
        // a subscription use the same key.
        return HXSubRequest.newSubRequest().subType(subType).lang(lang).setServiceType(serviceType)
            .addSubObjList(listOf(toSubObj(isAdd)))
    }

    class Build : BaseBuilder<ExtensionSubscribeRequest>() {
        private var subType = "quote"
        private var code:String = ""
        private var lang:String = "en_us"
        private var serviceType = 61
        private var market = ""

        fun setSubType(subType: String):Build {
            this.subType = subType
            return this
        }

        fun setCode(code:String):Build{
            this.code = code
            return this
        }

        fun setLang(lang:String):Build{
            this.lang = lang
            return this
        }

        fun setServiceType2(serviceType:Int):Build{
            this.serviceType = serviceType
            return this
        }

        fun setMarket(market:String):Build{
            this.market = market
            return this
        }

        /**
         * set target-market and target-code from security
         */
        fun setSecurity(security: Security): Build {
            this.code = security.securityCode
            this.market = security.marketCode
            return this
        }

        override fun build(): ExtensionSubscribeRequest {
            // The session id is looked up from subType and market as they stand at this call, so
            // set those before calling build when relying on this lookup.
            if (gmsSessionId.isNullOrEmpty()) {
                gmsSessionId = ProviderConfig.resolveSessionId(subType, market)
            }
            val request = ExtensionSubscribeRequest(
                code,market,subType,lang,serviceType
            )
            applyTo(request)
            return request
        }

    }
}
