/*
 * Builds a subscription request from builder settings and converts it into an HXSubRequest. The
 * builder starts from defaults: snapshot data, all trade classes, push level 3 and sub type
 * "quote". Unless told otherwise, build() first clears the fields the chosen data class does not
 * use, and for trade_hours or code_status it moves the data class into subType. Conversion splits
 * tradeClass through GmsApiUtils.getTradeClasses and emits one SubObj per value. Each SubObj has
 * an object key chosen by data class and, for adds, a copy of the request narrowed to that trade
 * class. subType is @Transient, so it stays out of the Gson-serialized body and is sent only as
 * the request's sub type.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.AdjustType
import com.global.oem.servicecomponent.datacenter.constants.DataClass
import com.global.oem.servicecomponent.datacenter.constants.KlinePeriod
import com.global.oem.servicecomponent.datacenter.constants.OpenType
import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.annotations.SerializedName
import com.zenvivo.android.b2c.gms.requestapi.HXSubRequest
import com.zenvivo.android.b2c.gms.requestapi.subscribe.SubObj
import com.zenvivo.android.b2c.gms.util.ObjKeyGenerator

data class SubscribeRequest private constructor(
    @SerializedName("code") private var code: String,
    @SerializedName("market") private var market: String,
    @SerializedName("data_class") private var dataClass: String?,
    @SerializedName("trade_class") private var tradeClass: String?,
    @SerializedName("push_level") private var subPushLevel: Int?,
    @SerializedName("time_period") private var timePeriod: String?,
    @SerializedName("adjust_type") private var adjustType: String?,
    @SerializedName("need_order_book") private var needOrderBook: Boolean?,
    @SerializedName("open_type") private var openType: String?,
    @Transient private var subType: String?) : BaseRequest() {

    class Build : BaseBuilder<SubscribeRequest>() {

        /**
         * build() does not check code or market, so an unset value goes out as an empty string.
         */
        private var code = ""
        private var market = ""
        private var dataClass: String? = DataClass.SNAPSHOT.value
        private var tradeClass: String? = TradeClass.ALL.value
        /**
         * Default push level; resetByDataClass clears it to null for trade_hours and code_status.
         */
        private var pushLevel: Int? = 3
        private var timePeriod: String? = null
        private var adjustType: String? = null
        private var needOrderBook: Boolean? = null
        private var openType: String? = null
        /**
         * Stays "quote" unless set, or unless resetByDataClass replaces it with a trade_hours or
         * code_status data class.
         */
        private var subType: String = "quote"
        /**
         * When false, build() skips resetByDataClass and sends every field exactly as set.
         */
        private var needPreFix: Boolean = true

        /**
         * 是否在 build 时按 dataClass 清理无关字段
         */
        internal fun setNeedPreFix(needPreFix: Boolean): Build {
            this.needPreFix = needPreFix
            return this
        }

        fun setCode(code: String): Build {
            this.code = code
            return this
        }

        fun setMarket(market: String): Build {
            this.market = market
            return this
        }

        /**
         * Sets code and market together; a later setCode or setMarket overrides the matching part.
         */
        fun setSecurity(security: Security): Build {
            this.code = security.securityCode
            this.market = security.marketCode
            return this
        }

        fun setDataClass(dataClass: DataClass): Build {
            this.dataClass = dataClass.value
            return this
        }

        fun setDataClass(dataClass: String): Build {
            this.dataClass = dataClass
            return this
        }

        fun setTradeClass(tradeClass: TradeClass): Build {
            this.tradeClass = tradeClass.value
            return this
        }

        fun setTradeClass(tradeClass: String): Build {
            this.tradeClass = tradeClass
            return this
        }

        fun setPeriod(period: KlinePeriod): Build {
            this.timePeriod = period.toKey()
            return this
        }

        fun setPeriod(period: String): Build {
            this.timePeriod = period
            return this
        }

        fun setPushLevel(pushLevel: Int): Build {
            this.pushLevel = pushLevel
            return this
        }

        fun setSubType(subType: String): Build {
            this.subType = subType
            return this
        }

        fun setNeedOrderBook(needOrderBook: Boolean): Build {
            this.needOrderBook = needOrderBook
            return this
        }

        fun setAdjustType(adjustType: AdjustType): Build {
            this.adjustType = adjustType.value
            return this
        }

        fun setAdjustType(adjustType: String): Build {
            this.adjustType = adjustType
            return this
        }

        fun setOpenType(openType: OpenType): Build {
            this.openType = openType.value
            return this
        }

        fun setOpenType(openType: String): Build {
            this.openType = openType
            return this
        }

        /**
         * Nulls the fields the data class does not use. For example, kline keeps timePeriod and
         * adjustType but drops needOrderBook and openType, while snapshot does the reverse. A data
         * class not listed here leaves every field untouched. This changes the builder itself, so
         * the cleared values remain for any later build().
         */
        private fun resetByDataClass() {
            when (dataClass) {
                "trade_hours",
                "code_status" -> {
                    timePeriod = null
                    adjustType = null
                    needOrderBook = null
                    openType = null

                    // 交易时间、代码状态不需要 tradeClass、pushLevel
                    tradeClass = null
                    pushLevel = null

                    // 以 dataClass 作为 subType
                    subType = dataClass!!
                    // With dataClass null, buildObjKey takes its null branch and keys the object
                    // by subType.
                    dataClass = null
                }
                "tick",
                "trend",
                "order_book" -> {
                    timePeriod = null
                    adjustType = null
                    needOrderBook = null
                    openType = null
                }
                "kline" -> {
                    needOrderBook = null
                    openType = null
                }
                "snapshot" -> {
                    timePeriod = null
                    adjustType = null
                }
            }
        }

        override fun build(): SubscribeRequest {
            if (needPreFix) {
                resetByDataClass()
            }
            return applyTo(
                SubscribeRequest(code, market, dataClass, tradeClass, pushLevel, timePeriod, adjustType, needOrderBook, openType, subType))
        }
    }

    /**
     * The parameter shadows the tradeClass property and is the single value being emitted. The key
     * parts depend on the data class: kline adds period and adjust type, and snapshot adds the
     * order-book flag, where null counts as false. A null or empty data class yields market, code
     * and subType. Any other data class yields market, code, data class and trade class.
     */
    private fun buildObjKey(tradeClass: String?): String {
        return when (dataClass) {
            DataClass.KLINE.value -> {
                ObjKeyGenerator.create(market, code, dataClass, tradeClass, timePeriod, adjustType)
            }
            DataClass.SNAPSHOT.value -> {
                ObjKeyGenerator.create(market, code, dataClass, tradeClass, needOrderBook == true)
            }
            null, "" -> ObjKeyGenerator.append(market, code, subType).toString()
            else -> ObjKeyGenerator.create(market, code, dataClass, tradeClass)
        }
    }

    /**
     * A cancel carries no object, only the method, group and key.
     */
    private fun toSubObj(isAdd: Boolean, tradeClass: String): SubObj {
        val method = if (isAdd) "add" else "cancel"
        val objKey: String = buildObjKey(tradeClass)
        // Copying keeps this request unchanged while each emitted entry gets its own trade class.
        val obj: SubscribeRequest? = if (isAdd) this.copy() else null
        // The copy is narrowed only when the request asked for all trade classes and the split
        // value is non-empty; otherwise it keeps the original tradeClass.
        if (obj != null
            && TradeClass.ALL.value == obj.tradeClass
            && tradeClass.isNotEmpty()
        ) {
            obj.tradeClass = tradeClass
        }
        // Entries are grouped by market.
        return SubObj().group(this.market).method(method).objKey(objKey).obj(obj)
    }

    /**
     * 按 trade_class 拆分，为每个交易类别生成一个订阅对象
     */
    internal fun toSubObjList(isAdd: Boolean): List<SubObj> {
        // Produces one SubObj per value returned for tradeClass; if no values come back, the list
        // is empty.
        return GmsApiUtils.getTradeClasses(
            tradeClass
        ).map { toSubObj(isAdd, it) }
    }

    /**
     * The same subType is set on the outer request for every entry it holds.
     */
    override fun toGmsSubscribeRequest(isAdd: Boolean): HXSubRequest {
        val reqBuilder = HXSubRequest.newSubRequest()
            .subType(subType)
            .setFromUniversal(true) // 用于向 gms 声明该请求是从 universal 组件发出的
            .addSubObjList(toSubObjList(isAdd))
        return reqBuilder
    }
}
