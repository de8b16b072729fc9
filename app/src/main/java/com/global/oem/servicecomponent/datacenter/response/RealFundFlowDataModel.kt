/*
 * Builds a fund flow model from one raw quote map by copying four named fields out of it, and
 * keeps the whole map in quoteData so other fields stay readable.
 */
package com.global.oem.servicecomponent.datacenter.response

data class RealFundFlowDataModel(
    var market: String?,        //市场
    var code: String?,//股票代码
    var tradeDate: Long?,//数据时间戳
    var tradeClass: String?//业务类型
) : DataFieldValueModel() {

    var quoteData: Map<String, Any>? = null

    companion object {
        fun fromQuoteData(quoteData: Map<String, Any>?): RealFundFlowDataModel {
            return RealFundFlowDataModel(
                quoteData?.get("market") as? String,
                quoteData?.get("code") as? String,
                (quoteData?.get("65558") as? Number)?.toLong(),
                quoteData?.get("65541") as? String
            ).apply {
                this.quoteData = quoteData
            }
        }
    }

}
