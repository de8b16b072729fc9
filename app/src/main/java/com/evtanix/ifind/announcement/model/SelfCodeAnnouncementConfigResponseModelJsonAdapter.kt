/*
 * A Moshi adapter that maps JSON objects to and from SelfCodeAnnouncementConfigResponseModel. It
 * accepts five known keys and requires code to be non-null. Presence flags track the nullable
 * fields, and the model is assembled only after the object ends. Its name is the model name plus
 * JsonAdapter, with a constructor that takes Moshi. That is the form Moshi looks up for classes
 * marked @JsonClass(generateAdapter = true).
 */
package com.evtanix.ifind.announcement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 自选股公告配置响应的 Moshi 适配器，映射 code/data 等字段。
 */
class SelfCodeAnnouncementConfigResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfCodeAnnouncementConfigResponseModel>() {

    /**
     * The order of these keys fixes the indices matched in fromJson, from code at 0 to subMsg at
     * 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "data",
        "msg",
        "subCode",
        "subMsg"
    )

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "code")
    /**
     * data is decoded by whatever adapter Moshi resolves for CompanyAnnouncementFilterConfigModel.
     * getDataList later reads that object's items.
     */
    private val nullableCompanyAnnouncementFilterConfigModelAdapter =
        moshi.adapter<CompanyAnnouncementFilterConfigModel?>(CompanyAnnouncementFilterConfigModel::class.java, emptySet(), "data")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "msg")

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("SelfCodeAnnouncementConfigResponseModel").append(')')
    }

    override fun fromJson(reader: JsonReader): SelfCodeAnnouncementConfigResponseModel {
        reader.beginObject()
        var code: Int? = null
        var data: CompanyAnnouncementFilterConfigModel? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // The flags record which nullable keys appeared. code needs none, since it is never held
        // as null once read.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the int adapter yields null, parsing stops with the exception from
                // Util.unexpectedNull, which names the field and the reader path.
                0 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    data = nullableCompanyAnnouncementFilterConfigModelAdapter.fromJson(reader)
                    dataSet = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCodeSet = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsgSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep the no-argument constructor's defaults. For {"code":0,"data":null},
        // code is 0 and data is null, while msg, subCode and subMsg stay at their defaults.
        return SelfCodeAnnouncementConfigResponseModel().apply {
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: SelfCodeAnnouncementConfigResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val value = value_
        writer.beginObject()
        // All five keys are written in this fixed order on every call.
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableCompanyAnnouncementFilterConfigModelAdapter.toJson(writer, value.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value.subMsg)
        writer.endObject()
    }
}
