/*
 * Converts CapitalFlowModel.NetInflowList to and from a JSON object with the four amount keys
 * day_20, day_3, day_5 and day_60, all through one adapter for primitive doubles. fromJson
 * collects each key it finds into a nullable local and rejects an explicit JSON null with an
 * exception. Afterwards it copies only the non-null locals onto a fresh instance, so absent keys
 * keep 0.0. toJson writes the four keys in a fixed order. As in the other adapters, PatchProxy may
 * answer any method first.
 */
package com.evtanix.ifind.market.detail.zijin.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.Objects

class CapitalFlowModel_NetInflowListJsonAdapter(moshi: Moshi) :
    JsonAdapter<CapitalFlowModel.NetInflowList>() {
    /**
     * Alphabetical string order puts "day_20" before "day_3"; indices 0 to 3 here must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "day_20",
        "day_3",
        "day_5",
        "day_60"
    )
    /**
     * Requesting the primitive double type means a JSON null is not accepted as a value for these
     * keys.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
        Double::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "day_20"
    )

    override fun toString(): kotlin.String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            79757,
            arrayOf<Class<*>>(),
            kotlin.String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as kotlin.String
        }
        // 52 matches the result length: 21 for the prefix, 30 for "CapitalFlowModel.NetInflowList"
        // and 1 for ")".
        val sb: StringBuilder = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(").append("CapitalFlowModel.NetInflowList")
            .append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): CapitalFlowModel.NetInflowList {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            79758,
            arrayOf<Class<*>>(JsonReader::class.java),
            CapitalFlowModel.NetInflowList::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CapitalFlowModel.NetInflowList
        }
        // Each local stays null until its key is read, which is how the end of the method tells a
        // missing key from a read value.
        var day_20: Double? = null
        var day_3: Double? = null
        var day_5: Double? = null
        var day_60: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A null read for this key ends parsing with the exception from
                // Util.unexpectedNull, which names "day_20" as both property and JSON key along
                // with the reader's path.
                0 -> day_20 = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("day_20", "day_20", reader)

                1 -> day_3 = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("day_3", "day_3", reader)

                2 -> day_5 = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("day_5", "day_5", reader)

                3 -> day_60 = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("day_60", "day_60", reader)
            }
        }
        reader.endObject()
        val result: CapitalFlowModel.NetInflowList =
            CapitalFlowModel.NetInflowList()
        // Example: {"day_3": 1.2, "other": 9} yields day_3 = 1.2, while day_20, day_5 and day_60
        // remain 0.0 from the class initializers.
        day_20?.let { result.day_20 = it }
        day_3?.let { result.day_3 = it }
        day_5?.let { result.day_5 = it }
        day_60?.let { result.day_60 = it }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CapitalFlowModel.NetInflowList?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(writer, value_),
            this,
            changeQuickRedirect,
            false,
            79759,
            arrayOf<Class<*>>(
                JsonWriter::class.java,
                CapitalFlowModel.NetInflowList::class.java
            ),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // A null value fails here with the given message before anything is written.
        Objects.requireNonNull(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("day_20")
        doubleAdapter.toJson(writer, value_!!.day_20)
        writer.name("day_3")
        doubleAdapter.toJson(writer, value_.day_3)
        writer.name("day_5")
        doubleAdapter.toJson(writer, value_.day_5)
        writer.name("day_60")
        doubleAdapter.toJson(writer, value_.day_60)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
