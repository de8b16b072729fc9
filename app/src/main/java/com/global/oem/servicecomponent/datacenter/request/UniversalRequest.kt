/*
 * Holds an API name and a raw request string, both empty by default. It turns them into an
 * HXRequest.Builder by passing them unchanged to GmsApiUtils.createBuilder with true as the third
 * argument.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.zenvivo.android.b2c.gms.request.HXRequest

data class UniversalRequest private constructor(private var api: String, private var req: String) : BaseRequest() {

    class Builder : BaseBuilder<UniversalRequest>() {

        private var api: String = ""
        private var req: String = ""

        fun setApi(api: String): Builder {
            this.api = api
            return this
        }

        fun setReq(req: String): Builder {
            this.req = req
            return this
        }

        /**
         * Neither value is checked, so an unset API or body is passed on as an empty string.
         */
        override fun build(): UniversalRequest {
            return applyTo(
                UniversalRequest(
                    api,
                    req
                )
            )
        }
    }

    override fun toGmsRequestBuilder(): HXRequest.Builder {
        return GmsApiUtils.createBuilder(api, req, true)
    }
}
