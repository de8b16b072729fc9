/*
 * Parses a single-stock snapshot body either through the generic model parser or by pulling out
 * the data object directly, depending on ProviderConfig.fallbackEnabled, then converts the result
 * into a SnapshotDataModel.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig

/**
 * 单股快照
 */
@Deprecated(message = "修改请求名为BasicSnapshotResponse", ReplaceWith("BasicSnapshotResponse"))
class SingleSnapshotResponse : BaseResponse() {

    var model: SnapshotDataModel? = null

    override fun parseBody(head: String?, body: String) {
        val quoteList: QuoteListSnapshot? = if (ProviderConfig.fallbackEnabled) {
            parseModel<QuoteListSnapshot>(body).data
        } else {
            extractDataObject(body)?.let { QuoteListSnapshot.fromJson(it) }
        }
        markModelConvertTime()
        // model stays null when the parse yields no data object.
        model = quoteList?.toSnapshotDataModel()
    }

}
