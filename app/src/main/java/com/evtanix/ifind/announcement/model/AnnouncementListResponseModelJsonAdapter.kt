/*
 * Reads and writes the announcement list envelope for AnnouncementListResponseModel, using the
 * keys code, data, msg, subCode and subMsg. Parsing gathers values into locals during one pass
 * over the object and then applies them to a new model. The nested Data and its rows go to an
 * adapter looked up from Moshi, so this class handles only the outer envelope. Writing emits the
 * five keys in options order.
 */
package com.evtanix.ifind.announcement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnnouncementListResponseModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AnnouncementListResponseModel>() {
    /**
     * selectName returns 0 to 4 in this order and -1 for any other key, which matches the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
            "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * This adapter is resolved once, when the outer adapter is built, so the Moshi instance passed
     * in must be able to supply an adapter for Data.
     */
    private val nullableDataAdapter: JsonAdapter<AnnouncementListResponseModel.Data?>
            = moshi.adapter(AnnouncementListResponseModel.Data::class.java,
            emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(${"AnnouncementListResponseModel"})"

    override fun fromJson(reader: JsonReader): AnnouncementListResponseModel {
        var code: Int? = null
        var data: AnnouncementListResponseModel.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // These flags record whether a key appeared at all. An explicit null for data therefore
        // clears it, while an absent data key leaves the constructed default.
        var seenData = false
        var seenMsg = false
        var seenSubCode = false
        var seenSubMsg = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code",
                                "code", reader)
                    }
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    seenData = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    seenMsg = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    seenSubCode = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    seenSubMsg = true
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Unknown keys are discarded along with their values, so extra envelope fields
                    // do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AnnouncementListResponseModel().apply {
            // For example, input {"data":{...}} with no code leaves code at the constructed value,
            // while data, having been seen, is set from the parsed object.
            this.code = code ?: this.code
            this.data = if (seenData) data else this.data
            this.msg = if (seenMsg) msg else this.msg
            this.subCode = if (seenSubCode) subCode else this.subCode
            this.subMsg = if (seenSubMsg) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnnouncementListResponseModel?) {
        // A null model is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
