/*
 * Decodes the body of a single independent-fund quote request into one SnapshotDataModel held in
 * snapshotData. parseBody picks a decoder by ProviderConfig.fallbackEnabled. It either runs Gson
 * over the whole envelope, or passes extractDataObject's result to the hand-written
 * QuoteListSnapshot.fromJson. Either way it ends with a QuoteListSnapshot or null, then calls
 * markModelConvertTime, then converts. A Gson failure ends as a null field rather than an
 * exception.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * 单个独立基金实时行情 HTTP 响应
 *
 */
class LastExtSnapshotResponse : BaseResponse() {

    /**
     * 实时行情快照数据
     */
    var snapshotData: SnapshotDataModel? = null

    override fun parseBody(head: String?, body: String) {
        val snapshot: QuoteListSnapshot? = if (ProviderConfig.fallbackEnabled) {
            // The anonymous TypeToken subclass keeps the nested generic type at runtime; a plain
            // class literal would lose QuoteListSnapshot to erasure.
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
        // toSnapshotDataModel reduces the list-shaped snapshot to one model, and a null snapshot
        // leaves snapshotData null.
        this.snapshotData = snapshot?.toSnapshotDataModel()
    }

}
