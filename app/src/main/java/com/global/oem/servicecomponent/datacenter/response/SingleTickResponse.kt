/*
 * Parses a tick body into a QuoteList by one of two routes chosen by
 * ProviderConfig.fallbackEnabled and stores the resulting SingleTickDataModel. fromQuoteData
 * builds such a model from one QuoteData. It turns each value row into a map keyed by field name,
 * and also keeps the raw field list and rows as columns and rows.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig

class SingleTickResponse : BaseResponse() {

    var model: SingleTickDataModel? = null

    override fun parseBody(head: String?, body: String) {

        val quoteList: QuoteList? = if (ProviderConfig.fallbackEnabled) {
            parseModel<QuoteList>(body).data
        } else {
            extractDataObject(body)?.let { QuoteList.fromJson(it) }
        }
        markModelConvertTime()
        model = quoteList?.toSingleTickDataModel()
    }

    companion object {
        fun fromQuoteData(quoteData: QuoteData, dataClass: String?): SingleTickDataModel {
            val dataFieldsValueList = quoteData.dataFields
            val valueRows = quoteData.value

            val data = mutableListOf<Map<String, Any?>>()
            if (valueRows != null) {
                // Example: fields ["a","b"] and row [1,2,3] give {a=1, b=2}. If dataFields is
                // null, each row still adds a map, but an empty one.
                valueRows.forEach {
                    val map = mutableMapOf<String, Any?>()
                    // Each row is zipped with the field list by position; a value with no field
                    // name at its position is dropped.
                    it.forEachIndexed { index, i ->
                        dataFieldsValueList?.getOrNull(index)?.let { key ->
                            map[key] = i
                        }
                    }
                    data.add(map)
                }
            }

            return SingleTickDataModel().apply {
                this.dataClass = dataClass
                code = quoteData.code
                market = quoteData.market
                // With null valueRows, quoteData keeps its empty default while rows is set to
                // null.
                if (valueRows != null)
                    this.quoteData = data as List<Map<String, Any>>
                columns = dataFieldsValueList
                rows = valueRows
            }
        }
    }


}
