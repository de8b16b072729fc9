/*
 * Describes a snapshot quote request for exactly one security, serialised to JSON through the Gson
 * field names. It can become either a one-shot "last_snapshot" request or a push subscription. The
 * nested Builder collects the options, wraps the security in a one-element list, turns enum
 * options into their string values and passes the result through applyTo for base-level settings.
 * The subscription path hands off to the top-level buildSubRequest helper and needs pushLevel to
 * be set beforehand.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.OpenType
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest

/**
 * The constructor is private, so instances come only from Builder.build.
 */
data class SnapshotRequest private constructor(
    @SerializedName("market_codes")
    private val marketCodes: List<Security>,

    @SerializedName("data_fields")
    private val dataFields: List<String>,

    @SerializedName("open_type")
    private val openType: String?,

    @SerializedName("trade_class")
    private val tradeClass: String,

    @SerializedName("need_order_book")
    private val needOrderBook: Boolean?,

    @SerializedName("lang")
    private val lang: String?,

    @SerializedName("extend_fields")
    private val extendFields: List<ExtendField>?
) : BaseRequest() {

    /**
     * Builder always supplies one security, so marketId is that security's market code.
     */
    override fun toGmsRequestBuilder(): HXRequest.Builder {
        return GmsApiUtils.buildRequest(
            api = "last_snapshot",
            req = this,
            marketId = marketCodes.firstOrNull()?.marketCode
        )
    }

    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest {

        // An unset needOrderBook (null) becomes false here, and pushLevel!! throws
        // NullPointerException if no push level was assigned before subscribing.
        return buildSubRequest(
            securities = marketCodes,
            tradeClass = tradeClass,
            openType = openType,
            needOrderBook = needOrderBook == true,
            pushLevel = pushLevel!!,
            isAdd = isAdd
        )
    }

    class Builder : BaseRequest.BaseBuilder<SnapshotRequest>() {
        /**
         * build() throws UninitializedPropertyAccessException unless withSecurity was called
         * first.
         */
        private lateinit var security: Security
        private var dataFields: List<String> = emptyList()
        /**
         * Left null, openType reaches the request as a null string rather than a default value.
         */
        private var openType: OpenType? = null
        /**
         * Defaults to the intraday trade class when withTradeClass is never called.
         */
        private var tradeClass = TradeClass.INTRADAY
        private var needOrderBook: Boolean? = null
        private var lang: String? = null
        private var extendFields: List<ExtendField>? = null

        fun withDataFields(dataFields: List<String>): Builder {
            this.dataFields = dataFields
            return this
        }

        fun withExtendFields(extendFields: List<ExtendField>): Builder {
            this.extendFields = extendFields
            return this
        }

        fun withLang(lang: String): Builder {
            this.lang = lang
            return this
        }

        fun withSecurity(security: Security): Builder {
            this.security = security
            return this
        }

        fun withNeedOrderBook(needOrderBook: Boolean): Builder {
            this.needOrderBook = needOrderBook
            return this
        }

        fun withOpenType(openType: OpenType): Builder {
            this.openType = openType
            return this
        }

        fun withTradeClass(tradeClass: TradeClass): Builder {
            this.tradeClass = tradeClass
            return this
        }

        /**
         * Enum options are stored as their value strings, and applyTo runs last so that
         * base-builder settings are added to the finished request.
         */
        override fun build(): SnapshotRequest {
            return applyTo(
                SnapshotRequest(
                    marketCodes = listOf(security),
                    dataFields = dataFields,
                    openType = openType?.value,
                    tradeClass = tradeClass.value,
                    needOrderBook = needOrderBook,
                    lang = lang,
                    extendFields = extendFields
                )
            )
        }
    }
}
