/*
 * Reads and writes TwoColumnConfigModel with Moshi, streaming its key, title and value fields.
 * fromJson matches each name by its index in options, keeps only those three, and then copies them
 * into a new instance. toJson writes the same three fields in a fixed order.
 */
package com.evtanix.ifind.market.detail.fund.information.view

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FundTwoColumnViewItem_TwoColumnConfigModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FundTwoColumnViewItem.TwoColumnConfigModel>() {
    
    /**
     * The order of these names sets the indices 0, 1 and 2 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value")
    
    /**
     * A single nullable String adapter serves all three fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(),
            "key"
    )
    
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("FundTwoColumnViewItem.TwoColumnConfigModel").append(')')
    }
    
    /**
     * The isSet flags keep a property at its default when its name is absent. For example,
     * {"key":"a","extra":1} yields key "a" with title and value null, and "extra" is skipped.
     */
    override fun fromJson(reader: JsonReader): FundTwoColumnViewItem.TwoColumnConfigModel {
        var key: String? = null
        var title: String? = null
        var value: String? = null
        var isSetKey = false
        var isSetTitle = false
        var isSetValue = false
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    isSetKey = true
                }
                
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    isSetTitle = true
                }
                
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    isSetValue = true
                }
                
                -1 -> {
                    // selectName returns -1 for an unmatched name, which then needs both its name
                    // and its value consumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FundTwoColumnViewItem.TwoColumnConfigModel().apply {
            if (isSetKey) {
                this.key = key
            }
            if (isSetTitle) {
                this.title = title
            }
            if (isSetValue) {
                this.value = value
            }
        }
    }
    
    /**
     * Throws on a null model; the output is always key, title, value in that order.
     */
    override fun toJson(writer: JsonWriter, value_: FundTwoColumnViewItem.TwoColumnConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        
        writer.endObject()
    }
}
