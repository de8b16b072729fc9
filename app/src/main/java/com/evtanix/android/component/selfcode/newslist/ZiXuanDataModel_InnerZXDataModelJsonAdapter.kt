/*
 * Converts between JSON objects and ZiXuanDataModel.InnerZXDataModel using Moshi. The model holds
 * two String-to-String maps, two counts and a list of InnerDataModel entries. fromJson matches
 * keys by their position in options and records in mask0 which nullable keys appeared. It then
 * fills a freshly constructed model, so absent keys keep its defaults. The list's elements go
 * through the adapter Moshi provides for InnerDataModel. toJson writes the five keys in the same
 * order. Each method first lets PatchProxy.proxy hand the call to the object in
 * changeQuickRedirect.
 */
package com.evtanix.android.component.selfcode.newslist

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ZiXuanDataModel_InnerZXDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZiXuanDataModel.InnerZXDataModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Indices 0 to 4 drive both fromJson's branches and mask0's bits, so this order must stay in
     * step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("codemap",
            "count", "hxcodemap", "nlist", "totalpages")

    /**
     * Built from Map<String, String> and shared by codemap and hxcodemap.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<MutableMap<String?, String?>?> =
            moshi.adapter(
                    Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "codemap")

    /**
     * This primitive int adapter serves both count and totalpages, and neither accepts JSON null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    /**
     * Elements of nlist are read and written by the adapter this Moshi instance returns for
     * InnerDataModel.
     */
    private val nullableMutableListOfInnerDataModelAdapter: JsonAdapter<MutableList<ZiXuanDataModel.InnerDataModel>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                    ZiXuanDataModel.InnerDataModel::class.java), emptySet(), "nlist")

    override fun toString(): String {
        var returnValue = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31619, arrayOf<Class<*>>(), String::class.java)
        if (returnValue.isSupported) {
            return returnValue.result as String
        }
        // Capacity 54 is the exact result length: 21 for "GeneratedJsonAdapter(", 32 for the class
        // name and 1 for the closing parenthesis.
        return buildString(54) {
            append("GeneratedJsonAdapter(").append("ZiXuanDataModel.InnerZXDataModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ZiXuanDataModel.InnerZXDataModel {
        var returnValue = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 31620, arrayOf<Class<*>>(JsonReader::class.java), ZiXuanDataModel.InnerZXDataModel::class.java)
        if (returnValue.isSupported) {
            return returnValue.result as ZiXuanDataModel.InnerZXDataModel
        }
        var codemap: MutableMap<String?, String?>? = null
        var count: Int? = null
        var hxcodemap: MutableMap<String?, String?>? = null
        var nlist: MutableList<ZiXuanDataModel.InnerDataModel>? = null
        var totalpages: Int? = null
        // Bit n is set once the n-th option has been read, even if its value was null.
        var mask0: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // codemap
                    codemap = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000001
                }
                // A JSON null for count is not kept. Util.unexpectedNull turns it into a thrown
                // exception naming the key and the reader's path.
                1 -> {
                    // count
                    count = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("count", "count", reader)
                }
                2 -> {
                    // hxcodemap
                    hxcodemap = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000004
                }
                3 -> {
                    // nlist
                    nlist = nullableMutableListOfInnerDataModelAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000008
                }
                4 -> {
                    // totalpages
                    totalpages = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("totalpages", "totalpages", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unmatched keys are consumed, both name and value, so the loop can move on to
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties absent from the JSON keep the model's default values.
        val model = ZiXuanDataModel.InnerZXDataModel()
        model.codemap = if ((mask0 and 0x00000001) == 0) model.codemap else codemap
        model.count = count ?: model.count
        model.hxcodemap = if ((mask0 and 0x00000004) == 0) model.hxcodemap else hxcodemap
        model.nlist = if ((mask0 and 0x00000008) == 0) model.nlist else nlist
        model.totalpages = totalpages ?: model.totalpages
        return model
    }

    override fun toJson(writer: JsonWriter, value_: ZiXuanDataModel.InnerZXDataModel?): Unit {
        var returnValue = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 31621, arrayOf<Class<*>>(JsonWriter::class.java, ZiXuanDataModel.InnerZXDataModel::class.java), Void.TYPE)
        if (returnValue.isSupported) {
            return
        }
        // Null models are rejected here. A nullSafe() wrapper writes JSON null for them instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written. Null maps or lists appear only if the writer
        // serializes nulls.
        writer.beginObject()
        writer.name("codemap")
        nullableMapOfStringStringAdapter.toJson(writer, value_.codemap)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("hxcodemap")
        nullableMapOfStringStringAdapter.toJson(writer, value_.hxcodemap)
        writer.name("nlist")
        nullableMutableListOfInnerDataModelAdapter.toJson(writer, value_.nlist)
        writer.name("totalpages")
        intAdapter.toJson(writer, value_.totalpages)
        writer.endObject()
    }
}
