/*
 * Moshi adapter for HXPieChartStyleModel that reads and writes its five properties, delegating
 * each to a nested adapter: parameterised ArrayList adapters for colors and list, a TextStyleModel
 * adapter for headerTitle, the HXPieChartHoleModel adapter for holeContent and a String adapter
 * for listMaxHeight. fromJson collects each value together with a present flag, then copies only
 * present values onto a freshly constructed model. toJson emits all five keys in a fixed order.
 * Every public method first lets a Robust patch take over through PatchProxy.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.ArrayList

class HXPieChartStyleModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<HXPieChartStyleModel>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Positions 0 to 4 map colors, headerTitle, holeContent, list and listMaxHeight to the when
     * branches in fromJson, so adding a key means updating both this list and those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colors", "headerTitle", "holeContent", "list", "listMaxHeight")

    /**
     * Types.newParameterizedType keeps the element type, so each array item is decoded as
     * HXPieChartColorModel rather than as a generic map.
     */
    private val nullableArrayListOfHXPieChartColorModelAdapter: JsonAdapter<ArrayList<HXPieChartColorModel>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, HXPieChartColorModel::class.java), emptySet(), "colors")

    private val nullableTextStyleModelAdapter: JsonAdapter<TextStyleModel?> = moshi.adapter(TextStyleModel::class.java, emptySet(), "headerTitle")

    private val nullableHXPieChartHoleModelAdapter: JsonAdapter<HXPieChartHoleModel?> = moshi.adapter(HXPieChartHoleModel::class.java, emptySet(), "holeContent")

    /**
     * Items are built as ListTextStyleModel, so each row keeps its widthRatio in addition to the
     * inherited TextStyleModel fields.
     */
    private val nullableArrayListOfListTextStyleModelAdapter: JsonAdapter<ArrayList<HXPieChartStyleModel.ListTextStyleModel>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, HXPieChartStyleModel.ListTextStyleModel::class.java), emptySet(), "list")

    /**
     * listMaxHeight stays a raw string here; nothing in this adapter converts it to a number.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "listMaxHeight")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 77938, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // 42 = 21 for "GeneratedJsonAdapter(" + 20 for "HXPieChartStyleModel" + 1 for ')'.
        val capacity = 42
        val builder = StringBuilder(capacity)
        builder.append("GeneratedJsonAdapter(").append("HXPieChartStyleModel").append(')')
        return builder.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HXPieChartStyleModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 77939, arrayOf<Class<*>>(JsonReader::class.java), HXPieChartStyleModel::class.java)
        if (result.isSupported) {
            return result.result as HXPieChartStyleModel
        }
        reader.beginObject()

        var colors: ArrayList<HXPieChartColorModel>? = null
        var colorsSet = false
        var headerTitle: TextStyleModel? = null
        var headerTitleSet = false
        var holeContent: HXPieChartHoleModel? = null
        var holeContentSet = false
        var list: ArrayList<HXPieChartStyleModel.ListTextStyleModel>? = null
        var listSet = false
        var listMaxHeight: String? = null
        var listMaxHeightSet = false
        // Keys may come in any order, and a repeated key simply overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys are skipped together with their values, including nested
                    // objects or arrays.
                    reader.skipValue()
                }
                0 -> {
                    colors = nullableArrayListOfHXPieChartColorModelAdapter.fromJson(reader)
                    colorsSet = true
                }
                1 -> {
                    headerTitle = nullableTextStyleModelAdapter.fromJson(reader)
                    headerTitleSet = true
                }
                2 -> {
                    holeContent = nullableHXPieChartHoleModelAdapter.fromJson(reader)
                    holeContentSet = true
                }
                3 -> {
                    list = nullableArrayListOfListTextStyleModelAdapter.fromJson(reader)
                    listSet = true
                }
                4 -> {
                    listMaxHeight = nullableStringAdapter.fromJson(reader)
                    listMaxHeightSet = true
                }
            }
        }
        reader.endObject()
        return HXPieChartStyleModel().apply {
            // Example: {"colors":null,"listMaxHeight":"200"} sets colors to null and listMaxHeight
            // to "200", while headerTitle, holeContent and list keep their null defaults.
            this.colors = if (colorsSet) colors else this.colors
            this.headerTitle = if (headerTitleSet) headerTitle else this.headerTitle
            this.holeContent = if (holeContentSet) holeContent else this.holeContent
            this.list = if (listSet) list else this.list
            this.listMaxHeight = if (listMaxHeightSet) listMaxHeight else this.listMaxHeight

        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HXPieChartStyleModel?) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 77940, arrayOf<Class<*>>(JsonWriter::class.java, HXPieChartStyleModel::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("colors")
        nullableArrayListOfHXPieChartColorModelAdapter.toJson(writer, value_.colors)
        writer.name("headerTitle")
        nullableTextStyleModelAdapter.toJson(writer, value_.headerTitle)
        writer.name("holeContent")
        nullableHXPieChartHoleModelAdapter.toJson(writer, value_.holeContent)
        writer.name("list")
        nullableArrayListOfListTextStyleModelAdapter.toJson(writer, value_.list)
        writer.name("listMaxHeight")
        // Every key is written even when its value is null; the writer's serializeNulls setting
        // decides whether those null entries appear in the output.
        nullableStringAdapter.toJson(writer, value_.listMaxHeight)
        writer.endObject()
    }
}
