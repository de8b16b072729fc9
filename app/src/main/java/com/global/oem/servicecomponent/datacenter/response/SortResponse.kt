/*
 * Turns a sort response body into a SortModel. The config flag picks the parser: Gson into
 * GmsBaseBodyModel, or the data object extracted and read with OriginSortModel.fromJson. Both
 * paths give an OriginSortModel or null, which is converted last. A bad body leaves model null
 * rather than throwing.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

class SortResponse : BaseResponse() {

    /**
     * Null until parseBody runs, and null afterwards whenever no sort data could be read.
     */
    var model: SortModel? = null

    override fun parseBody(head: String?, body: String) {

        var sortModel: OriginSortModel? = null

        // On the Gson path, parse failures are caught and replaced with an error body model, so
        // the method never throws here.
        if (ProviderConfig.fallbackEnabled) {
            val type = object : TypeToken<GmsBaseBodyModel<OriginSortModel>>() {}.type
            // Parse failures fall back to an error body model instead of throwing
            val sortResponse: GmsBaseBodyModel<OriginSortModel> = try {
                GmsApiUtils.gson.fromJson<GmsBaseBodyModel<OriginSortModel>>(
                    body,
                    type
                )
            } catch (e: JsonSyntaxException) {
                // A syntax error maps to code -5 and any other failure to -4, so parseBody never
                // throws on a bad body.
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel<OriginSortModel>(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel<OriginSortModel>(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }
            // With an error body model, or a body whose data is missing, this is null.
            sortModel = sortResponse.data
        } else {
            // No data object means sortModel stays null, the same end state as a failed Gson
            // parse.
            val bodyObj = extractDataObject(body)
            bodyObj?.let {
                sortModel = OriginSortModel.fromJson(bodyObj)
            }
        }

        // Called on both paths and before conversion, so it runs whether or not any data was
        // parsed.
        markModelConvertTime()
        this.model = sortModel?.toSortModel()
    }
}
