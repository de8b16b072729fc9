/*
 * Converts MultiPageModel to and from JSON with Moshi. fromJson walks the object's keys once,
 * hands each known key to a nested adapter and skips the rest, then builds the model after
 * endObject. toJson writes both fields in a fixed order. The pages list delegates each element to
 * the Page adapter that Moshi resolves. Each method first asks PatchProxy and returns the proxy's
 * result instead when it reports the call as supported.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [MultiPageModel].
 */
class MultiPageModelJsonAdapter(moshi: Moshi) : JsonAdapter<MultiPageModel>() {
    /**
     * The index of each name here is the number selectName returns in fromJson, so reordering
     * these names breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageInfoId", "pages")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pageInfoId")

    /**
     * Requested as a parameterized List<Page> type so Moshi builds a list adapter that decodes
     * each element with the Page adapter.
     */
    private val nullableMutableListOfPageAdapter:
            JsonAdapter<MutableList<MultiPageModel.Page>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MultiPageModel.Page::class.java),
            emptySet(), "pages")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 80938, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "MultiPageModel" + ")"
    }

    override fun fromJson(reader: JsonReader): MultiPageModel {
        val proxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 80939, arrayOf(JsonReader::class.java), MultiPageModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as MultiPageModel
        }
        reader.beginObject()
        var pageInfoId: String? = null
        // The Set flags tell an explicit JSON null apart from an absent key: a present key, even
        // with a null value, overwrites the default, while an absent key leaves the default in
        // place.
        var pageInfoIdSet = false
        var pages: MutableList<MultiPageModel.Page>? = null
        var pagesSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their whole value, so extra server
                    // fields never make the parse fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    pageInfoId = nullableStringAdapter.fromJson(reader)
                    pageInfoIdSet = true
                }

                1 -> {
                    pages = nullableMutableListOfPageAdapter.fromJson(reader)
                    pagesSet = true
                }
            }
        }
        reader.endObject()
        val result = MultiPageModel()
        // Both defaults are null, so the flags only change the outcome if the property defaults
        // change.
        result.pageInfoId = if (pageInfoIdSet) pageInfoId else result.pageInfoId
        result.pages = if (pagesSet) pages else result.pages
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MultiPageModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 80940, arrayOf(JsonWriter::class.java, MultiPageModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written on every call; a null property is written as JSON null or dropped,
        // depending on the writer's serializeNulls setting.
        writer.name("pageInfoId")
        nullableStringAdapter.toJson(writer, value_.pageInfoId)
        writer.name("pages")
        nullableMutableListOfPageAdapter.toJson(writer, value_.pages)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
