/*
 * Defines the base for requests: transport settings kept out of Gson bodies by @Transient, three
 * conversion hooks that return null unless overridden, and a generic builder. A concrete builder's
 * build() creates its request and passes it through applyTo, which copies the builder's headers,
 * ttl, loop interval, session id, push level and metrics flag onto it. A request that skips
 * applyTo keeps its own defaults.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest
import okhttp3.Request

abstract class BaseRequest {

    abstract class BaseBuilder<T : BaseRequest> {

        private val headers: HashMap<String, String> = HashMap(8)
        private var ttl = 10000
        private var loopIntervalMillis: Long = 3000L
        protected var gmsSessionId: String? = null
        private var pushLevel: Int? = null

        /**
         * This is read from ProviderConfig when the builder is created, so a later change to that
         * config does not reach an existing builder.
         */
        private var requestMarkMetrics: Boolean = ProviderConfig.marketStoreEnabled

        fun withPushLevel(cusPushLevel: Int): BaseBuilder<T> {
            this.pushLevel = cusPushLevel
            return this
        }

        fun withGmsSessionId(gmsSessionId: String): BaseBuilder<T> {
            this.gmsSessionId = gmsSessionId
            return this
        }

        fun withHeader(key: String, value: String): BaseBuilder<T> {
            headers[key] = value
            return this
        }

        /**
         * Replaces rather than merges, so headers added earlier with withHeader are dropped.
         */
        fun withHeaders(headExt: Map<String, String>): BaseBuilder<T> {
            headers.clear()
            headers.putAll(headExt)
            return this
        }

        fun withLoopIntervalMillis(loopIntervalMillis: Long): BaseBuilder<T> {
            this.loopIntervalMillis = loopIntervalMillis
            return this
        }

        fun withRequestMarkMetrics(requestMarkMetrics: Boolean): BaseBuilder<T> {
            this.requestMarkMetrics = requestMarkMetrics
            return this
        }

        fun applyTo(t: T): T {
            t.pushLevel = this.pushLevel
            // Clearing first makes the request's headers match the builder's exactly, with nothing
            // left from before.
            t.headers.clear()
            t.headers.putAll(this.headers)
            t.requestMarkMetrics = requestMarkMetrics
            t.ttl = this.ttl
            t.gmsSessionId = this.gmsSessionId
            t.loopIntervalMillis = this.loopIntervalMillis
            return t
        }

        abstract fun build(): T

        fun withTtl(ttl: Int): BaseBuilder<T> {
            this.ttl = ttl
            return this
        }


    }



    @Transient
    val headers: HashMap<String, String> = HashMap(8)

    @Transient
    var ttl: Int = 10000

    @Transient
    var loopIntervalMillis: Long = 3000L


    /**
     * On read, a null field is replaced by a ProviderConfig value, so a null copied from the
     * builder still yields that default; pushLevel below works the same way.
     */
    @Transient
    var gmsSessionId: String? = null
        get() = if (null == field) {
            ProviderConfig.defaultMarketId
        } else {
            field
        }


    @Transient
    var pushLevel: Int? = null
        get() {
            return if (null == field) {
                ProviderConfig.retryCount
            } else {
                field
            }
        }

    @Transient
    var requestMarkMetrics: Boolean = ProviderConfig.marketStoreEnabled

    /**
     * Each hook returns null by default, so callers must handle null for any transport a subclass
     * does not support.
     */
    open fun toRequestBuilder(): Request.Builder? {
        return null
    }

    open fun toGmsRequestBuilder(): HXRequest.Builder? {
        return null
    }

    open fun toGmsSubscribeRequest(isAdd: Boolean = true): HXSubRequest? {
        return null
    }
}
