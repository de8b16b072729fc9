/*
 * Parses the body of the five-level quote reply into a SnapshotDataModel held in dataModel.
 * parseBody picks a Gson path or a data-object path based on ProviderConfig.fallbackEnabled, marks
 * the conversion time, then converts the QuoteListSnapshot result; dataModel stays null when no
 * data is parsed.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

/**
 * 五档报价接口的回包
 */
class SnapshotResponse : BaseResponse() {

    override fun parseBody(head: String?, body: String) {
        // With fallback on, the whole body is read into a GmsBaseBodyModel wrapper and only its
        // data is kept; parse errors are logged rather than thrown.
        val quoteData = if (ProviderConfig.fallbackEnabled) {
            val quoteDataModel =
                object : TypeToken<GmsBaseBodyModel<QuoteListSnapshot>>() {}.type
            try {
                GmsApiUtils.gson.fromJson<GmsBaseBodyModel<QuoteListSnapshot>>(
                    body,
                    quoteDataModel
                )
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                // Syntax errors map to code -5 and any other failure to -4; both wrappers carry no
                // data, so data is null and dataModel ends up null.
                GmsBaseBodyModel<QuoteListSnapshot>(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel<QuoteListSnapshot>(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }.data
        } else {
            // Otherwise the data object is pulled out of the body first; if none is found,
            // quoteData stays null.
            extractDataObject(body)?.let { QuoteListSnapshot.fromJson(it) }
        }
        // The conversion time is marked after parsing and before dataModel is set, on success and
        // failure alike.
        this.markModelConvertTime()
        this.dataModel = quoteData?.toSnapshotDataModel()
    }


    /**
     * 接口回来的数据在这里
     */
    var dataModel: SnapshotDataModel? = null

}
