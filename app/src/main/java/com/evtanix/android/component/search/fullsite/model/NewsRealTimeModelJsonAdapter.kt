/*
 * Converts NewsRealTimeModel to and from JSON with Moshi. fromJson walks the object key by key,
 * matches each name against a fixed options table and reads the value through a shared
 * sub-adapter; toJson writes the same five keys back in a fixed order. Each method first asks
 * PatchProxy whether changeQuickRedirect handles the call, and runs its own body only when it does
 * not. The RealTime list goes to whatever adapter the Moshi instance provides for that element
 * type.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewsRealTimeModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewsRealTimeModel>() {
    /**
     * Indices in this table are the branches of the when in fromJson, so code is 0 and subMsg is
     * 4; reordering names here requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
            "subMsg")

    /**
     * A primitive Int adapter: a JSON null for code makes fromJson throw rather than store null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableListOfRealTimeAdapter:
            JsonAdapter<List<NewsRealTimeModel.RealTime>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NewsRealTimeModel.RealTime::class.java), emptySet(),
            "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    override fun toString(): String {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30274, arrayOf<Class<*>>(), String::class.java).run { if (isSupported) return result as String }
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("NewsRealTimeModel").append(')') }
    }

    /**
     * The Set flags tell an absent key from an explicit null: for {"msg":null} msg becomes null,
     * while for {} msg keeps whatever the constructor gave it. code needs no flag because a null
     * value throws, so a null local only means the key was missing. Unknown keys are skipped, and
     * a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): NewsRealTimeModel {
        PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 30275, arrayOf(JsonReader::class.java), NewsRealTimeModel::class.java).run { if (isSupported) return result as NewsRealTimeModel }
        var code: Int? = null
        var data: List<NewsRealTimeModel.RealTime>? = null
        var dataSet: Boolean = false
        var msg: String? = null
        var msgSet: Boolean = false
        var subCode: String? = null
        var subCodeSet: Boolean = false
        var subMsg: String? = null
        var subMsgSet: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    data = nullableListOfRealTimeAdapter.fromJson(reader)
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
            }
        }
        reader.endObject()
        return NewsRealTimeModel().apply {
            this@apply.code = code ?: this@apply.code
            this@apply.data = if (dataSet) data else this@apply.data
            this@apply.msg = if (msgSet) msg else this@apply.msg
            this@apply.subCode = if (subCodeSet) subCode else this@apply.subCode
            this@apply.subMsg = if (subMsgSet) subMsg else this@apply.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewsRealTimeModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 30276, arrayOf(JsonWriter::class.java, NewsRealTimeModel::class.java), Void.TYPE).isSupported) return
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written every time, even when their values are null, in the same order
        // the options table lists them.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableListOfRealTimeAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
