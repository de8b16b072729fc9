/*
 * Serializes ECQuickViewResponseModel.Macro as a JSON object with two nullable strings, position
 * and title, in that order. One string adapter from the Moshi instance handles both keys. Parsing
 * tracks for each key whether it appeared. It then builds a fresh Macro and overwrites only those
 * fields, so absent keys keep the constructor's values.
 */
package com.evtanix.android.component.economiccalendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECQuickViewResponseModel_MacroJsonAdapter(moshi: Moshi) :
    JsonAdapter<ECQuickViewResponseModel.Macro>() {

    private val options: JsonReader.Options = JsonReader.Options.of("position", "title")

    /**
     * This adapter is shared by position and title because both are nullable strings with no
     * qualifier annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "position"
    )

    /**
     * The capacity 52 is 21 prefix characters, 30 for the class label and 1 for the parenthesis.
     */
    override fun toString(): String = StringBuilder(52)
        .append("GeneratedJsonAdapter(").append("ECQuickViewResponseModel.Macro").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.Macro {
        reader.beginObject()
        var position: String? = null
        var title: String? = null

        var position_set = false
        var title_set = false
        while (reader.hasNext()) {
            // Index 0 is position and index 1 is title, matching the options table; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    position_set = true
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    title_set = true
                }
            }
        }
        reader.endObject()
        val result = ECQuickViewResponseModel.Macro()
        result.position = if (position_set) position else result.position
        result.title = if (title_set) title else result.title
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ECQuickViewResponseModel.Macro?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }
}
