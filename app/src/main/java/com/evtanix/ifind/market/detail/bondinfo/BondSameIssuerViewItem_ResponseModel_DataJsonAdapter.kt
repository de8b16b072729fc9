/*
 * Converts ResponseModel.Data to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each name against a fixed options table, decodes known fields through delegate adapters
 * built once from the Moshi instance, and skips unknown names. It then copies what it read onto a
 * new Data, so absent fields keep the class defaults. toJson always writes all four fields in a
 * fixed order. The JSON key "totle" is mapped to the property total in both directions.
 */
package com.evtanix.ifind.market.detail.bondinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [BondSameIssuerViewItem.ResponseModel.Data].
 */
class BondSameIssuerViewItem_ResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<BondSameIssuerViewItem.ResponseModel.Data>() {
    /**
     * selectName returns each name's index in this list (0 category, 1 items, 2 startNum, 3
     * totle). The when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "items", "startNum", "totle")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "category")

    private val nullableMutableListOfMutableMapOfStringStringAdapter: JsonAdapter<List<Map<String,
        String>>?> = moshi.adapter<List<Map<String, String>>?>(Types.newParameterizedType(MutableList::
        class.java, Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)),
        emptySet(), "items")

    /**
     * This adapter is non-null, so an explicit JSON null for startNum or totle reaches the throw
     * branches below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "startNum")

    override fun toString(): String {
        return buildString(capacity = 63) {
            append("GeneratedJsonAdapter(")
            append("BondSameIssuerViewItem.ResponseModel.Data")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BondSameIssuerViewItem.ResponseModel.Data {
        // The _set flags tell a key that was present with null apart from a key that was absent.
        // An explicit null is assigned, while an absent key leaves the default.
        var category_set = false
        var category: String? = null
        var items_set = false
        var items: List<Map<String, String>>? = null
        // The Int locals stay null only when the key is absent, and then the default 0 is kept.
        var startNum: Int? = null
        var totle: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    category_set = true
                }
                1 -> {
                    items = nullableMutableListOfMutableMapOfStringStringAdapter.fromJson(reader)
                    items_set = true
                }
                2 -> {
                    startNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("startNum", "startNum", reader)

                }
                3 -> {
                    totle = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("total", "totle", reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"totle":5,"foo":1} gives total 5 and startNum 0, with category and items
        // null; "foo" is skipped.
        val result = BondSameIssuerViewItem.ResponseModel.Data().apply {
            this.category = if (category_set) category else this.category
            this.items = if (items_set) items else this.items
            this.startNum = startNum ?: this.startNum
            this.total = totle ?: this.total
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BondSameIssuerViewItem.ResponseModel.Data?) {
        if (value_ == null) {
            // This adapter rejects null itself. Nullable values need the nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("items")
        nullableMutableListOfMutableMapOfStringStringAdapter.toJson(writer, value_.items)
        writer.name("startNum")
        intAdapter.toJson(writer, value_.startNum)
        // The value is written under "totle" rather than the property name, so the output reads
        // back through fromJson.
        writer.name("totle")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

}
