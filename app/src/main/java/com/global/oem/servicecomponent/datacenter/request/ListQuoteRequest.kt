package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.OpenType
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest

/**
 * ListQuoteRequest is a specialized request class for fetching a list of market quotes.
 * It supports features like data field filtering, extended fields, language specification, and subscription.
 */
data class ListQuoteRequest private constructor(
    @SerializedName("market_codes") private val securities: List<Security>,
    @SerializedName("data_fields") private val dataFields: List<String>,
    @SerializedName("open_type") private val openType: String?,
    @SerializedName("trade_class") private val tradeClass: String,
    @SerializedName("need_order_book") private val needOrderBook: Boolean?,
    @SerializedName("lang") private val lang: String?,
    @SerializedName("extend_fields") private val extendFields: List<ExtendField>?
) : BaseRequest() {
    
    /**
     * The routing market comes from the first security only, so a mixed-market list is sent under
     * that one market; an empty list passes null as the market.
     */
    override fun toGmsRequestBuilder(): HXRequest.Builder =
        GmsApiUtils.buildRequest("multi_last_snapshot", this, securities.firstOrNull()?.marketCode)
    
    /**
     * Throws if pushLevel was never set on the builder. A null needOrderBook is treated as false
     * here, though the serialized field may still be null.
     */
    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest =
        buildSubRequest(securities, tradeClass, openType, needOrderBook == true, pushLevel!!, isAdd)
    
    /**
     * Builder for constructing [ListQuoteRequest] instances.
     */
    class Builder : BaseBuilder<ListQuoteRequest>() {
        // Reading this in build() before setSecurities is called throws
        // UninitializedPropertyAccessException, so every request must set securities.
        private lateinit var securities: List<Security>
        private var dataFields: List<String> = emptyList()
        private var tradeClass: TradeClass = TradeClass.INTRADAY
        // Left null unless set, in which case build() passes a null open type into the request.
        private var openType: OpenType? = null
        // Defaults to false rather than null, so the flag is always sent unless the caller changes
        // it.
        private var needOrderBook: Boolean? = false
        private var lang: String? = null
        private var extendFields: List<ExtendField>? = null
        
        /**
         * Sets the securities.
         *
         * @param securities The securities.
         */
        fun setSecurities(securities: List<Security>): Builder {
            this.securities = securities
            return this
        }
        
        /**
         * Sets the data fields.
         *
         * @param dataFields The data fields.
         */
        fun setDataFields(dataFields: List<String>): Builder {
            this.dataFields = dataFields
            return this
        }
        
        /**
         * Sets the trade class.
         *
         * @param tradeClass The trade class.
         */
        fun setTradeClass(tradeClass: TradeClass): Builder {
            this.tradeClass = tradeClass
            return this
        }
        
        /**
         * Sets the open type.
         *
         * @param openType The open type.
         */
        fun setOpenType(openType: OpenType): Builder {
            this.openType = openType
            return this
        }
        
        /**
         * Sets a value indicating whether to return order book data.
         *
         * @param needOrderBook A value indicating whether to return order book data.
         */
        fun setNeedOrderBook(needOrderBook: Boolean): Builder {
            this.needOrderBook = needOrderBook
            return this
        }
        
        /**
         * Sets the language.
         */
        fun setLang(lang: String): Builder {
            this.lang = lang
            return this
        }
        
        fun setExtendFields(extendFields: List<ExtendField>): Builder {
            this.extendFields = extendFields
            return this
        }
        
        /**
         * Builds a [ListQuoteRequest] instance.
         */
        override fun build(): ListQuoteRequest {
            // applyTo runs after construction, so the inherited builder settings are applied to
            // the finished request.
            return applyTo(
                ListQuoteRequest(
                    securities,
                    dataFields,
                    openType?.value,
                    tradeClass.value,
                    needOrderBook,
                    lang,
                    extendFields
                )
            )
        }
    }
}
