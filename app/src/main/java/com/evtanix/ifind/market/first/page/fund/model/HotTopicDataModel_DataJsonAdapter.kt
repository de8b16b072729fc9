/*
 * Moshi adapter for HotTopicDataModel.Data that maps twelve string-valued JSON keys onto the
 * entry's properties. fromJson walks the object once. It takes each key's index from the options
 * table and decodes every value with a single shared nullable-string adapter. Values and per-field
 * Set flags stay in locals and are applied to a new Data only after endObject succeeds. toJson
 * emits the twelve keys in the same order as the options table, using the JSON names rather than
 * the property names, so its output reads back through fromJson into the same properties.
 */
package com.evtanix.ifind.market.first.page.fund.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

class HotTopicDataModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<HotTopicDataModel.Data>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A key's position here is the index selectName returns in fromJson, from fundCode at 0 to
     * info at 11. Reordering this list without reordering the when branches would put values into
     * the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "fundCode", "fundMarketId", "fundName",
            "fundTemplate", "fundTemplateExt", "fundThsCode",
            "indexCode", "indexMarketId", "indexName",
            "indexRate", "indexThsCode", "info"
        )

    /**
     * Every Data property is a nullable string, so one adapter handles all twelve keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "fundCode"
        )
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81508,
                arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Fixed label used when the adapter is printed.
        return "GeneratedJsonAdapter(${"HotTopicDataModel.Data"})"
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HotTopicDataModel.Data {
        // Patch hook: when the proxy reports the call as supported, its result is returned and the
        // reader is left untouched by the code below.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 81509,
                arrayOf(JsonReader::class.java), HotTopicDataModel.Data::class.java)
        if (result.isSupported) {
            return result.result as HotTopicDataModel.Data
        }
        var fundCode: String? = null
        var fundMarkId: String? = null
        var fundName: String? = null
        var fundTemplate: String? = null
        var fundTemplateExt: String? = null
        var fundThscode: String? = null
        var indexCode: String? = null
        var indexMarketId: String? = null
        var indexName: String? = null
        var indexRate: String? = null
        var indexThscode: String? = null
        var info: String? = null

        // Set flags separate an explicit null from a missing key. {"fundName":null} sets
        // fundNameSet and writes null, while an object without fundName leaves the Data default in
        // place.
        var fundCodeSet: Boolean = false
        var fundMarkIdSet: Boolean = false
        var fundNameSet: Boolean = false
        var fundTemplateSet: Boolean = false
        var fundTemplateExtSet: Boolean = false
        var fundThscodeSet: Boolean = false
        var indexCodeSet: Boolean = false
        var indexMarketIdSet: Boolean = false
        var indexNameSet: Boolean = false
        var indexRateSet: Boolean = false
        var indexThscodeSet: Boolean = false
        var infoSet: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key runs its branch again, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    fundCode = nullableStringAdapter.fromJson(reader)
                    fundCodeSet = true
                }
                // The JSON key fundMarketId is stored in the local fundMarkId, matching the
                // property name.
                1 -> {
                    fundMarkId = nullableStringAdapter.fromJson(reader)
                    fundMarkIdSet = true
                }
                2 -> {
                    fundName = nullableStringAdapter.fromJson(reader)
                    fundNameSet = true
                }
                3 -> {
                    fundTemplate = nullableStringAdapter.fromJson(reader)
                    fundTemplateSet = true
                }
                4 -> {
                    fundTemplateExt = nullableStringAdapter.fromJson(reader)
                    fundTemplateExtSet = true
                }
                // The JSON key fundThsCode is stored in fundThscode.
                5 -> {
                    fundThscode = nullableStringAdapter.fromJson(reader)
                    fundThscodeSet = true
                }
                6 -> {
                    indexCode = nullableStringAdapter.fromJson(reader)
                    indexCodeSet = true
                }
                7 -> {
                    indexMarketId = nullableStringAdapter.fromJson(reader)
                    indexMarketIdSet = true
                }
                8 -> {
                    indexName = nullableStringAdapter.fromJson(reader)
                    indexNameSet = true
                }
                9 -> {
                    indexRate = nullableStringAdapter.fromJson(reader)
                    indexRateSet = true
                }
                10 -> {
                    indexThscode = nullableStringAdapter.fromJson(reader)
                    indexThscodeSet = true
                }
                11 -> {
                    info = nullableStringAdapter.fromJson(reader)
                    infoSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        // The closing brace must be reached before any Data is built, so a malformed object yields
        // no partial entry.
        reader.endObject()
        // Fields are copied onto a fresh Data. If no flags are set, as for an empty object {},
        // every property keeps its default.
        return HotTopicDataModel.Data().apply {
            this.fundCode = if (fundCodeSet) fundCode else this.fundCode
            this.fundMarkId = if (fundMarkIdSet) fundMarkId else this.fundMarkId
            this.fundName = if (fundNameSet) fundName else this.fundName
            this.fundTemplate = if (fundTemplateSet) fundTemplate else this.fundTemplate
            this.fundTemplateExt = if (fundTemplateExtSet) fundTemplateExt else this.fundTemplateExt
            this.fundThscode = if (fundThscodeSet) fundThscode else this.fundThscode
            this.indexCode = if (indexCodeSet) indexCode else this.indexCode
            this.indexMarketId = if (indexMarketIdSet) indexMarketId else this.indexMarketId
            this.indexName = if (indexNameSet) indexName else this.indexName
            this.indexRate = if (indexRateSet) indexRate else this.indexRate
            this.indexThscode = if (indexThscodeSet) indexThscode else this.indexThscode
            this.info = if (infoSet) info else this.info
        }
    }

    override fun toJson(writer: JsonWriter, value_: HotTopicDataModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 81510,
                arrayOf(JsonWriter::class.java, HotTopicDataModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null entry is rejected; callers that want null output must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("fundCode")
        // After the check above, value_ cannot be null, so this !! does not throw.
        nullableStringAdapter.toJson(writer, value_!!.fundCode)
        // Written keys use the JSON names, such as fundMarketId for fundMarkId, so the same
        // options table reads them back.
        writer.name("fundMarketId")
        nullableStringAdapter.toJson(writer, value_.fundMarkId)
        writer.name("fundName")
        nullableStringAdapter.toJson(writer, value_.fundName)
        writer.name("fundTemplate")
        nullableStringAdapter.toJson(writer, value_.fundTemplate)
        writer.name("fundTemplateExt")
        nullableStringAdapter.toJson(writer, value_.fundTemplateExt)
        // The JSON key fundThsCode is written from the property fundThscode.
        writer.name("fundThsCode")
        nullableStringAdapter.toJson(writer, value_.fundThscode)
        writer.name("indexCode")
        nullableStringAdapter.toJson(writer, value_.indexCode)
        writer.name("indexMarketId")
        nullableStringAdapter.toJson(writer, value_.indexMarketId)
        writer.name("indexName")
        nullableStringAdapter.toJson(writer, value_.indexName)
        writer.name("indexRate")
        nullableStringAdapter.toJson(writer, value_.indexRate)
        writer.name("indexThsCode")
        nullableStringAdapter.toJson(writer, value_.indexThscode)
        writer.name("info")
        // Whether null properties appear in the output depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.info)
        // The object is closed only after all twelve keys are written, in the same order as the
        // options table.
        writer.endObject()
    }
}
