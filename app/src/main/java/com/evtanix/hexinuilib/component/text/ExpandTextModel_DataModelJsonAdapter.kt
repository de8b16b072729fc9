/*
 * Reads and writes ExpandTextModel.DataModel for Moshi using its single content key and a nullable
 * String delegate resolved once in the constructor.
 */
package com.evtanix.hexinuilib.component.text

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExpandTextModel_DataModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExpandTextModel.DataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(), "content"
        )

    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("ExpandTextModel.DataModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExpandTextModel.DataModel {
        // contentIsSet separates a missing key from an explicit null: {} keeps the default
        // content, while {"content":null} sets it to null.
        var contentValue: String? = null
        var contentIsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contentValue = nullableStringAdapter.fromJson(reader)
                    contentIsSet = true
                }
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExpandTextModel.DataModel().apply {
            // this.content is the fresh instance's initial value, so it stays untouched when the
            // key never appeared.
            content = if(contentIsSet) contentValue else this.content
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExpandTextModel.DataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // content is always named; a null value is then written or dropped according to the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
