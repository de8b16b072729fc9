/*
 * Reads and writes RiskMonitorSelectChangeComponentModel.TagData as a JSON object with the keys
 * code, count and name, all handled as nullable strings by one shared adapter. fromJson records
 * which keys were present and copies only those onto a freshly constructed TagData, so absent keys
 * keep their constructor defaults. toJson writes the three keys in a fixed order.
 */
package com.evtanix.android.riskmonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class RiskMonitorSelectChangeComponentModel_TagDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RiskMonitorSelectChangeComponentModel.TagData>() {

    /**
     * Indexes 0, 1 and 2 here map to the when branches in fromJson and must stay in step with
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "count", "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String {
        return StringBuilder(67).let { builder ->
            builder.append("GeneratedJsonAdapter(").append("RiskMonitorSelectChangeComponentModel.TagData").append(')')
                .toString()
        }
    }

    override fun fromJson(reader: JsonReader): RiskMonitorSelectChangeComponentModel.TagData {
        reader.beginObject()
        var codeValue: String? = null
        var codeSet = 0
        var countValue: String? = null
        var countSet = 0
        var nameValue: String? = null
        var nameSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    codeValue = nullableStringAdapter.fromJson(reader)
                    codeSet = 1
                }
                1 -> {
                    // count is read as a string; Moshi's String adapter also accepts a JSON
                    // number, so "count": 12 becomes "12", while a boolean or an object here
                    // throws.
                    countValue = nullableStringAdapter.fromJson(reader)
                    countSet = 1
                }
                2 -> {
                    nameValue = nullableStringAdapter.fromJson(reader)
                    nameSet = 1
                }
            }
        }
        reader.endObject()
        // An explicit null overwrites the default, while an absent key leaves it in place.
        return RiskMonitorSelectChangeComponentModel.TagData().apply {
            val safeCode = if (codeSet == 0) code else codeValue
            code = safeCode
            val safeCount = if (countSet == 0) count else countValue
            count = safeCount
            val safeName = if (nameSet == 0) name else nameValue
            name = safeName
        }
    }

    override fun toJson(writer: JsonWriter, value_: RiskMonitorSelectChangeComponentModel.TagData?) {
        // Writing a null TagData throws here rather than producing a JSON null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        val safeValue: RiskMonitorSelectChangeComponentModel.TagData = value_!!
        nullableStringAdapter.toJson(writer, safeValue.code)
        writer.name("count")
        nullableStringAdapter.toJson(writer, safeValue.count)
        writer.name("name")
        nullableStringAdapter.toJson(writer, safeValue.name)
        writer.endObject()
    }
}
