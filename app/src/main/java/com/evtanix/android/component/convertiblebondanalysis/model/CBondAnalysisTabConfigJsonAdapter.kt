/*
 * Reads and writes CBondAnalysisTabConfig as a JSON object with the keys id, name, requestId,
 * tableConfig and urlKey, passing each value to a Moshi adapter looked up once in the constructor.
 * fromJson records each value together with a flag that says whether its key appeared, then
 * applies only the keys that appeared to a new instance. Missing keys therefore keep the class
 * defaults, and unknown keys are skipped. toJson always writes all five keys in this fixed order,
 * nulls included.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CBondAnalysisTabConfigJsonAdapter(moshi: Moshi) : JsonAdapter<CBondAnalysisTabConfig>() {
    /**
     * Order matters: selectName returns the index in this list, so "requestId" yields 2 and
     * "urlKey" yields 4, matching the when branches in fromJson.
     */
    private val options =
            JsonReader.Options.of("id", "name", "requestId", "tableConfig", "urlKey")

    /**
     * One nullable String adapter serves id, name and urlKey.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null where the
     * primitive int adapter would fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "requestId")

    private val nullableTableConfigAdapter: JsonAdapter<CBondAnalysisTabConfig.TableConfig?> =
            moshi.adapter(CBondAnalysisTabConfig.TableConfig::class.java, emptySet(), "tableConfig")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("CBondAnalysisTabConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CBondAnalysisTabConfig {
        var id: String? = null
        // Each flag separates a missing key from a key present with null, which the nullable value
        // alone cannot show.
        var idSet = false

        var name: String? = null
        var nameSet = false

        var requestId: Int? = null
        var requestIdSet = false

        var tableConfig: CBondAnalysisTabConfig.TableConfig? = null
        var tableConfigSet = false

        var urlKey: String? = null
        var urlKeySet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                2 -> {
                    requestId = nullableIntAdapter.fromJson(reader)
                    requestIdSet = true
                }
                3 -> {
                    tableConfig = nullableTableConfigAdapter.fromJson(reader)
                    tableConfigSet = true
                }
                4 -> {
                    urlKey = nullableStringAdapter.fromJson(reader)
                    urlKeySet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown key and its entire value so the loop resumes at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CBondAnalysisTabConfig().apply {
            // With {"id":null} the result's id is null; with no "id" key it keeps whatever the
            // constructor set.
            this.id = if (idSet) id else this.id
            this.name = if (nameSet) name else this.name
            this.requestId = if (requestIdSet) requestId else this.requestId
            this.tableConfig = if (tableConfigSet) tableConfig else this.tableConfig
            this.urlKey = if (urlKeySet) urlKey else this.urlKey
        }
    }

    override fun toJson(writer: JsonWriter, value: CBondAnalysisTabConfig?) {
        if (value == null) {
            // Null instances are refused; wrap with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("requestId")
        nullableIntAdapter.toJson(writer, value.requestId)

        writer.name("tableConfig")
        nullableTableConfigAdapter.toJson(writer, value.tableConfig)

        writer.name("urlKey")
        nullableStringAdapter.toJson(writer, value.urlKey)

        writer.endObject()
    }
}
