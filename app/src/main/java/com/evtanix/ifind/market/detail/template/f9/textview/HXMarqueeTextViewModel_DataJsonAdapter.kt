/*
 * Reads and writes HXMarqueeTextViewModel.Data as a JSON object whose only known key is text,
 * holding a string. fromJson skips every other key and, through a seen flag, keeps the
 * constructor's default text when the key is absent. toJson always names text. As in the sibling
 * adapters, PatchProxy is consulted first and its result, when supported, replaces the body.
 */
package com.evtanix.ifind.market.detail.template.f9.textview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Objects

class HXMarqueeTextViewModel_DataJsonAdapter (
    moshi: Moshi
) : JsonAdapter<HXMarqueeTextViewModel.Data>() {
    /**
     * Index 0 of these options is the text branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "text")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HXMarqueeTextViewModel.Data {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(reader), this, HXMarqueeTextViewModel_DataJsonAdapter.changeQuickRedirect,
                false, 77978, arrayOf<Class<*>>(JsonReader::class.java), HXMarqueeTextViewModel.Data::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as HXMarqueeTextViewModel.Data
        }
        var text: String? = null
        // beginObject fails with a Moshi exception if the next token is not an object, so a bare
        // value here is rejected.
        reader.beginObject()
        var textSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 ->  {
                    // Unknown keys, such as "size" in {"size":3,"text":"a"}, are skipped name and
                    // value together.
                    reader.skipName()
                    reader.skipValue()
                }
            // text
                0 ->  {
                    // A JSON null reads as a null String and still sets textSet, so it replaces
                    // the default.
                    text = this.nullableStringAdapter.fromJson(reader)
                    textSet = true
                }
            }
        }
        reader.endObject()
        val result: HXMarqueeTextViewModel.Data = HXMarqueeTextViewModel.Data()
        // For {} textSet stays false and text keeps whatever the no-arg constructor assigned; for
        // {"text":"a"} it becomes "a".
        val localtext: String? = if (!textSet) result.text else text
        result.text = localtext
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HXMarqueeTextViewModel.Data?) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, HXMarqueeTextViewModel_DataJsonAdapter.changeQuickRedirect,
        false, 77979, arrayOf<Class<*>>(JsonWriter::class.java, HXMarqueeTextViewModel.Data::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        if (value_ == null) {
            // Throws NullPointerException for a null value; wrapping the adapter with nullSafe()
            // handles null before this method runs.
            Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        this.nullableStringAdapter.toJson(writer, value_!!.text)
        writer.endObject()
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, HXMarqueeTextViewModel_DataJsonAdapter.changeQuickRedirect, false, 77977,
                arrayOf<Class<*>>(), String::class.java)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else {
            // 49 equals 21 prefix characters, 27 for the type name and 1 closing parenthesis.
            val sb: StringBuilder = StringBuilder(49)
            sb.append("GeneratedJsonAdapter(")
            sb.append("HXMarqueeTextViewModel.Data")
            sb.append(')')
            sb.toString()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
