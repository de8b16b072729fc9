/*
 * Converts ZixunRadioContentModel to and from a JSON object with the keys content and title.
 * fromJson reads the object once and keeps each known value with a flag showing whether its key
 * appeared. It then applies only those values to a new model, so absent keys keep the model's
 * defaults, and unknown keys are skipped. toJson always writes content then title, including
 * nulls, and rejects a null model. One nullable string adapter serves both fields.
 */
package com.evtanix.android.component.zixun.radio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZixunRadioContentModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZixunRadioContentModel>() {
    /**
     * The options order sets the selectName indexes: content is 0 and title is 1, the reverse of
     * the field order in the model.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, setOf(), "content")
        

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ZixunRadioContentModel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ZixunRadioContentModel {
        var content: String? = null
        var title: String? = null
        var content_set = false
        var title_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    content_set = true
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    title_set = true
                }
            }
        }
        reader.endObject()
        return ZixunRadioContentModel().apply {
            // Example: {"title":null} leaves content at its default null and sets title to null
            // explicitly.
            this.content = if (content_set) content else this.content
            this.title = if (title_set) title else this.title
        }
    }

    override fun toJson(writer: JsonWriter, value_: ZixunRadioContentModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
