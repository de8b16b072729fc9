/*
 * Builds the URL of a financial snapshot query by appending a fixed query string to a relative
 * path on one host. The nested Builder collects the security, ids and output options, each with a
 * default. build() passes the new immutable request through applyTo, and toRequestBuilder later
 * turns it into an OkHttp Request.Builder.
 */
package com.global.oem.servicecomponent.datacenter.request

import okhttp3.Request

data class FinancialSnapshotRequest private constructor(
    private val code: String,
    private val market: String,
    private val ids: String,
    private val language: String,
    private val variety: String,
    private val currency: String,
    private val path: String
) : BaseRequest() {

    /**
     * Joins the values exactly as given, so the path must end with "?" for code to start the
     * query, and tag is always 0; with code "X" and ids "1,2" the URL contains
     * "query?code=X&market=...&ids=1,2&...&tag=0".
     */
    override fun toRequestBuilder(): Request.Builder {
        return Request.Builder().url(
            "https://data.service.example/" + this.path + "code="+this.code+"&market="+this.market+"&ids="+this.ids+"&language="+this.language+"&variety="+this.variety+"&currency="+this.currency+"&tag=0"
        )
    }

    class Builder : BaseBuilder<FinancialSnapshotRequest>() {

        /**
         * Empty code and market remain in the URL unless setSecurity, setCode or setMarket is
         * called.
         */
        private var security = Security("", "")
        private var ids = ""
        private var language = "en_us"
        private var variety = "stock"
        private var currency = "USD"
        private var path = PATH

        fun setSecurity(security: Security): Builder {
            this.security = security
            return this
        }

        /**
         * Writes into the Security instance currently held instead of replacing it.
         */
        fun setCode(code: String) = apply { this.security.code = code }
        fun setMarket(market: String) = apply { this.security.market = market }


        fun setIds(ids: String) = apply { this.ids = ids }
        /**
         * Joins with commas, so ["1","2"] gives "1,2" and an empty list gives an empty ids value.
         */
        fun setIdList(idList: List<String>) = setIds(idList.joinToString(","))

        fun setLanguage(language: String) = apply { this.language = language }
        fun setVariety(variety: String) = apply { this.variety = variety }
        fun setCurrency(currency: String) = apply { this.currency = currency }
        fun setPath(path: String) { this.path = path }

        override fun build(): FinancialSnapshotRequest {
            return applyTo(FinancialSnapshotRequest( security.code, security.market , ids, language, variety, currency, path))
        }
    }

    companion object {
        const val PATH = "fuyao/international_graph/finance_usa/v1/query?"
    }
}
