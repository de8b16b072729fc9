/*
 * Reads and writes NewsRecommendResponseModel as a JSON object with the keys code, data, msg,
 * subCode and subMsg. fromJson walks the object once and keeps each recognised value in a local,
 * with a flag recording whether its key appeared. It then builds a fresh model and copies over
 * only the keys that were present, so absent keys keep the model's own defaults. toJson writes all
 * five keys in a fixed order. The three string fields share one nullable string adapter.
 */
package com.evtanix.android.component.zixun.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewsRecommendResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsRecommendResponseModel>() {
    /**
     * selectName returns the index of the matched name in this list, so this order sets the branch
     * numbers in fromJson: code 0, data 1, msg 2, subCode 3, subMsg 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, setOf(), "code")
        

    private val nullableMutableListOfNewsRecommendItemModelAdapter:
            JsonAdapter<List<NewsRecommendItemModel>?> = moshi.adapter<List<NewsRecommendItemModel>?>(Types.newParameterizedType(List::class.java, NewsRecommendItemModel::class.java), setOf(), "data")
        

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, setOf(), "msg")
        

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("NewsRecommendResponseModel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NewsRecommendResponseModel {
        var code: Int? = null
        var data: List<NewsRecommendItemModel>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // The _set flags tell a key sent as JSON null apart from a key that was absent; code needs
        // no flag because a null code never gets stored.
        var data_set = false
        var msg_set = false
        var subCode_set = false
        var subMsg_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a name outside options; both the name and its value are skipped so the
            // reader stays positioned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // An explicit null code fails the whole parse with an error naming the field,
                    // instead of falling back to the default.
                    if (code == null) {
                        throw Util.unexpectedNull("code",
                            "code", reader)
                    }
                }
                1 -> {
                    data = nullableMutableListOfNewsRecommendItemModelAdapter.fromJson(reader)
                    data_set = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_set = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCode_set = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsg_set = true
                }
            }
        }
        reader.endObject()
        return NewsRecommendResponseModel().apply {
            // The local code is null only when the key was missing, because a present null has
            // already thrown, so the elvis keeps the model's default exactly in that case.
            this.code = code ?: this.code
            // Example: {"data":null} sets data_set, so data becomes null even over a non-null
            // default; with no data key at all the default stays.
            this.data = if (data_set) data else this.data
            this.msg = if (msg_set) msg else this.msg
            this.subCode = if (subCode_set) subCode else this.subCode
            this.subMsg = if (subMsg_set) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewsRecommendResponseModel?) {
        // A null model is rejected rather than written as JSON null; wrapping with nullSafe()
        // handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written unconditionally, so the output always carries all five fields in
        // the order code, data, msg, subCode, subMsg.
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableMutableListOfNewsRecommendItemModelAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
