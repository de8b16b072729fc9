/*
 * Builds the margin fractional-config request for one security. Its Builder takes security and
 * path from a base builder seeded with PATH, and toRequestBuilder passes path, code and market to
 * buildUrlRequest.
 */
package com.global.oem.servicecomponent.datacenter.request

import okhttp3.Request

data class FractionalConfigRequest private constructor(
    private val code: String,
    private val market: String,
    private val path: String
) : BaseRequest() {

    override fun toRequestBuilder(): Request.Builder {
        return buildUrlRequest(this.path, this.code, this.market)
    }

    class Builder : BaseSecurityFuyaoRequestBuild<FractionalConfigRequest>(PATH) {

        override fun build(): FractionalConfigRequest {
            return applyTo(FractionalConfigRequest(security.code, security.market, path))
        }
    }

    companion object {
        const val PATH = "fuyao/overseas_broker_risk/risk/v1/margin/fractionalConfig?"
    }
}
