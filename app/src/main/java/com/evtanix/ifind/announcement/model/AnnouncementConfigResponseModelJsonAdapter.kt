/*
 * Converts a JSON response envelope to an AnnouncementConfigResponseModel and back, using the keys
 * code, data, msg, subCode and subMsg. fromJson makes one pass over the object, matches each key
 * against a fixed options table and hands the value to one of three child adapters, which are
 * resolved from Moshi at construction. Parsed values wait in locals and are then copied onto a
 * newly constructed model. A key missing from the input therefore leaves that field at the value
 * the constructor gave it.
 */
package com.evtanix.ifind.announcement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnnouncementConfigResponseModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AnnouncementConfigResponseModel>() {
    /**
     * The order here fixes the indices selectName returns: 0 code, 1 data, 2 msg, 3 subCode, 4
     * subMsg. Reordering these keys means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
            "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableCompanyAnnouncementConfigModelAdapter:
            JsonAdapter<CompanyAnnouncementConfigModel?> = moshi.adapter(CompanyAnnouncementConfigModel::class.java,
            emptySet(), "data")

    /**
     * One nullable string adapter serves msg, subCode and subMsg, and "msg" is only the label
     * passed to the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(${"AnnouncementConfigResponseModel"})"

    override fun fromJson(reader: JsonReader): AnnouncementConfigResponseModel {
        var code: Int? = null
        var data: CompanyAnnouncementConfigModel? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // The seen flags tell a key sent as null apart from a key left out. With
        // {"code":0,"data":null}, data becomes null while msg keeps its constructed default.
        var seenData = false
        var seenMsg = false
        var seenSubCode = false
        var seenSubMsg = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // code must not be null, so an explicit JSON null stops parsing with an
                    // exception that names the field.
                    if (code == null) {
                        throw Util.unexpectedNull("code",
                                "code", reader)
                    }
                }
                1 -> {
                    data = nullableCompanyAnnouncementConfigModelAdapter.fromJson(reader)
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
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // code has no seen flag. A missing code, still null here, falls back to the constructed
        // value, which matches how an absent key behaves for the other fields.
        return AnnouncementConfigResponseModel().apply {
            this.code = code ?: this.code
            this.data = if (seenData) data else this.data
            this.msg = if (seenMsg) msg else this.msg
            this.subCode = if (seenSubCode) subCode else this.subCode
            this.subMsg = if (seenSubMsg) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnnouncementConfigResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in options order. Null data or strings go to the
        // nullable adapters, so how they appear depends on the writer's null handling.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableCompanyAnnouncementConfigModelAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
