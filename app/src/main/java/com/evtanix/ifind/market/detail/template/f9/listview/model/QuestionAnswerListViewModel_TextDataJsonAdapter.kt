/*
 * Converts QuestionAnswerListViewModel.TextData to and from a JSON object with four string keys,
 * all handled by a single nullable String adapter. fromJson reads the keys in any order into
 * locals and records each key it sees as a mask bit. It then applies only those keys to a freshly
 * constructed TextData, so missing keys keep its defaults. toJson writes all four keys in a fixed
 * order, and each override first lets PatchProxy supply the result.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QuestionAnswerListViewModel_TextDataJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionAnswerListViewModel.TextData>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The index selectName returns (0 to 3) is the position in this list, and it matches both the
     * when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reply", "replyDesc", "topic", "topicDesc")

    /**
     * One adapter serves all four keys, because every value is a String or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reply")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77858, arrayOf<Class<*>>(),
                String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "QuestionAnswerListViewModel.TextData" + ')'
    }

    override fun fromJson(reader: JsonReader): QuestionAnswerListViewModel.TextData {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77859,
                arrayOf<Class<*>>(JsonReader::class.java), QuestionAnswerListViewModel.TextData::class.java)
        // A supported PatchProxy result replaces the parsing below; toString and toJson carry the
        // same guard.
        if (proxyResult.isSupported) {
            return proxyResult.result as QuestionAnswerListViewModel.TextData
        }
        reader.beginObject()
        var reply0: String? = null
        var replyDesc1: String? = null
        var topic2: String? = null
        var topicDesc3: String? = null
        // Bit n records that key n was present; a JSON null still counts as present and clears
        // that field.
        var mask0 = 0

        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            when (selected) {
                -1 -> {
                    // Unrecognised keys are dropped together with their values instead of causing
                    // an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reply0 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or (1)
                }
                1 -> {
                    replyDesc1 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 1)
                }
                2 -> {
                    topic2 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 2)
                }
                3 -> {
                    topicDesc3 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 3)
                }
            }
        }
        reader.endObject()
        // Example: {"topic":"x","other":1} sets only bit 2, so result.topic = "x", and reply,
        // replyDesc and topicDesc keep whatever TextData() assigned them.
        val result = QuestionAnswerListViewModel.TextData()
        (if (mask0 and 0x1 == 0) result.reply else reply0).also({ result.reply = it })
        (if (mask0 and (1 shl 1) == 0) result.replyDesc else replyDesc1).also({ result.replyDesc = it })
        (if (mask0 and (1 shl 2) == 0) result.topic else topic2).also({ result.topic = it })
        (if (mask0 and (1 shl 3) == 0) result.topicDesc else topicDesc3).also({ result.topicDesc = it })
        return result
    }

    override fun toJson(writer: JsonWriter, value_: QuestionAnswerListViewModel.TextData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77860,
                        arrayOf<Class<*>>(JsonWriter::class.java, QuestionAnswerListViewModel.TextData::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // A null TextData throws instead of producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still written, so the output always has all four keys in this order.
        writer.beginObject()
        writer.name("reply")
        this.nullableStringAdapter.toJson(writer, value_.reply)
        writer.name("replyDesc")
        this.nullableStringAdapter.toJson(writer, value_.replyDesc)
        writer.name("topic")
        this.nullableStringAdapter.toJson(writer, value_.topic)
        writer.name("topicDesc")
        this.nullableStringAdapter.toJson(writer, value_.topicDesc)
        writer.endObject()
    }
}
