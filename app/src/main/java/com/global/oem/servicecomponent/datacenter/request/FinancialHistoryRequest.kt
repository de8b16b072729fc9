/*
 * Builds an OkHttp Request.Builder for a fundamentals history query whose URL is a fixed host
 * followed by the path and a query string. The Builder gathers the security and optional from and
 * to bounds; language, variety and currency default to "en_us", "stock" and "USD", and the path
 * defaults to FINANCE_QUERY_PATH. build reads securityCode and marketCode from the held security
 * and passes the new request through applyTo.
 */
package com.global.oem.servicecomponent.datacenter.request

import okhttp3.Request

data class FinancialHistoryRequest private constructor(
    private val code:String,
    private val market:String,
    private val ids:String,
    private val language:String,
    private val variety:String,
    private val currency:String,
    private val from:String?,
    private val to:String?,
    private val path:String
): BaseRequest() {
    override fun toRequestBuilder(): Request.Builder {
        val url = StringBuilder()
        url.append("https://fundamental.service.example/")
        // No separator is added after the path, so it must end with "?" (as FINANCE_QUERY_PATH
        // does) for the parameters that follow to form a query string.
        url.append(path)
        url.append("code=")
        url.append(code)
        url.append("&")
        url.append("market=")
        url.append(market)
        url.append("&")
        url.append("language=")
        url.append(language)
        url.append("&")
        url.append("variety=")
        url.append(variety)
        url.append("&")
        url.append("currency=")
        url.append(currency)
        url.append("&")
        // Each parameter is followed by "&", and the bounds are skipped when null. For example,
        // with from null and to "B", the tail reads "currency=USD&to=B&tag=1".
        if (from != null) {
            url.append("from=")
            url.append(from)
            url.append("&")
        }
        if (to != null) {
            url.append("to=")
            url.append(to)
            url.append("&")
        }
        // tag always closes the query, so the URL never ends with a dangling "&".
        url.append("tag=")
        url.append("1")
        return Request.Builder().url(url.toString())
    }
    companion object{
        const val FINANCE_QUERY_PATH = "fuyao/international_graph/finance_usa/v1/query?"
    }

    class Builder:BaseBuilder<FinancialHistoryRequest>(){
        /**
         * Starts with an empty code and market. setSecurity replaces this object, while setCode
         * and setMarket assign into whichever Security is currently held.
         */
        private var security = Security("","")
        private var ids:String = ""
        private var language = "en_us"
        private var variety = "stock"
        private var currency = "USD"
        private var from:String? = null
        private var to:String? = null
        private var path = FINANCE_QUERY_PATH
        fun setSecurity(security: Security):Builder{
            this.security = security
            return this
        }

        fun setCode(code:String):Builder{
            security.code = code
            return this
        }

        fun setMarket(market:String):Builder{
            security.market = market
            return this;
        }

        fun setFrom(from:String):Builder{
            this.from = from
            return this
        }

        fun setLanguage(language:String):Builder{
            this.language = language
            return this
        }

        fun setTo(to:String):Builder{
            this.to = to
            return this
        }

        fun setPath(path: String){
            this.path = path
        }
        override fun build(): FinancialHistoryRequest {
            return applyTo(
                FinancialHistoryRequest(
                    security.securityCode,security.marketCode,ids,language,variety,currency,from,to,path
                )
            )
        }
    }
}
