/*
 * Maps HXMarqueeTextViewModel.Style to a JSON object with marqueeType and rate as strings and text
 * as a nested TextStyle object. fromJson reads the keys in any order, skips the rest, and tracks
 * which ones appeared, then copies only those onto a default-constructed Style. toJson writes all
 * three keys every time, delegating the nested object to the TextStyle adapter Moshi supplies.
 * Every method is first routed through PatchProxy, whose supported result wins over the body.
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

class HXMarqueeTextViewModel_StyleJsonAdapter (
    moshi: Moshi
) : JsonAdapter<HXMarqueeTextViewModel.Style?>() {
    /**
     * Order matters: marqueeType is 0, rate 1 and text 2 in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("marqueeType", "rate", "text")

    /**
     * This one String adapter reads and writes both marqueeType and rate; the field name given
     * here does not tie it to one key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "marqueeType")

    private val nullableTextStyleAdapter: JsonAdapter<HXMarqueeTextViewModel.Style.TextStyle?> =
            moshi.adapter(HXMarqueeTextViewModel.Style.TextStyle::class.java, emptySet(), "text")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HXMarqueeTextViewModel.Style {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(reader), this, HXMarqueeTextViewModel_StyleJsonAdapter.changeQuickRedirect,
                false, 77981, arrayOf<Class<*>>(JsonReader::class.java), HXMarqueeTextViewModel.Style::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as HXMarqueeTextViewModel.Style
        }
        // beginObject requires an object token here, so input that is not a JSON object makes this
        // call throw.
        reader.beginObject()
        var marqueeType: String? = null
        var rate: String? = null
        var text: HXMarqueeTextViewModel.Style.TextStyle? = null
        // Each flag records that its key was present, even when its value was null.
        var marqueeTypeSet: Boolean = false
        var rateSet: Boolean = false
        var textSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Names outside options are discarded with their full value so parsing
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            //marqueeType
                0 -> {
                    // Repeated keys simply overwrite the earlier value.
                    marqueeType = this.nullableStringAdapter.fromJson(reader)
                    marqueeTypeSet = true
                }
            //rate
                1 -> {
                    rate = this.nullableStringAdapter.fromJson(reader)
                    rateSet = true
                }
            //text
                2 -> {
                    text = this.nullableTextStyleAdapter.fromJson(reader)
                    textSet = true
                }
            }
        }
        reader.endObject()
        // Example: {"rate":"2","extra":true} yields rate "2" while marqueeType and text keep the
        // defaults from Style().
        val result: HXMarqueeTextViewModel.Style = HXMarqueeTextViewModel.Style()
        val localmarqueeType: String? = if (!marqueeTypeSet) result.marqueeType else marqueeType
        val localrate: String? = if (!rateSet) result.rate else rate
        val localtext: HXMarqueeTextViewModel.Style.TextStyle? = if (!textSet) result.text else text
        result.marqueeType = localmarqueeType
        result.rate = localrate
        result.text = localtext
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HXMarqueeTextViewModel.Style?) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, HXMarqueeTextViewModel_StyleJsonAdapter.changeQuickRedirect,
        false, 77982, arrayOf<Class<*>>(JsonWriter::class.java, HXMarqueeTextViewModel.Style::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        if (value_ == null) {
            // A null Style makes requireNonNull throw, so callers must use nullSafe() to write
            // one.
            Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order regardless of which fields are null.
        writer.beginObject()
        writer.name("marqueeType")
        this.nullableStringAdapter.toJson(writer, value_!!.marqueeType)
        writer.name("rate")
        this.nullableStringAdapter.toJson(writer, value_!!.rate)
        writer.name("text")
        this.nullableTextStyleAdapter.toJson(writer, value_!!.text)
        writer.endObject()
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, HXMarqueeTextViewModel_StyleJsonAdapter.changeQuickRedirect, false, 77980,
                arrayOf<Class<*>>(), String::class.java)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else {
            // 50 is exact: 21 for the prefix, 28 for the type name, 1 for ')'.
            val sb: StringBuilder = StringBuilder(50)
            sb.append("GeneratedJsonAdapter(")
            sb.append("HXMarqueeTextViewModel.Style")
            sb.append(')')
            sb.toString()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
