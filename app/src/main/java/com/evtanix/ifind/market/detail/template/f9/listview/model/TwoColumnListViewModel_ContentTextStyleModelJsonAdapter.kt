/*
 * Converts TwoColumnListViewModel.ContentTextStyleModel to and from a JSON object with the keys
 * align, color, darkColor, fontSize and fontStyle. Only two nested adapters are kept: one boxed
 * Int adapter for the three numeric keys and one String adapter for the two colour keys. Every
 * public method first offers the call to PatchProxy and returns its result when the proxy reports
 * it supported. fromJson records which keys arrived and applies only those over a freshly
 * constructed model, while toJson writes all five keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class TwoColumnListViewModel_ContentTextStyleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwoColumnListViewModel.ContentTextStyleModel>() {
    /**
     * The index that selectName returns follows this order, so 0 is align and 4 is fontStyle in
     * the when below; the two lists must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("align", "color",
            "darkColor", "fontSize", "fontStyle")

    /**
     * Int::class.javaObjectType asks for the boxed Integer, so a JSON null can be read as null;
     * this one adapter serves align, fontSize and fontStyle alike.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "align")

    /**
     * Shared by color and darkColor; the field name passed in labels the lookup and does not
     * restrict which keys use the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "color")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77867, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as String)
        }
        return "GeneratedJsonAdapter(TwoColumnListViewModel.ContentTextStyleModel)"
    }

    @Throws(IOException::class)
    override fun fromJson(
        reader: JsonReader
    ): TwoColumnListViewModel.ContentTextStyleModel {
        // When PatchProxy reports the call supported, its returned object is cast and used as the
        // result, and no JSON is read here.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 77868, arrayOf<Class<*>>(JsonReader::class.java), TwoColumnListViewModel.ContentTextStyleModel::class.java)
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as TwoColumnListViewModel.ContentTextStyleModel)
        }
        reader.beginObject()
        var align: Int? = null
        var color: String? = null
        var darkColor: String? = null
        var fontSize: Int? = null
        var fontStyle: Int? = null
        // Each flag marks that its key appeared, even with a null value, so an explicit null is
        // kept apart from a missing key.
        var alignSet: Boolean = false
        var colorSet: Boolean = false
        var darkColorSet: Boolean = false
        var fontSizeSet: Boolean = false
        var fontStyleSet: Boolean = false
        while (reader.hasNext()) {
            // Moshi's JsonReader also parses a quoted integer, so "fontSize":"14" reads as 14,
            // while 14.5 is not an integer and makes the read fail.
            when (reader.selectName(this.options)) {
                0 -> {
                    align = nullableIntAdapter.fromJson(reader)
                    alignSet = true
                }
                1 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    colorSet = true
                }
                2 -> {
                    darkColor= nullableStringAdapter.fromJson(reader)
                    darkColorSet = true
                }
                3 -> {
                    fontSize  = nullableIntAdapter.fromJson(reader)
                    fontSizeSet = true
                }
                4 -> {
                    fontStyle = nullableIntAdapter.fromJson(reader)
                    fontStyleSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields whose keys were absent keep the constructor's values; for {"color":"x"} only
        // color is replaced and the other four stay as initialised.
        return TwoColumnListViewModel.ContentTextStyleModel().apply {
            this.align = if (alignSet) align else this.align
            this.color = if (colorSet) color else this.color
            this.darkColor = if (darkColorSet) darkColor else this.darkColor
            this.fontSize = if (fontSizeSet) fontSize else this.fontSize
            this.fontStyle = if (fontStyleSet) fontStyle else this.fontStyle
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: TwoColumnListViewModel.ContentTextStyleModel?
    ) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77869, arrayOf<Class<*>>(JsonWriter::class.java, TwoColumnListViewModel.ContentTextStyleModel::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // A null model throws here; nothing is written to the writer before the check.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written on every call, in the same order as the options list, with
        // null fields passed to their adapter unchanged.
        writer.beginObject()
        writer.name("align")
        nullableIntAdapter.toJson(writer, value_.align)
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
        /**
         * Static field shared by all instances of this adapter and handed to every PatchProxy
         * call; this class never assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
