/*
 * Builds a code_status request over a list of securities, either as a one-shot request or as a
 * subscription. The one-shot request is grouped by the first security's market code. The
 * subscription carries one SubObj per security, grouped by that security's own market code, and
 * isAdd picks the add or cancel method.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest
import com.zenvivo.android.b2c.gms.requestapi.subscribe.SubObj

/**
 * 代码状态请求，支持订阅。
 */
data class CodeStatusRequest(
    @SerializedName("market_codes")
    private val securities: List<Security>
) : BaseRequest() {
    class Builder : BaseBuilder<CodeStatusRequest>() {
        /**
         * lateinit, so build() throws UninitializedPropertyAccessException unless withSecurity or
         * withSecurities was called first.
         */
        private lateinit var securities: List<Security>

        override fun build() = applyTo(CodeStatusRequest(securities))

        fun withSecurity(security: Security) = apply { securities = listOf(security) }
        fun withSecurities(securities: List<Security>) = apply { this.securities = securities }
    }

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        val security = securities.firstOrNull()
        return GmsApiUtils.buildRequest("code_status", this, security?.marketCode)
    }

    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest {
        val method = if (isAdd) "add" else "cancel"
        val subObjs: ArrayList<SubObj> = arrayListOf()
        securities.forEach {
            // The key has the form marketCode:securityCode:code_status, so a cancel for a security
            // builds the same key as its add.
            val key = it.marketCode + ":" + it.securityCode + ":" + "code_status"
            // Cancelling a subscription sends no payload object
            val obj = if (isAdd) it else null
            val subObj = SubObj().group(it.marketCode).method(method).objKey(key).obj(obj)
            subObjs.add(subObj)
        }
        return HXSubRequest.newSubRequest().subType("code_status").addSubObjList(subObjs)
    }
}
