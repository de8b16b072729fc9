/*
 * Reads and writes one radio news entry with Moshi, where all six keys hold nullable strings and
 * share a single string adapter. fromJson makes one pass over the object, storing each recognised
 * key's value together with a flag marking it as seen. It then builds a RadioNewsModel and
 * replaces only the flagged properties, so missing keys keep the constructor defaults. toJson
 * writes the six keys in a fixed order.
 */
package com.evtanix.android.component.newfirstpage.model

import com.evtanix.android.component.newfirstpage.model.RadioNewsResponseModel.RadioNewsModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class RadioNewsResponseModel_RadioNewsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RadioNewsModel>() {
    /**
     * selectName returns the position in this list, 0 for contentType through 5 for url, and that
     * is the index each when branch below handles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentType", "seq", "source", "timeStamp", "title", "url")

    /**
     * Every property is a String?, so one adapter is enough; "contentType" only labels it in
     * Moshi's errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "contentType"
    )

    /**
     * Capacity 59 is the exact length: 21 for "GeneratedJsonAdapter(", 37 for
     * "RadioNewsResponseModel.RadioNewsModel" and 1 for ")".
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("RadioNewsResponseModel.RadioNewsModel").append(')')
    }

    override fun fromJson(reader: JsonReader): RadioNewsModel {
        return reader.run {
            beginObject()
            var contentType: String? = null
            var seq: String? = null
            var source: String? = null
            var timeStamp: String? = null
            var title: String? = null
            var url: String? = null
            var contentTypeSet = false
            var seqSet = false
            var sourceSet = false
            var timeStampSet = false
            var titleSet = false
            var urlSet = false

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        contentType = nullableStringAdapter.fromJson(reader)
                        contentTypeSet = true
                    }
                    1 -> {
                        // Moshi's string reading also accepts a JSON number as its string form, so
                        // "seq": 3 is stored as "3" and written back later as the string "3".
                        seq = nullableStringAdapter.fromJson(reader)
                        seqSet = true
                    }
                    2 -> {
                        source = nullableStringAdapter.fromJson(reader)
                        sourceSet = true
                    }
                    3 -> {
                        timeStamp = nullableStringAdapter.fromJson(reader)
                        timeStampSet = true
                    }
                    4 -> {
                        title = nullableStringAdapter.fromJson(reader)
                        titleSet = true
                    }
                    5 -> {
                        url = nullableStringAdapter.fromJson(reader)
                        urlSet = true
                    }
                    -1 -> {
                        // Unrecognised keys are skipped with their value, so extra fields in the
                        // input do not make parsing fail.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Example: {"title":"A","url":null} yields title "A" and url null, while contentType,
            // seq, source and timeStamp keep their defaults.
            RadioNewsModel().apply {
                this.contentType = if (contentTypeSet) contentType else this.contentType
                this.seq = if (seqSet) seq else this.seq
                this.source = if (sourceSet) source else this.source
                this.timeStamp = if (timeStampSet) timeStamp else this.timeStamp
                this.title = if (titleSet) title else this.title
                this.url = if (urlSet) url else this.url
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: RadioNewsModel?) {
        // Null input throws NullPointerException with this message, so the !! uses below cannot
        // fail.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()
            // Null properties are still handed to the string adapter, and whether they appear as
            // explicit nulls depends on the writer's serializeNulls setting.
            name("contentType")
            nullableStringAdapter.toJson(writer, value_!!.contentType)
            name("seq")
            nullableStringAdapter.toJson(writer, value_!!.seq)
            name("source")
            nullableStringAdapter.toJson(writer, value_!!.source)
            name("timeStamp")
            nullableStringAdapter.toJson(writer, value_!!.timeStamp)
            name("title")
            nullableStringAdapter.toJson(writer, value_!!.title)
            name("url")
            nullableStringAdapter.toJson(writer, value_!!.url)
            endObject()
        }
    }
}
