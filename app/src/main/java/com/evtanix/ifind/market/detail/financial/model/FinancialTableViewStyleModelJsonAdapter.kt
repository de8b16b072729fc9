/*
 * Reads and writes FinancialTableViewStyleModel with Moshi by matching its two JSON keys and
 * passing each value to an adapter obtained from the Moshi instance. fromJson records which keys
 * appeared, so absent keys keep the model's own defaults while present keys overwrite them, even
 * with null. toJson writes both keys every time.
 */
package com.evtanix.ifind.market.detail.financial.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FinancialTableViewStyleModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FinancialTableViewStyleModel>() {
    /**
     * selectName returns a key's position in this list, so defaultRequestParams is 0 and
     * reportDuration is 1 to match the branches in fromJson; reordering the strings means
     * reordering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("defaultRequestParams", "reportDuration")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "defaultRequestParams")
    private val nullableReportDurationAdapter: JsonAdapter<FinancialTableViewStyleModel.ReportDuration?> =
        moshi.adapter(
            FinancialTableViewStyleModel.ReportDuration::class.java,
            emptySet(),
            "reportDuration"
        )

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("FinancialTableViewStyleModel")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FinancialTableViewStyleModel {
        var defaultRequestParams: String? = null
        var defaultRequestParamsSet = false
        var reportDuration: FinancialTableViewStyleModel.ReportDuration? = null
        var reportDurationSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    defaultRequestParams = nullableStringAdapter.fromJson(reader)
                    defaultRequestParamsSet = true
                }
                1 -> {
                    reportDuration = nullableReportDurationAdapter.fromJson(reader)
                    reportDurationSet = true
                }
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = FinancialTableViewStyleModel()
        // Keep the model's defaults for properties absent from the JSON
        result.defaultRequestParams = if (defaultRequestParamsSet) defaultRequestParams else result.defaultRequestParams
        result.reportDuration = if (reportDurationSet) reportDuration else result.reportDuration
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FinancialTableViewStyleModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always emitted; with a writer whose serializeNulls is off, Moshi omits a
        // null value together with its name.
        writer.beginObject()
        writer.name("defaultRequestParams")
        nullableStringAdapter.toJson(writer, value_.defaultRequestParams)
        writer.name("reportDuration")
        nullableReportDurationAdapter.toJson(writer, value_.reportDuration)
        writer.endObject()
    }
}
