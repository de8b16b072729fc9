/*
 * Reads and writes one AITranslateItemDetail as a JSON object with the keys bg, ed, modal, pinyin,
 * spk and text. Five of the keys go through one shared nullable string adapter and spk goes
 * through a nullable Int adapter, both taken from Moshi at construction. fromJson tracks which
 * keys appeared and copies only those onto a new instance, so missing keys keep the class defaults
 * and explicit nulls overwrite them. toJson emits all six keys in the options order. Every
 * override first asks PatchProxy, via the shared changeQuickRedirect, whether to return a
 * replacement result instead.
 */
package com.evtanix.ifind.hxrecord.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AITranslateDetail_AITranslateItemDetailJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AITranslateDetail.AITranslateItemDetail>() {

    /**
     * selectName maps bg to 0 through text to 5, and the when branches in fromJson rely on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bg", "ed", "modal", "pinyin",
        "spk", "text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "bg")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null for spk becomes null
     * instead of failing as a primitive int read would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "spk")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 62954,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 61 is the exact result length: 21 for the prefix, 39 for the nested class name and 1 for
        // the parenthesis.
        return buildString(61) {
            append("GeneratedJsonAdapter(").append("AITranslateDetail.AITranslateItemDetail").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AITranslateDetail.AITranslateItemDetail {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false,
            62955, arrayOf<Class<*>>(JsonReader::class.java), AITranslateDetail.AITranslateItemDetail::class.java)
        if (result.isSupported) {
            return result.result as AITranslateDetail.AITranslateItemDetail
        }

        return with(reader) {
                beginObject()
                var bg: String? = null
                var ed: String? = null
                var modal: String? = null
                var pinyin: String? = null
                var spk: Int? = null
                var text: String? = null
                // Every field here is nullable, so each one needs a flag to separate {"spk":null},
                // which sets spk to null, from an absent spk, which keeps the default.
                var bgSet = false
                var edSet = false
                var modalSet = false
                var pinyinSet = false
                var spkSet = false
                var textSet = false
                while (this.hasNext()) {
                    when (this.selectName(options)) {
                        -1 -> {
                            // Unknown name, skip it.
                            this.skipName()
                            // Skipping the value as well as the name keeps an unknown key,
                            // including one holding a nested object or array, from breaking the
                            // rest of the read.
                            this.skipValue()
                        }
                        0 -> {
                            bg = nullableStringAdapter.fromJson(this)
                            bgSet = true
                        }
                        1 -> {
                            ed = nullableStringAdapter.fromJson(this)
                            edSet = true
                        }
                        2 -> {
                            modal = nullableStringAdapter.fromJson(this)
                            modalSet = true
                        }
                        3 -> {
                            pinyin = nullableStringAdapter.fromJson(this)
                            pinyinSet = true
                        }
                        4 -> {
                            spk = nullableIntAdapter.fromJson(this)
                            spkSet = true
                        }
                        5 -> {
                            text = nullableStringAdapter.fromJson(this)
                            textSet = true
                        }
                    }
                }
                this.endObject()
                // Fields are assigned after construction, so this relies on the class having a
                // no-argument constructor and mutable properties.
                AITranslateDetail.AITranslateItemDetail().also {
                    it.bg = if (bgSet) bg else it.bg
                    it.ed = if (edSet) ed else it.ed
                    it.modal = if (modalSet) modal else it.modal
                    it.pinyin = if (pinyinSet) pinyin else it.pinyin
                    it.spk = if (spkSet) spk else it.spk
                    it.text = if (textSet) text else it.text
                }
            }

    }

    override fun toJson(writer: JsonWriter, value_: AITranslateDetail.AITranslateItemDetail?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 62956,
                arrayOf<Class<*>>(JsonWriter::class.java, AITranslateDetail.AITranslateItemDetail::class.java),
                Void.TYPE).isSupported) {
            return
        }

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null fields are passed to the adapters as they are, so a null spk or text is written as
        // a JSON null or dropped, depending on the writer's settings.
        writer.beginObject()
        writer.name("bg")
        nullableStringAdapter.toJson(writer, value_.bg)
        writer.name("ed")
        nullableStringAdapter.toJson(writer, value_.ed)
        writer.name("modal")
        nullableStringAdapter.toJson(writer, value_.modal)
        writer.name("pinyin")
        nullableStringAdapter.toJson(writer, value_.pinyin)
        writer.name("spk")
        nullableIntAdapter.toJson(writer, value_.spk)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
