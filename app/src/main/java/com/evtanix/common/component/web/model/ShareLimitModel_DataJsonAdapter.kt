/*
 * Moshi adapter for ShareLimitModel.Data, the nested object that holds shareUrl. Reading walks the
 * object, skips unknown keys and records in mask0 whether shareUrl appeared. Only a key that is
 * present, even one holding JSON null, replaces the field's default. Writing emits the single
 * shareUrl key.
 */
package com.evtanix.common.component.web.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShareLimitModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<ShareLimitModel.Data>() {

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ShareLimitModel.Data" + ')'
    }

    private val options: JsonReader.Options = JsonReader.Options.of("shareUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "shareUrl")

    override fun fromJson(reader: JsonReader): ShareLimitModel.Data {
        var shareUrl__: String? = null

        var mask0 = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Index 0 is shareUrl, the only entry in options.
                0 -> {
                    shareUrl__ = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x1
                }
            }
        }
        reader.endObject()

        return ShareLimitModel.Data().also {
            // For {}, mask0 stays 0 and shareUrl keeps its default of null. For {"shareUrl":"x"},
            // bit 0x1 is set and "x" is stored.
            it.shareUrl = if (mask0 and 0x1 == 0) it.shareUrl else shareUrl__
        }
    }

    override fun toJson(writer: JsonWriter, value_: ShareLimitModel.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null shareUrl is passed to the writer, whose serializeNulls setting decides whether
        // the key appears.
        writer.beginObject()
        writer.name("shareUrl")
        this.nullableStringAdapter.toJson(writer, value_.shareUrl)
        writer.endObject()
    }
}
