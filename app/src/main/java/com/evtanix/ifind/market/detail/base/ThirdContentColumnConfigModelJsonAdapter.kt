/*
 * Converts ThirdContentColumnConfigModel to and from JSON for Moshi. The constructor builds one
 * delegate adapter per value type from the given Moshi. fromJson streams the object's names, hands
 * each value to its delegate and records which fields appeared, then copies only those onto a
 * freshly built model, so absent keys keep the model's defaults. toJson writes all five fields in
 * a fixed order. Each public method first lets an installed Robust patch answer in its place.
 */
package com.evtanix.ifind.market.detail.base

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.util.Objects

class ThirdContentColumnConfigModelJsonAdapter (
    moshi: Moshi
) : JsonAdapter<ThirdContentColumnConfigModel>() {

    /**
     * Indexes here are the branch numbers in fromJson's when, 0 for dataKey through 4 for view, so
     * reordering the names means renumbering the branches; any other name selects -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataKey",
        "ext",
        "marginTop",
        "relatedKey",
        "view")

    /**
     * Shared by dataKey and view, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "dataKey")

    private val nullableMutableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "ext")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "marginTop")

    private val nullableMutableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
            "relatedKey")

    override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 71535, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        return "GeneratedJsonAdapter(ThirdContentColumnConfigModel)"
    }

    override fun fromJson(reader: JsonReader): ThirdContentColumnConfigModel {
        var result: ThirdContentColumnConfigModel? = null
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 71536, arrayOf<Class<*>>(JsonReader::class.java), ThirdContentColumnConfigModel::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ThirdContentColumnConfigModel
        }
        reader.beginObject()
        var dataKey: String? = null
        var ext: Map<String, String>? = null
        // Kept nullable so that null means the key never appeared; marginTop needs no flag because
        // a present null is rejected below.
        var marginTop: Int? = null
        var relatedKey: List<String>? = null
        var view: String? = null

        // These flags tell an explicit JSON null apart from a missing key: {"view": null} sets
        // view to null, while a missing view keeps whatever the model's constructor gave it.
        var dataKey__set = false
        var ext__set = false
        var relatedKey__set = false
        var view__set = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value are skipped so the reader stays aligned on the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dataKey = nullableStringAdapter.fromJson(reader)
                    dataKey__set = true
                }
                1 -> {
                    ext = nullableMutableMapOfStringStringAdapter.fromJson(reader)
                    ext__set = true
                }
                2 -> {
                    marginTop = intAdapter.fromJson(reader)
                    // A null marginTop stops parsing with a JsonDataException naming the field and
                    // the reader's path.
                    if (marginTop == null) {
                        throw Util.unexpectedNull("marginTop",
                            "marginTop", reader)
                    }
                }
                3 -> {
                    relatedKey = nullableMutableListOfStringAdapter.fromJson(reader)
                    relatedKey__set = true
                }
                4 -> {
                    view = nullableStringAdapter.fromJson(reader)
                    view__set = true
                }
            }
        }
        reader.endObject()
        // Example: {"marginTop": 12, "view": "title", "extra": 1} yields marginTop 12 and view
        // "title", ignores extra, and leaves dataKey, ext and relatedKey at null; with no
        // marginTop key, marginTop stays 0. If a key repeats, its last value wins.
        result = ThirdContentColumnConfigModel().apply {
            this.dataKey = if (dataKey__set) dataKey else this.dataKey
            this.ext = if (ext__set) ext else this.ext
            this.marginTop = marginTop ?: this.marginTop
            this.relatedKey = if (relatedKey__set) relatedKey else this.relatedKey
            this.view = if (view__set) view else this.view
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ThirdContentColumnConfigModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 71537, arrayOf<Class<*>>(JsonWriter::class.java, ThirdContentColumnConfigModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model throws here instead of writing JSON null; wrapping the adapter with
        // nullSafe() handles null before this point.
        val value: ThirdContentColumnConfigModel = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("dataKey")
        nullableStringAdapter.toJson(writer, value.dataKey)
        writer.name("ext")
        nullableMutableMapOfStringStringAdapter.toJson(writer, value.ext)
        writer.name("marginTop")
        intAdapter.toJson(writer, value.marginTop)
        writer.name("relatedKey")
        nullableMutableListOfStringAdapter.toJson(writer, value.relatedKey)
        writer.name("view")
        nullableStringAdapter.toJson(writer, value.view)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
