/*
 * Reads and writes a pie-chart color object with Moshi, whose only recognised key is "color". The
 * constructor asks the given Moshi once for a nullable String adapter, and each fromJson and
 * toJson call reuses it. fromJson fills a fresh HXPieChartColorModel from a JSON object, and
 * toJson writes one back. Every method first hands its arguments to PatchProxy.proxy with
 * changeQuickRedirect, and returns that call's result instead of running its own body whenever the
 * result reports isSupported.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class HXPieChartColorModelJsonAdapter(moshi: Moshi) : JsonAdapter<HXPieChartColorModel>() {

    /**
     * selectName matches "color" to index 0 against this prebuilt table, and any other key yields
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "color")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 77920, arrayOfNulls<Class<*>>(0), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            // The capacity 42 is the exact length: 21 for the prefix, 20 for the class name and 1
            // for the closing parenthesis.
            buildString(42) {
                append("GeneratedJsonAdapter(")
                append("HXPieChartColorModel")
                append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): HXPieChartColorModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77921, arrayOf<Class<*>>(JsonReader::class.java), HXPieChartColorModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as HXPieChartColorModel
        } else {
            // colorSet tells an explicit JSON null apart from a missing key: {"color":null}
            // assigns null, while {} keeps whatever the no-arg constructor set. If a key repeats,
            // its last value wins.
            var colorSet = false

            var color: String? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        color = this.nullableStringAdapter.fromJson(reader)
                        colorSet = true
                    }
                }
            }
            reader.endObject()
            val result = HXPieChartColorModel()
            result.color = if (colorSet) {
                color
            } else {
                result.color
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: HXPieChartColorModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77922, arrayOf<Class<*>>(JsonWriter::class.java, HXPieChartColorModel::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Passing null fails here with a NullPointerException carrying this message.
            Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("color")
            this.nullableStringAdapter.toJson(writer, value_!!.color)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
