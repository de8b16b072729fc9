/*
 * Holds a code, market and path and turns them into an HTTP request builder through
 * buildUrlRequest. Its Builder starts from BASE_PATH and applies the shared BaseBuilder settings.
 */
package com.global.oem.servicecomponent.datacenter.request

import okhttp3.Request

/**
 * 获取基础信息
 */
data class BasicInfoRequest private constructor(
    private val code: String,
    private val market: String,
    private val path: String) : BaseRequest() {
    companion object {
        /**
         * Ends in "?" because buildUrlRequest appends the query directly after the path.
         */
        const val BASE_PATH = "fuyao/appstore_basic_data/security/v1/base?"
    }

    override fun toRequestBuilder(): Request.Builder {
        return buildUrlRequest(path, code, market)
    }

    class Builder : BaseSecurityFuyaoRequestBuild<BasicInfoRequest>(BASE_PATH) {
        override fun build(): BasicInfoRequest {
            return applyTo(BasicInfoRequest(this.security.code, security.market, path))
        }
    }
}
