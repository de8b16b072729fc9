/*
 * Moshi adapter for TextStyleModel. fromJson walks the object and matches each name against a
 * fixed option list by index. It reads each value with a nullable String or Int adapter and
 * records which keys appeared. It then builds a default model and overwrites only the fields that
 * were present. toJson writes the four keys in the same order through the same two adapters, and
 * rejects a null top-level value. Every override defers to PatchProxy first when a patch reports
 * support.
 */
package com.evtanix.hexinuilib.component.text

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TextStyleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextStyleModel>() {
    /**
     * selectName returns a position in this list, so branches 0 to 3 below depend on this exact
     * order. A new key must be appended here and given its own branch.
     */
    private val options =
        JsonReader.Options.of(
            "color",
            "darkColor",
            "fontSize",
            "fontStyle"
        )

    /**
     * One adapter serves both color and darkColor.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "color"
    )

    /**
     * javaObjectType requests the boxed Integer type, so a JSON null reads as null rather than
     * failing. It is shared by fontSize and fontStyle.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "fontSize"
    )

    @ExperimentalStdlibApi
    override fun toString(): String {
        val patch1 = PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,56699, arrayOf<Class<*>>(),String::class.java)
        if (patch1.isSupported){
            return patch1.result as String
        }
        // The capacity is exact: "GeneratedJsonAdapter(" is 21 characters, "TextStyleModel" is 14
        // and ")" is 1, for 36 in total.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("TextStyleModel")
            append(')')
        }
    }

    override fun fromJson(
        reader: JsonReader
    ): TextStyleModel {
        val patch = PatchProxy.proxy(arrayOf(reader),this,changeQuickRedirect,false,56700, arrayOf<Class<*>>(JsonReader::class.java),TextStyleModel::class.java)
        if (patch.isSupported){
            return patch.result as TextStyleModel
        }
        // Each Set flag tells "key present with null" apart from "key absent", which the value
        // alone can't show.
        var color: String? = null
        var colorSet = false
        var darkColor: String? = null
        var darkColorSet = false
        var fontSize: Int? = null
        var fontSizeSet = false
        var fontStyle: Int? = null
        var fontStyleSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key appears twice, the later value wins, because each branch simply
                    // overwrites.
                    color = nullableStringAdapter.fromJson(reader)
                    colorSet = true
                }
                1 -> {
                    darkColor = nullableStringAdapter.fromJson(reader)
                    darkColorSet = true
                }
                2 -> {
                    fontSize = nullableIntAdapter.fromJson(reader)
                    fontSizeSet = true
                }
                3 -> {
                    fontStyle = nullableIntAdapter.fromJson(reader)
                    fontStyleSet = true
                }
            }
        }
        reader.endObject()
        // For example, input {"fontSize":null} gives color "", darkColor "", fontStyle 0 and
        // fontSize null, since only fontSize's flag was set.
        return TextStyleModel().also {
            it.color = if (colorSet) color else it.color
            it.darkColor = if (darkColorSet) darkColor else it.darkColor
            it.fontSize = if (fontSizeSet) fontSize else it.fontSize
            it.fontStyle = if (fontStyleSet) fontStyle else it.fontStyle
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TextStyleModel?
    ) {
        val patch = PatchProxy.proxy(arrayOf(writer,value_),this,changeQuickRedirect,false,56701,arrayOf<Class<*>>(JsonWriter::class.java,TextStyleModel::class.java),Void.TYPE)
        if (patch.isSupported){
            return
        }
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // The keys are written in the same order as options, so the output reads straight back
        // through fromJson.
        writer.beginObject()
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)

        writer.name("darkColor")
        nullableStringAdapter.toJson(writer, value_.darkColor)

        writer.name("fontSize")
        nullableIntAdapter.toJson(writer, value_.fontSize)

        writer.name("fontStyle")
        nullableIntAdapter.toJson(writer, value_.fontStyle)

        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
