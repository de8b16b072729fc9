/*
 * Converts NewsRecommendItemModel to and from JSON for Moshi by handing combination and info to
 * delegate adapters resolved once from the Moshi instance. fromJson collects both keys into
 * locals, skips any others, and then builds the model from its no-argument constructor, overriding
 * only the keys that were present. toJson always names both keys in the same order. Each method,
 * and toString, first lets the Robust PatchProxy supply a result, and skips its own body when the
 * proxy reports the call as supported.
 */
package com.evtanix.android.component.zixun.model

import com.google.gson.internal.LinkedTreeMap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList
import java.util.Objects

class NewsRecommendItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewsRecommendItemModel>() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Index 0 is combination and index 1 is info; the when in fromJson depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("combination", "info")

    /**
     * The nested parameterized type tells Moshi both the list's element type and the map's key and
     * value types.
     */
    private val nullableArrayListOfLinkedTreeMapOfStringAnyAdapter: JsonAdapter<ArrayList<LinkedTreeMap<String, Any>>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Types.newParameterizedType(LinkedTreeMap::class.java, String::class.java, Any::class.java)), emptySet(), "combination")

    /**
     * The info object is read and written by whatever adapter Moshi provides for
     * NewsRecommendItemInfoModel.
     */
    private val nullableNewsRecommendItemInfoModelAdapter: JsonAdapter<NewsRecommendItemInfoModel?> = moshi.adapter(NewsRecommendItemInfoModel::class.java, emptySet(), "info")

    override fun toString(): String {
        val patchResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 39094, arrayOf(), String::class.java)
        return if (patchResult.isSupported) {
            patchResult.result as String
        } else "GeneratedJsonAdapter(${"NewsRecommendItemModel"})"
    }

    override fun fromJson(reader: JsonReader): NewsRecommendItemModel {
        val patchResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 39095, arrayOf(JsonReader::class.java), NewsRecommendItemModel::class.java)
        if (patchResult.isSupported) {return patchResult.result as NewsRecommendItemModel}
        reader.beginObject()
        var combination: ArrayList<LinkedTreeMap<String, Any>>? = null
        var info: NewsRecommendItemInfoModel? = null
        // The flags make an explicit null override the constructor default: {"info":null} yields a
        // null info, while an object with no info key keeps the default.
        var combinationSet = false
        var infoSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    combination = this.nullableArrayListOfLinkedTreeMapOfStringAnyAdapter.fromJson(reader)
                    combinationSet = true
                }
                1 -> {
                    info = this.nullableNewsRecommendItemInfoModelAdapter.fromJson(reader)
                    infoSet = true
                }
                -1 -> {
                    // Unknown names are skipped together with their whole value, so extra fields
                    // do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only after endObject, so malformed input throws before any model exists.
        val result = NewsRecommendItemModel()
        result.combination = if (combinationSet) combination else result.combination
        result.info = if (infoSet) info else result.info
        return result
    }

    override fun toJson(writer: JsonWriter, value: NewsRecommendItemModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 39096, arrayOf(JsonWriter::class.java, NewsRecommendItemModel::class.java), Void.TYPE).isSupported) {return}
        // A null model throws NullPointerException; wrap the adapter with nullSafe() to write
        // null.
        val value_ = Objects.requireNonNull<NewsRecommendItemModel>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("combination")
        this.nullableArrayListOfLinkedTreeMapOfStringAnyAdapter.toJson(writer, value_.combination)
        writer.name("info")
        this.nullableNewsRecommendItemInfoModelAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
