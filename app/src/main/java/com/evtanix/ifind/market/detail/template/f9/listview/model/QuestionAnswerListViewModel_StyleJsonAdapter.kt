/*
 * Reads and writes QuestionAnswerListViewModel.Style as a JSON object with five keys, and hands
 * each value to a Moshi adapter for its declared type. fromJson reads the keys in any order into
 * locals and sets one mask bit per key it sees. It then builds a Style and overwrites only the
 * fields whose bit is set, so absent keys keep the values given by Style's constructor. toJson
 * writes all five keys in a fixed order. Every override first lets PatchProxy answer the call.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.evtanix.hexinuilib.component.text.ExpandTextModel
import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QuestionAnswerListViewModel_StyleJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionAnswerListViewModel.Style>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Key order matters: selectName returns the position in this list, and fromJson's when
     * branches and mask bits 0 to 4 follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("listStyle", "reply", "replyDesc", "topic", "topicDesc")

    private val nullableListStyleAdapter: JsonAdapter<BaseListViewModel.ListStyle?> =
            moshi.adapter(BaseListViewModel.ListStyle::class.java, emptySet(), "listStyle")

    /**
     * 问答样式，值为【StyleModel】
     */
    private val nullableStyleModelAdapter: JsonAdapter<ExpandTextModel.StyleModel?> =
            moshi.adapter(ExpandTextModel.StyleModel::class.java, emptySet(), "reply")

    /**
     * 值为【TextStyleModel】
     */
    private val nullableTextStyleModelAdapter: JsonAdapter<TextStyleModel?> =
            moshi.adapter(TextStyleModel::class.java, emptySet(), "replyDesc")

    override fun toString(): String {
        // If PatchProxy reports the call as supported, its result is returned and the body below
        // does not run; the same guard opens fromJson and toJson.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77855, arrayOf<Class<*>>(),
                String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "QuestionAnswerListViewModel.Style" + ')'
    }

    /**
     * A key that is present with a null value still sets its bit, so the field ends up null; a key
     * that is absent leaves the field at its constructed value.
     */
    override fun fromJson(reader: JsonReader): QuestionAnswerListViewModel.Style {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77856,
                arrayOf<Class<*>>(JsonReader::class.java), QuestionAnswerListViewModel.Style::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as QuestionAnswerListViewModel.Style
        }
        reader.beginObject()
        var listStyle0: BaseListViewModel.ListStyle? = null
        var reply1: ExpandTextModel.StyleModel? = null
        var replyDesc2: TextStyleModel? = null
        var topic3: ExpandTextModel.StyleModel? = null
        var topicDesc4: TextStyleModel? = null
        // Bit n is set once the key at index n of options has been read, whatever its value.
        var mask0 = 0

        while (reader.hasNext()) {
            val selected = reader.selectName(options)
            when (selected) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    listStyle0 = this.nullableListStyleAdapter.fromJson(reader)
                    mask0 = mask0 or (1)
                }
                1 -> {
                    reply1 = this.nullableStyleModelAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 1)
                }
                2 -> {
                    replyDesc2 = this.nullableTextStyleModelAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 2)
                }
                3 -> {
                    // topic reuses the reply adapter because both hold ExpandTextModel.StyleModel;
                    // topicDesc likewise reuses the replyDesc adapter.
                    topic3 = this.nullableStyleModelAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 3)
                }
                4 -> {
                    topicDesc4 = this.nullableTextStyleModelAdapter.fromJson(reader)
                    mask0 = mask0 or (1 shl 4)
                }
            }
        }
        reader.endObject()
        // Example: mask0 = 0b00101 means listStyle and replyDesc were read, so only those two are
        // assigned, while reply, topic and topicDesc keep what Style() gave them.
        val result = QuestionAnswerListViewModel.Style()
        (if (mask0 and 0x1 == 0) result.listStyle else listStyle0).also({ result.listStyle = it })
        (if (mask0 and (1 shl 1) == 0) result.reply else reply1).also({ result.reply = it })
        (if (mask0 and (1 shl 2) == 0) result.replyDesc else replyDesc2).also({ result.replyDesc = it })
        (if (mask0 and (1 shl 3) == 0) result.topic else topic3).also({ result.topic = it })
        (if (mask0 and (1 shl 4) == 0) result.topicDesc else topicDesc4).also({ result.topicDesc = it })
        return result
    }

    override fun toJson(writer: JsonWriter, value_: QuestionAnswerListViewModel.Style?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77857,
                        arrayOf<Class<*>>(JsonWriter::class.java, QuestionAnswerListViewModel.Style::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // Null is rejected rather than written as JSON null; callers that need null output use the
        // nullSafe() wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written in options order, even when a field is null, and each
        // value goes through the same adapter used to read it.
        writer.beginObject()
        writer.name("listStyle")
        this.nullableListStyleAdapter.toJson(writer, value_.listStyle)
        writer.name("reply")
        this.nullableStyleModelAdapter.toJson(writer, value_.reply)
        writer.name("replyDesc")
        this.nullableTextStyleModelAdapter.toJson(writer, value_.replyDesc)
        writer.name("topic")
        this.nullableStyleModelAdapter.toJson(writer, value_.topic)
        writer.name("topicDesc")
        this.nullableTextStyleModelAdapter.toJson(writer, value_.topicDesc)
        writer.endObject()
    }
}
