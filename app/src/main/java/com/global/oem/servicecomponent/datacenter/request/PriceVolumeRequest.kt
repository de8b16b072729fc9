/*
 * Builds a GET request for a price-volume distribution query by putting its parameters into a URL
 * query string. Callers configure the nested Builder with a security and with sort and trade
 * options. build() turns the enum choices into their string values and stores them in the
 * immutable request. toRequestBuilder() then joins them onto a fixed host and path. Trade date and
 * sort count are left out of the URL when they were never set.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.SortDirect
import com.global.oem.servicecomponent.datacenter.constants.SortFiled
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import okhttp3.Request

data class PriceVolumeRequest private constructor(
    private val code: String,
    private val market: String,
    private val sortField: String,
    private val tradeClass: String,
    private val tradeDate: Int?,
    private val sortDirect: String,
    private val sortCount: Int?,
    private val path: String
) : BaseRequest() {

    companion object {
        /**
         * The path ends with "?" because toRequestBuilder appends "code=" directly after it, so a
         * path given to setPath needs the same trailing "?" or "&".
         */
        const val defaultPath = "fuyao/stock_distribute/distribute/v1/get?"
    }

    /**
     * Each earlier parameter is followed by "&", and sort_direct always comes last without one, so
     * the URL never ends in a separator. With no date or count the query reads
     * code=A&market=B&sort_field=C&trade_class=D&sort_direct=E.
     */
    override fun toRequestBuilder(): Request.Builder {
        val builder = StringBuilder().apply {
            append("https://fundamental.data.example/")
            append(path)
            append("code=")
            append(code)
            append("&")
            append("market=")
            append(market)
            append("&")
            append("sort_field=")
            append(sortField)
            append("&")
            append("trade_class=")
            append(tradeClass)
            append("&")
            if (tradeDate != null) {
                append("trade_date=")
                append(tradeDate)
                append("&")
            }
            if (sortCount != null) {
                append("sort_count=")
                append(sortCount)
                append("&")
            }
            append("sort_direct=")
            append(sortDirect)
        }
        return Request.Builder().url(builder.toString())
    }

    class Builder : BaseRequest.BaseBuilder<PriceVolumeRequest>() {
        /**
         * Code and market start empty, so building without setSecurity or setCode/setMarket puts
         * empty values into the URL. setCode and setMarket change this object in place, so after
         * setSecurity they also change the caller's Security instance.
         */
        private var security: Security = Security("", "")
        private var sortField: SortFiled = SortFiled.VOLUME
        private var tradeClass: TradeClass = TradeClass.INTRADAY
        private var tradeDate: Int? = null
        private var sortDirect: SortDirect = SortDirect.DESCEND
        private var sortCount: Int? = null
        private var path: String = defaultPath

        /**
         * Unlike the other setters, this one returns Unit, so it cannot be chained.
         */
        fun setPath(path: String) {
            this.path = path
        }

        fun setCode(code: String) = apply { this.security.code = code }

        fun setMarket(market: String) = apply { this.security.market = market }

        fun setSecurity(security: Security) = apply { this.security = security }

        fun setSortField(sortField: SortFiled) = apply { this.sortField = sortField }

        fun setTradeClass(tradeClass: TradeClass) = apply { this.tradeClass = tradeClass }

        fun setTradeDate(tradeDate: Int) = apply { this.tradeDate = tradeDate }

        fun setSortDirect(sortDirect: SortDirect) = apply { this.sortDirect = sortDirect }

        fun setSortCount(sortCount: Int) = apply { this.sortCount = sortCount }

        override fun build(): PriceVolumeRequest {
            return applyTo(
                PriceVolumeRequest(
                    code = security.securityCode,
                    market = security.marketCode,
                    sortField = sortField.value,
                    tradeClass = tradeClass.value,
                    tradeDate = tradeDate,
                    sortDirect = sortDirect.value,
                    sortCount = sortCount,
                    path = path
                )
            )
        }
    }
}
