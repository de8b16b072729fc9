/*
 * Describes a ranking request that sorts either an explicit list of securities or a block by one
 * field, and is sent through GmsApiUtils as the "sort" API. The Builder keeps mutable defaults:
 * intraday trade class, descending order, begin 0, count 5 and language "zh_cn". Appends can be
 * added, removed or replaced in any order. build() checks that a security list or a block id is
 * present, converts enums to their strings and applies base-builder settings through applyTo.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.SortDirect
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.request.HXRequest

data class SortRequest private constructor(
    @SerializedName("market_codes")
    private val securities: List<Security>? = null,

    @SerializedName("block_id")
    private val blockId: String? = null,

    @SerializedName("sort_field")
    private val sortField: String,

    @SerializedName("trade_class")
    private val tradeClass: String,

    @SerializedName("sort_direct")
    private val sortDirect: String,

    @SerializedName("sort_begin")
    private val sortBegin: Int,

    @SerializedName("sort_count")
    private val sortCount: Int,

    @SerializedName("lang")
    private val lang: String? = null,

    @SerializedName("appends")
    private val appends: List<Append>? = null,

    @SerializedName("time_period")
    private val timePeriod: String? = null
) : BaseRequest() {

    /**
     * When the request targets only a block, securities is null and marketId is passed as null.
     */
    override fun toGmsRequestBuilder(): HXRequest.Builder {
        return GmsApiUtils.buildRequest(
            api = "sort",
            req = this,
            marketId = securities?.firstOrNull()?.marketCode
        )
    }

    class Builder : BaseRequest.BaseBuilder<SortRequest>() {
        private var securities: List<Security>? = null
        private var blockId: String? = null
        /**
         * build() throws UninitializedPropertyAccessException unless withSortField was called.
         */
        private lateinit var sortField: String
        private var tradeClass = TradeClass.INTRADAY
        private var sortDirect = SortDirect.DESCEND
        /**
         * Without overrides the request carries sort_begin 0 and sort_count 5.
         */
        private var sortBegin = 0
        private var sortCount = 5
        /**
         * Unlike SnapshotRequest, language defaults to "zh_cn" rather than null.
         */
        private var lang: String? = "zh_cn"
        /**
         * Stays null until addAppend or withAppends creates a list, so an untouched builder sends
         * null appends.
         */
        private var appends: MutableList<Append>? = null
        private var timePeriod: String? = null

        /**
         * Creates the list on first use and allows duplicates, so adding the same Append twice
         * sends it twice.
         */
        fun addAppend(append: Append): Builder = apply {
            appends = appends ?: mutableListOf()
            appends?.add(append)
        }

        fun withBlockId(blockId: String): Builder = apply { this.blockId = blockId }

        override fun build(): SortRequest {
            // Throws IllegalArgumentException only when both are null or empty; for example, an
            // empty security list with blockId "" fails, while either one non-empty passes, and
            // both may be set.
            require(!(securities.isNullOrEmpty() && blockId.isNullOrEmpty())) { "securities or blockId must not all be empty" }
            return applyTo(
                SortRequest(
                    securities = securities,
                    blockId = blockId,
                    sortField = sortField,
                    tradeClass = tradeClass.value,
                    sortDirect = sortDirect.value,
                    sortBegin = sortBegin,
                    sortCount = sortCount,
                    lang = lang,
                    appends = appends,
                    timePeriod = timePeriod
                )
            )
        }

        fun withLang(lang: String): Builder = apply { this.lang = lang }

        fun withSecurities(securities: List<Security>): Builder = apply { this.securities = securities }

        /**
         * Removes the first equal entry and does nothing when no appends list exists yet.
         */
        fun removeAppend(append: Append): Builder = apply { appends?.remove(append) }

        fun withAppends(appends: List<Append>): Builder =
            apply {
                // Copies the list, so later addAppend or removeAppend calls never change the
                // caller's list.
                this.appends = ArrayList(appends)
        }

        fun withSortBegin(sortBegin: Int): Builder = apply { this.sortBegin = sortBegin }

        fun withSortCount(sortCount: Int): Builder = apply { this.sortCount = sortCount }

        fun withSortDirect(sortDirect: SortDirect): Builder = apply { this.sortDirect = sortDirect }

        fun withSortField(sortField: String): Builder = apply { this.sortField = sortField }

        /**
         * Accepts null, which clears a previously set period.
         */
        fun withTimePeriod(timePeriod: String?): Builder = apply { this.timePeriod = timePeriod }

        fun withTradeClass(tradeClass: TradeClass): Builder = apply { this.tradeClass = tradeClass }
    }
}
