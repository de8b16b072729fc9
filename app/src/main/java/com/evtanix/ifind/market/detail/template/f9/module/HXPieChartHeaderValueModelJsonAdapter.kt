/*
 * Converts between JSON and HXPieChartHeaderValueModel with Moshi: fromJson reads one object,
 * keeps only its "title" key and builds a fresh model, and toJson writes that key back. Each
 * method first asks Robust's PatchProxy whether a patch takes over the call and, if so, returns
 * the patch's result.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class HXPieChartHeaderValueModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<HXPieChartHeaderValueModel>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val options: JsonReader.Options = JsonReader.Options.of("title")

    /**
     * A JSON null still comes back from this adapter as null, which is why fromJson checks the
     * result itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 77930, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // 48 = 21 characters of "GeneratedJsonAdapter(" + 26 of the model name + 1 for ')', so the
        // builder never has to grow.
        val capacity = 48
        val builder = StringBuilder(capacity)
        builder.append("GeneratedJsonAdapter(").append("HXPieChartHeaderValueModel").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): HXPieChartHeaderValueModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 77931, arrayOf<Class<*>>(JsonReader::class.java), HXPieChartHeaderValueModel::class.java)
        if (result.isSupported) {
            return result.result as HXPieChartHeaderValueModel
        }
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key other than "title" is skipped together with its whole value, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // A title that is present but null is an error, unlike a missing title,
                        // which keeps the model's default below.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
            }
        }
        reader.endObject()
        return HXPieChartHeaderValueModel().apply {
            // title is non-null only if the key appeared, so an absent key leaves whatever
            // HXPieChartHeaderValueModel() sets by default.
            this.title = title ?: this.title
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HXPieChartHeaderValueModel?) {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 77932, arrayOf<Class<*>>(JsonWriter::class.java, HXPieChartHeaderValueModel::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
