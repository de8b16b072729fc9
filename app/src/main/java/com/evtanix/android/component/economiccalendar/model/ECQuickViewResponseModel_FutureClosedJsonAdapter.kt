/*
 * Reads and writes ECQuickViewResponseModel.FutureClosed as a JSON object with a single nullable
 * string key, title, using a string adapter obtained from the Moshi instance. Reading records
 * whether title appeared, then builds a fresh FutureClosed and overrides its default only in that
 * case. Writing always emits the title key.
 */
package com.evtanix.android.component.economiccalendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECQuickViewResponseModel_FutureClosedJsonAdapter(moshi: Moshi) :
    JsonAdapter<ECQuickViewResponseModel.FutureClosed>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    /**
     * The capacity 59 equals 21 prefix characters, 37 for the class label and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(59)
        .append("GeneratedJsonAdapter(").append("ECQuickViewResponseModel.FutureClosed")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.FutureClosed {
        var title: String? = null

        // This flag marks that title was present, so an explicit null replaces the constructor
        // default while a missing key keeps it.
        var title_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    title_set = true
                }
            }
        }
        reader.endObject()
        val result = ECQuickViewResponseModel.FutureClosed()
        result.title = if (title_set) title else result.title
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ECQuickViewResponseModel.FutureClosed?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }
}
