/*
 * Decodes the body of a batch query for external independent-fund quotes into the list quotes. It
 * reads the same QuoteListSnapshot payload as the single-quote response. By
 * ProviderConfig.fallbackEnabled it uses either Gson or extractDataObject with
 * QuoteListSnapshot.fromJson. It then calls markModelConvertTime and expands the snapshot with
 * toSnapshotDataModels.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * HTTP协议 批量查询外部独立基金实时行情
 *
 */
class ListQuoteResponse : BaseResponse() {

    var quotes: List<SnapshotDataModel>? = null

    override fun parseBody(head: String?, body: String) {
        val snapshot: QuoteListSnapshot? = if (ProviderConfig.fallbackEnabled) {
            val type = object : TypeToken<GmsBaseBodyModel<QuoteListSnapshot?>>() {}.type
            // 解析失败时以错误码 -5(格式错误) / -4(其他异常) 构造空数据模型
            val bodyModel: GmsBaseBodyModel<QuoteListSnapshot?> = try {
                GmsApiUtils.gson.fromJson<GmsBaseBodyModel<QuoteListSnapshot?>>(body, type)
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }
            // Only data leaves this branch; the code and description of a substitute model built
            // in a catch are dropped here, so a parse failure just yields null quotes.
            bodyModel.data
        } else {
            val dataObject = extractDataObject(body)
            if (dataObject != null) {
                QuoteListSnapshot.fromJson(dataObject)
            } else {
                null
            }
        }
        markModelConvertTime()
        // Null whenever the chosen decoder produced no snapshot.
        this.quotes = snapshot?.toSnapshotDataModels()
    }
}
