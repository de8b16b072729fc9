/*
 * Moshi adapter for GrayServerConfigModel.Item that reads and writes ipList, key and
 * serverInfoList, each through a delegate adapter taken from Moshi at construction. fromJson scans
 * the object once into locals, then copies them onto a fresh Item, so keys absent from the JSON
 * leave the Item's defaults in place. As in the other overrides here, PatchProxy may answer a call
 * first.
 */
package com.evtanix.android.server

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GrayServerConfigModel_ItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<GrayServerConfigModel.Item>() {

    /**
     * This order fixes the indices used in fromJson: 0 is ipList, 1 is key, 2 is serverInfoList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ipList", "key", "serverInfoList")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "ipList")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * The adapter's type is non-null, so serverInfoList never takes a JSON null.
     */
    private val listAdapter: JsonAdapter<com.evtanix.ifind.tool.data.List> =
        moshi.adapter(com.evtanix.ifind.tool.data.List::class.java, emptySet(), "serverInfoList")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 43147, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(GrayServerConfigModel.Item)"
    }

    override fun fromJson(reader: JsonReader): GrayServerConfigModel.Item {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 43148, arrayOf<Class<*>>(JsonReader::class.java), GrayServerConfigModel.Item::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as GrayServerConfigModel.Item
        }

        var ipList: List<String>? = null
        var ipList_set = false
        var key: String? = null
        var key_set = false
        // No set flag is kept because null here can only mean the key was absent; a present JSON
        // null throws below.
        var serverInfoList: com.evtanix.ifind.tool.data.List? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ipList = nullableListOfStringAdapter.fromJson(reader)
                    ipList_set = true
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    key_set = true
                }
                2 -> {
                    // A JSON null for serverInfoList raises a JsonDataException naming the field
                    // and the reader path, instead of being stored into the non-null property.
                    serverInfoList = listAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("serverInfoList", "serverInfoList", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both consumed so the reader stays aligned for the
                    // next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = GrayServerConfigModel.Item()
        result.ipList = if (ipList_set) ipList else result.ipList
        result.key = if (key_set) key else result.key
        // An absent serverInfoList keeps the empty list made by Item's initializer; the assignment
        // goes through the property setter, where PatchProxy may intercept.
        result.serverInfoList =
                if (serverInfoList == null) result.serverInfoList else serverInfoList

        return result
    }

    override fun toJson(writer: JsonWriter, value_: GrayServerConfigModel.Item?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 43149, arrayOf<Class<*>>(JsonWriter::class.java, GrayServerConfigModel.Item::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ipList")
        // All three keys are always written: a null ipList or key becomes JSON null, and
        // serverInfoList goes through the non-null adapter.
        nullableListOfStringAdapter.toJson(writer, value_.ipList)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("serverInfoList")
        listAdapter.toJson(writer, value_.serverInfoList)

        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
