/*
 * Moshi adapter for HXPieChartHoleModel: fromJson reads an object whose "subtitle" and "title"
 * keys each hold a TextStyleModel, and toJson writes both keys back in that order. Each method
 * first lets a Robust patch replace it through PatchProxy. One nullable TextStyleModel adapter
 * serves both properties.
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
import java.io.IOException

class HXPieChartHoleModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<HXPieChartHoleModel>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Index 0 is "subtitle" and index 1 is "title"; the when branches in fromJson depend on these
     * positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "title")

    private val nullableTextStyleModelAdapter: JsonAdapter<TextStyleModel?> = moshi.adapter(TextStyleModel::class.java, emptySet(), "subTitle")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 77935, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // 41 = 21 for "GeneratedJsonAdapter(" + 19 for the model name + 1 for ')'.
        val capacity = 41
        val builder = StringBuilder(capacity)
        builder.append("GeneratedJsonAdapter(").append("HXPieChartHoleModel").append(')')
        return builder.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): HXPieChartHoleModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 77936, arrayOf<Class<*>>(JsonReader::class.java), HXPieChartHoleModel::class.java)
        if (result.isSupported) {
            return result.result as HXPieChartHoleModel
        }
        reader.beginObject()

        var subTitle: TextStyleModel? = null
        // The Set flags tell an explicit JSON null apart from a missing key: only a key that was
        // present overwrites the constructor default.
        var subTitleSet = false
        var title: TextStyleModel? = null
        var titleSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here yields null and is accepted, unlike the required title in
                    // the header value adapter.
                    subTitle = nullableTextStyleModelAdapter.fromJson(reader)
                    subTitleSet = true
                }
                1 -> {
                    title = nullableTextStyleModelAdapter.fromJson(reader)
                    titleSet = true
                }
            }
        }
        reader.endObject()
        return HXPieChartHoleModel().apply {
            // Example: {"title":{...}} sets only title and leaves subTitle as
            // HXPieChartHoleModel() initialises it, which is null.
            this.subTitle = if (subTitleSet) subTitle else this.subTitle
            this.title = if (titleSet) title else this.title

        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HXPieChartHoleModel?) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 77937, arrayOf<Class<*>>(JsonWriter::class.java, HXPieChartHoleModel::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("subtitle")
        // A null style is passed on to the nested adapter, so the key is written with a null
        // value; the writer's serializeNulls setting decides whether that entry survives.
        nullableTextStyleModelAdapter.toJson(writer, value_.subTitle)
        writer.name("title")
        nullableTextStyleModelAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
