/*
 * Models the request argument for each way of pulling a security list. getValue() gives the main
 * argument, and toMap() gives extra fields; only PromptValues adds extra fields, and the other
 * subtypes return null.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source

import com.evtanix.android.biz_quote_base_api.Security

/**
 * 行情中台请求标的列表标的参数, 按 [ExtendQuoteType] 拉取方式划分成不同的子项
 */
sealed class ExtendQuoteValues {
    /**
     * 开发者直接输入的标的信息
     */
    data class StringValues(private val value: String): ExtendQuoteValues() {
        override fun getValue(): Any {
            return value
        }

        fun getStringValue(): String {
            return value
        }
    }

    /**
     * 通过标的数组传入的标的列表
     */
    data class SecuritiesValues(private val values: Array<Security>): ExtendQuoteValues() {
        /**
         * Turns each Security into a map with code and market keys, so two securities give a list
         * of two maps.
         */
        override fun getValue(): Any {
            return values.map {
                mapOf(
                    "code" to it.code,
                    "market" to it.market
                )
            }
        }

        fun getValues(): Array<Security> {
            return values
        }
    }

    /**
     * promptId 和 matchCode列表一起传递
     */
    data class PromptValues(private val promptId: String, private val matchCodes: List<Security>): ExtendQuoteValues() {
        /**
         * Only the prompt id is the main value; the match codes are sent through toMap instead.
         */
        override fun getValue(): Any {
            return promptId
        }

        /**
         * An empty matchCodes list still yields a map, with an empty list under match_codes.
         */
        override fun toMap(): Map<String, Any> {
            val matchCodeList = matchCodes.map {
                mapOf("code" to it.code, "market" to it.market)
            }
            return mapOf("match_codes" to matchCodeList)
        }

        fun getMatchCodes(): List<Security> {
            return matchCodes
        }
        fun getPromptId(): String {
            return promptId
        }
    }

    abstract fun getValue(): Any

    open fun toMap(): Map<String, Any>? {
        return null
    }
}
