/*
 * Serializes HXMarqueeTextViewModel.Style.TextStyle, a flat object of five string fields: color,
 * darkColor, fontSize, fontStyle and textAlignment. Parsing keeps one value and one seen flag per
 * key. After the closing brace it builds a default TextStyle and overwrites only the fields whose
 * keys appeared, so missing keys keep their defaults and explicit nulls clear them. Writing emits
 * all five names in a fixed order. A single String adapter handles every field, and each method
 * yields to PatchProxy's result when that call reports isSupported.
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

class HXMarqueeTextViewModel_Style_TextStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HXMarqueeTextViewModel.Style.TextStyle?>() {
    /**
     * The position of each name is its branch number in fromJson, from color at 0 to textAlignment
     * at 4; any change here must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "darkColor", "fontSize", "fontStyle", "textAlignment")

    /**
     * Shared by all five fields, since each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "color")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HXMarqueeTextViewModel.Style.TextStyle {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(reader), this, HXMarqueeTextViewModel_Style_TextStyleJsonAdapter.changeQuickRedirect,
                false, 77984, arrayOf<Class<*>>(JsonReader::class.java), HXMarqueeTextViewModel.Style.TextStyle::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as HXMarqueeTextViewModel.Style.TextStyle
        }
        var color: String? = null
        // A non-object token here throws, so a TextStyle must arrive as a JSON object.
        reader.beginObject()
        var darkColor: String? = null
        var fontSize: String? = null
        var fontStyle: String? = null
        var textAlignment: String? = null
        // Flags start false and flip only when their key is read, which is what lets absent keys
        // keep constructor defaults.
        var colorSet: Boolean = false
        var darkColorSet: Boolean = false
        var fontSizeSet: Boolean = false
        var fontStyleSet: Boolean = false
        var textAlignmentSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 ->  {
                    // Any unrecognised key is dropped, name and value alike, and does not affect
                    // the result.
                    reader.skipName()
                    reader.skipValue()
                }
            //color
                0 ->  {
                    // If color appears twice, the second read replaces the first.
                    color = this.nullableStringAdapter.fromJson(reader)
                    colorSet = true
                }
            //darkColor
                1 ->  {
                    darkColor = this.nullableStringAdapter.fromJson(reader)
                    darkColorSet = true
                }
            //fontSize
                2 ->  {
                    fontSize = this.nullableStringAdapter.fromJson(reader)
                    fontSizeSet = true
                }
            //fontStyle
                3 ->  {
                    fontStyle = this.nullableStringAdapter.fromJson(reader)
                    fontStyleSet = true
                }
            //textAlignment
                4 ->  {
                    textAlignment = this.nullableStringAdapter.fromJson(reader)
                    textAlignmentSet = true
                }
            }
        }
        reader.endObject()
        // Example: {"color":"red","fontSize":null,"x":1} gives color "red" and fontSize null,
        // skips x, and leaves darkColor, fontStyle and textAlignment as TextStyle() set them.
        val result: HXMarqueeTextViewModel.Style.TextStyle = HXMarqueeTextViewModel.Style.TextStyle()
        val localcolor: String? = if (!colorSet) result.color else color
        val localdarkColor: String? = if (!darkColorSet) result.darkColor else darkColor
        val localfontSize: String? = if (!fontSizeSet) result.fontSize else fontSize
        val localfontStyle: String? = if (!fontStyleSet) result.fontStyle else fontStyle
        val localtextAlignment: String? = if (!textAlignmentSet) result.textAlignment else textAlignment
        // Assignments run only after the whole object has been read, so a parse failure part-way
        // leaves no partly filled result.
        result.color = localcolor
        result.darkColor = localdarkColor
        result.fontSize = localfontSize
        result.fontStyle = localfontStyle
        result.textAlignment = localtextAlignment
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HXMarqueeTextViewModel.Style.TextStyle?) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, HXMarqueeTextViewModel_Style_TextStyleJsonAdapter.changeQuickRedirect,
        false, 77985, arrayOf<Class<*>>(JsonWriter::class.java, HXMarqueeTextViewModel.Style.TextStyle::class.java), Void.TYPE)
        if (patchProxy.isSupported) {
            return
        }
        if (value_ == null) {
            // A null value throws NullPointerException with this message rather than writing a
            // JSON null.
            Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is named and written, whether or not it holds a value.
        writer.beginObject()
        writer.name("color")
        this.nullableStringAdapter.toJson(writer, value_!!.color)
        writer.name("darkColor")
        this.nullableStringAdapter.toJson(writer, value_!!.darkColor)
        writer.name("fontSize")
        this.nullableStringAdapter.toJson(writer, value_!!.fontSize)
        writer.name("fontStyle")
        this.nullableStringAdapter.toJson(writer, value_!!.fontStyle)
        writer.name("textAlignment")
        this.nullableStringAdapter.toJson(writer, value_!!.textAlignment)
        writer.endObject()
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, HXMarqueeTextViewModel_Style_TextStyleJsonAdapter.changeQuickRedirect, false, 77983,
                arrayOf<Class<*>>(), String::class.java)
        return if (patchProxy.isSupported) {
            patchProxy.result as String
        } else {
            // 60 is exactly the built length: 21 prefix characters, 38 for the type name and 1 for
            // the parenthesis.
            val sb: StringBuilder = StringBuilder(60)
            sb.append("GeneratedJsonAdapter(")
            sb.append("HXMarqueeTextViewModel.Style.TextStyle")
            sb.append(')')
            sb.toString()
        }
    }

    companion object {
        /**
         * A single static field per adapter class, passed into every PatchProxy call the class
         * makes.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
