/*
 * Maps ECQuickViewResponseModel.FutureIpo to and from a JSON object holding one nullable string,
 * name, through a Moshi string adapter. fromJson skips every other key, remembers whether name was
 * seen, and copies it onto a newly constructed FutureIpo only in that case. toJson rejects a null
 * value and writes name even when it is null.
 */
package com.evtanix.android.component.economiccalendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECQuickViewResponseModel_FutureIpoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ECQuickViewResponseModel.FutureIpo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    /**
     * The capacity 56 is the final length: 21 prefix characters, 34 for the class label and 1 for
     * the parenthesis.
     */
    override fun toString(): String = StringBuilder(56)
        .append("GeneratedJsonAdapter(").append("ECQuickViewResponseModel.FutureIpo").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.FutureIpo {
        var name: String? = null

        var name_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key and its value, however deeply nested, are skipped, so the
                    // object may carry extra fields without breaking the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
            }
        }
        reader.endObject()
        val result = ECQuickViewResponseModel.FutureIpo()
        result.name = if (name_set) name else result.name
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ECQuickViewResponseModel.FutureIpo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }
}
