/*
 * Reads and writes MultiPageModel.Page JSON with Moshi. fromJson matches each key against six
 * names, decodes values with a nullable Int adapter, a nullable String adapter or a primitive int
 * adapter, and skips unknown keys. The page object is only built after endObject, and it takes
 * only the values whose keys appeared. toJson writes all six keys in the same order. Like the
 * other adapter, each method first defers to PatchProxy and returns the proxy's result when it
 * reports support.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [MultiPageModel.Page].
 */
class MultiPageModel_PageJsonAdapter(moshi: Moshi) : JsonAdapter<MultiPageModel.Page>() {
    /**
     * Position in this list equals the branch number in fromJson's when, from id at 0 to title at
     * 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "pageId",
        "pageInfoId", "pageInfoStr", "title")

    /**
     * javaObjectType requests the boxed Integer, so id can come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * Primitive int adapter, so a JSON null for pageId raises an error instead of being read as
     * null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "pageId")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
            80941, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "MultiPageModel.Page" + ")"
    }

    override fun fromJson(reader: JsonReader): MultiPageModel.Page {
        val proxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false,
            80942, arrayOf(JsonReader::class.java), MultiPageModel.Page::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as MultiPageModel.Page
        }
        reader.beginObject()
        var id: Int? = null
        var idSet = false
        var key: String? = null
        var keySet = false
        // pageId needs no Set flag: a non-null value marks the key as present, and null means the
        // key never appeared.
        var pageId: Int? = null
        var pageInfoId: String? = null
        var pageInfoIdSet = false
        var pageInfoStr: String? = null
        var pageInfoStrSet = false
        var title: String? = null
        var titleSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key.
                    reader.skipValue()
                }

                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }

                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    keySet = true
                }

                2 -> {
                    pageId = intAdapter.fromJson(reader)
                    // A null here makes unexpectedNull build a JsonDataException naming the pageId
                    // property and the reader's path.
                    if (pageId == null) {
                        throw Util.unexpectedNull("pageId", "pageId", reader)
                    }
                }

                3 -> {
                    pageInfoId = nullableStringAdapter.fromJson(reader)
                    pageInfoIdSet = true
                }

                4 -> {
                    pageInfoStr = nullableStringAdapter.fromJson(reader)
                    pageInfoStrSet = true
                }

                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
            }
        }
        reader.endObject()
        val result = MultiPageModel.Page()
        // The Set flags let an explicit null overwrite the default while an absent key keeps it.
        result.id = if (idSet) id else result.id
        result.key = if (keySet) key else result.key
        // Example: {"pageId":7} gives 7, while an object without pageId keeps the default -1.
        result.pageId = pageId ?: result.pageId
        result.pageInfoId = if (pageInfoIdSet) pageInfoId else result.pageInfoId
        result.pageInfoStr = if (pageInfoStrSet) pageInfoStr else result.pageInfoStr
        result.title = if (titleSet) title else result.title
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MultiPageModel.Page?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect,
                false, 80943, arrayOf(JsonWriter::class.java, MultiPageModel.Page::class.java),
                Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("pageId")
        // pageId is a non-null Int, so it is always written as a number, whereas the nullable
        // fields may be written as null or dropped.
        intAdapter.toJson(writer, value_.pageId)
        writer.name("pageInfoId")
        nullableStringAdapter.toJson(writer, value_.pageInfoId)
        writer.name("pageInfoStr")
        nullableStringAdapter.toJson(writer, value_.pageInfoStr)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * Static hook handed to each PatchProxy.proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
