/*
 * Converts SearchStockListModel to and from JSON with Moshi, mapping the keys thsCode, marketId,
 * hqCode, tpl and other onto its five string properties. fromJson reads the object once, matching
 * each key by its position in options. A set flag per field records whether the key appeared, so
 * absent keys keep the model's defaults. toJson writes all five keys in a fixed order. One
 * nullable string adapter serves every field in both directions.
 */
package com.evtanix.middleware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Objects

internal class SearchStockListModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchStockListModel>() {
    /**
     * Key order sets the indexes 0 to 4 matched in fromJson; reordering the keys means renumbering
     * those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thsCode", "marketId", "hqCode", "tpl", "other")
    /**
     * All five fields are String?, so this one adapter serves every field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "hexinCode")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SearchStockListModel {
        reader.beginObject()
        var hexinCode: String? = null
        // The flags separate an absent key from one present with null: {"tpl":null} sets template
        // to null, while a missing tpl leaves the default.
        var hexinCode_set = false
        var marketId: String? = null
        var marketId_set = false
        var stockCode: String? = null
        var stockCode_set = false
        var template: String? = null
        var template_set = false
        var templateExt: String? = null
        var templateExt_set = false
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    hexinCode = nullableStringAdapter.fromJson(reader)
                    hexinCode_set = true
                }

                1 -> {
                    marketId = nullableStringAdapter.fromJson(reader)
                    marketId_set = true
                }

                2 -> {
                    stockCode = nullableStringAdapter.fromJson(reader)
                    stockCode_set = true
                }

                3 -> {
                    template = nullableStringAdapter.fromJson(reader)
                    template_set = true
                }

                4 -> {
                    templateExt = nullableStringAdapter.fromJson(reader)
                    templateExt_set = true
                }

                -1 -> {
                    // selectName returned -1 for an unrecognised key; its name and then its value
                    // are skipped so reading can continue with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields whose keys were absent keep the values from the no-argument constructor, which
        // are null here.
        val result = SearchStockListModel()
        result.hexinCode = if (hexinCode_set) hexinCode else result.hexinCode
        result.marketId = if (marketId_set) marketId else result.marketId
        result.stockCode = if (stockCode_set) stockCode else result.stockCode
        result.template = if (template_set) template else result.template
        result.templateExt = if (templateExt_set) templateExt else result.templateExt
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SearchStockListModel?) {
        // A null model throws NullPointerException with this message.
        val value_ = Objects.requireNonNull<Any?>(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        ) as SearchStockListModel
        writer.beginObject()
        // Every key is written even when its property is null.
        writer.name("thsCode")
        nullableStringAdapter.toJson(writer, value_.hexinCode)
        writer.name("marketId")
        nullableStringAdapter.toJson(writer, value_.marketId)
        writer.name("hqCode")
        nullableStringAdapter.toJson(writer, value_.stockCode)
        writer.name("tpl")
        nullableStringAdapter.toJson(writer, value_.template)
        writer.name("other")
        nullableStringAdapter.toJson(writer, value_.templateExt)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is only the builder's starting capacity.
        val result = StringBuilder(42)
        result.append("GeneratedJsonAdapter(").append("SearchStockListModel").append(')')
        return result.toString()
    }
}
