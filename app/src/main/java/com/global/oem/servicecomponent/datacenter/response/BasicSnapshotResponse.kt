/*
 * Turns a snapshot reply into a list of SnapshotDataModel. The QuoteListSnapshot comes either from
 * Gson's GmsBaseBodyModel wrapper when fallback is enabled or from the object that
 * extractDataObject finds in the body. The model-convert mark is taken between getting that
 * snapshot and converting it.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog
import java.lang.reflect.Type

class BasicSnapshotResponse : BaseResponse() {
    var snapshots: List<SnapshotDataModel>? = null

    override fun parseBody(head: String?, body: String) {
        val snapshot = if (ProviderConfig.fallbackEnabled) {
            val type: Type = object : TypeToken<GmsBaseBodyModel<QuoteListSnapshot>>() {}.type
            // A failed or unparsable wrapper leaves data null, so snapshots becomes null. The
            // wrapper's status is not copied into this response, and statusCode stays 0.
            val quoteListSnapshotGmsBaseBodyModel: GmsBaseBodyModel<QuoteListSnapshot> = try {
                GmsApiUtils.gson
                    .fromJson(body, type) as GmsBaseBodyModel<QuoteListSnapshot>
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }
            quoteListSnapshotGmsBaseBodyModel.data
        } else {
            val snapshotJson = extractDataObject(body)
            // When extractDataObject returns null, no snapshot is built and snapshots ends up
            // null.
            snapshotJson?.let { QuoteListSnapshot.fromJson(it) }
        }
        markModelConvertTime()
        snapshots = snapshot?.toSnapshotDataModels()
    }
}
