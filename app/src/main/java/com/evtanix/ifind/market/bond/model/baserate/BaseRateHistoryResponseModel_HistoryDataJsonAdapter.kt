/*
 * Reads and writes HistoryData, the object holding two lists of RateData under "cBDBondData" and
 * "nationalDebtData". Both keys share one list adapter, built at construction from a parameterized
 * ArrayList-of-RateData type, so Moshi resolves how each array element is read. fromJson records
 * which keys were present and applies only those onto a new HistoryData. toJson writes both keys
 * in that fixed order. Each method first lets PatchProxy, through the static changeQuickRedirect,
 * supply the result.
 */
package com.evtanix.ifind.market.bond.model.baserate

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class BaseRateHistoryResponseModel_HistoryDataJsonAdapter(moshi: Moshi) : JsonAdapter<BaseRateHistoryResponseModel.HistoryData>() {
    /**
     * Index 0 is cBDBondData and index 1 is nationalDebtData, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cBDBondData", "nationalDebtData")

    private val nullableArrayListOfRateDataAdapter: JsonAdapter<java.util.ArrayList<BaseRateHistoryResponseModel.RateData>?>

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 71205, arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) return (result.result as String)
        return "GeneratedJsonAdapter(" + "BaseRateHistoryResponseModel.HistoryData" + ')'
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BaseRateHistoryResponseModel.HistoryData {
        val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 71206, arrayOf<Class<*>>(JsonReader::class.java), BaseRateHistoryResponseModel.HistoryData::class.java)
        if (result.isSupported) return (result.result as BaseRateHistoryResponseModel.HistoryData)
        var cBDBondData: java.util.ArrayList<BaseRateHistoryResponseModel.RateData>? = null
        var nationalDebtData: java.util.ArrayList<BaseRateHistoryResponseModel.RateData>? = null
        // The flags distinguish an absent key from an explicit null. With the model's null
        // defaults both cases end up null, but the distinction matters if those defaults change.
        var cBDBondData_set = false
        var nationalDebtData_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cBDBondData = nullableArrayListOfRateDataAdapter.fromJson(reader)
                    cBDBondData_set = true
                }
                1 -> {
                    nationalDebtData = nullableArrayListOfRateDataAdapter.fromJson(reader)
                    nationalDebtData_set = true
                }
                -1 -> {
                    // An unrecognised key is skipped whole, including any nested arrays or
                    // objects, so it cannot shift the parsing of later keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BaseRateHistoryResponseModel.HistoryData().apply {
            // Only keys seen in the JSON override the fields. For example, {"nationalDebtData":[]}
            // leaves cBDBondData at its default and sets nationalDebtData from the parsed array.
            this.cBDBondData = if (!cBDBondData_set) this.cBDBondData else cBDBondData
            this.nationalDebtData = if (!nationalDebtData_set) this.nationalDebtData else nationalDebtData
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BaseRateHistoryResponseModel.HistoryData?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 71207, arrayOf<Class<*>>(
                JsonWriter::class.java, BaseRateHistoryResponseModel.HistoryData::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written even when a list is null; the null is passed to the list adapter.
        writer.name("cBDBondData")
        nullableArrayListOfRateDataAdapter.toJson(writer, value_.cBDBondData)
        writer.name("nationalDebtData")
        nullableArrayListOfRateDataAdapter.toJson(writer, value_.nationalDebtData)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // One adapter serves both fields because they share the same element type. The field name
        // passed is cBDBondData, although the adapter also reads and writes nationalDebtData.
        nullableArrayListOfRateDataAdapter = moshi.adapter(Types.newParameterizedType(java.util.ArrayList::class.java,
            BaseRateHistoryResponseModel.RateData::class.java), emptySet<Annotation>(), "cBDBondData")
    }
}
