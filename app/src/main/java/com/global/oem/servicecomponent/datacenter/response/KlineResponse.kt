/*
 * Decodes a K-line response body and exposes one KlineDataModel as model, while toDataModel turns
 * a KlineQuoteData into that model. parseBody uses either Gson on the whole wrapper or extraction
 * through KlineData.parse, depending on ProviderConfig.fallbackEnabled. Decode failures on the
 * Gson path become a wrapper with no data. toDataModel pairs row values with field names by index
 * and also keeps the unpaired columns and rows.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.ProviderConfig
import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog

class KlineResponse : BaseResponse() {

    companion object {
        /**
         * Example: with dataFields [time, open] and a row [10, 12.5, 99], the map is {time=10,
         * open=12.5}, and 99 is dropped because it has no name. A null value gives null
         * fieldValues.
         */
        @JvmStatic
        fun toDataModel(quoteData: KlineQuoteData, dataClass: String?, timePeriod: String?, tradeHoursGroup: TradeHoursGroup?): KlineDataModel {
            val dataFields = quoteData.dataFields
            // Pair each row's values with the field names at the same index
            val values = quoteData.value?.map { inner: List<Any> ->
                val item = mutableMapOf<String, Any>()
                // Values beyond the end of dataFields are skipped; a null
                // dataFields yields empty maps.
                for ((index, value) in inner.withIndex()) {
                    dataFields?.getOrNull(index)?.let { item.put(it, value) }
                }
                item
            }
            val klineDataModel = KlineDataModel().apply {
                this.dataClass = dataClass
                this.timePeriod = timePeriod
                this.code = quoteData.code
                this.market = quoteData.market
                this.fieldValues = values
                this.timeZone = quoteData.timeZone
                // columns and rows keep the original lists, so values dropped from fieldValues can
                // still be read by position.
                this.columns = quoteData.dataFields
                this.rows = quoteData.value
                this.preClosePrice = quoteData.preClosePrice
                this.openPrice = quoteData.openPrice
                this.tradeHoursGroup = tradeHoursGroup
            };
            return klineDataModel
        }
    }

    var model: KlineDataModel? = null

    override fun parseBody(head: String?, body: String) {
        val modelData: KlineData? = if (ProviderConfig.fallbackEnabled) {
            val resultModel: GmsBaseBodyModel<KlineData> = try {
                GmsApiUtils.gson.fromJson(body,
                    object : TypeToken<GmsBaseBodyModel<KlineData>>() {}.type)
            } catch (e: JsonSyntaxException) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                // -5 stands for malformed JSON and -4 for any other error; both carry null data,
                // so model ends up null.
                GmsBaseBodyModel(-5, null, ErrorCode.getErrorCodeDesc(-5))
            } catch (e: Exception) {
                HXGMSLog.get().e("GmsBaseBodyModel", "fromJson, json={}, e={}", body, e)
                GmsBaseBodyModel(-4, null, ErrorCode.getErrorCodeDesc(-4))
            }
            resultModel.data
        } else {
            extractDataObject(body)?.let { dataJson -> KlineData.parse(dataJson) }
        }

        markModelConvertTime()
        // Only the model returned by firstDataModel is kept, and a null modelData leaves model
        // null.
        model = modelData?.firstDataModel()
    }

}
