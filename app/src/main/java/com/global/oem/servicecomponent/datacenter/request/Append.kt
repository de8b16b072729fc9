/*
 * Holds the trade class, data fields and optional time period of an append section, serialized by
 * Gson under snake_case keys. The constructor is private, so instances come only from the nested
 * Build, whose setters chain and whose build() copies the collected values in.
 */
package com.global.oem.servicecomponent.datacenter.request

import com.global.oem.servicecomponent.datacenter.constants.TradeClass
import com.google.gson.annotations.SerializedName

/**
 * @[tradeClass] trade class
 * @[dataFields] data fields
 */
@Suppress("JoinDeclarationAndAssignment")
data class Append private constructor(
    @SerializedName("trade_class") private val tradeClass: String,
    @SerializedName("data_fields") var dataFields: List<String>,
    @SerializedName("time_period") var timePeriod: String? = null
) {


    class Build {

        private lateinit var tradeClass: String
        private lateinit var dataFields: List<String>
        private var timePeriod: String? = null

        /**
         * build() throws UninitializedPropertyAccessException if tradeClass or dataFields was
         * never assigned, because both are lateinit; timePeriod stays null unless it was set.
         */
        fun build(): Append {
            return Append(
                tradeClass, dataFields, timePeriod
            )
        }

        fun withDataFields(dataFields: List<String>): Build {
            this.dataFields = dataFields
            return this
        }

        /**
         * 附加数据的时间区间类型
         */
        fun withTimePeriod(timePeriod: String): Build {
            this.timePeriod = timePeriod
            return this
        }

        /**
         * withTradeClass and withTradeClassName write the same field, so whichever runs last wins.
         */
        fun withTradeClass(tradeClass: TradeClass): Build {
            this.tradeClass = tradeClass.value
            return this
        }

        fun withTradeClassName(tradeClass: String): Build {
            this.tradeClass = tradeClass
            return this
        }
    }
}
