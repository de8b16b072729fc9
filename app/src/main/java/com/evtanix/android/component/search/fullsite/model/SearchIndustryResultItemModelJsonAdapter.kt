/*
 * Converts SearchIndustryResultItemModel to and from JSON objects with the keys jumpUrl, label,
 * labelType and name, all nullable strings. Each public method first asks PatchProxy.proxy with
 * changeQuickRedirect and returns that result when it reports isSupported. fromJson collects the
 * values and a Set flag per key, then applies them to a new model, so omitted keys keep the
 * model's defaults. toJson writes all four keys in a fixed order through one shared String
 * adapter.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchIndustryResultItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchIndustryResultItemModel>() {

    /**
     * selectName returns the index of the matched key in this list, from 0 for jumpUrl to 3 for
     * name, and the when branches in fromJson depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("jumpUrl", "label", "labelType", "name")

    /**
     * Shared by all four fields; none of them is required, so no JSON null raises unexpectedNull
     * here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "jumpUrl"
    )

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 30334, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "SearchIndustryResultItemModel" + ")"
    }

    override fun fromJson(reader: JsonReader): SearchIndustryResultItemModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 30335, arrayOf<Class<*>>(JsonReader::class.java), SearchIndustryResultItemModel::class.java)
        if (result.isSupported) {
            return result.result as SearchIndustryResultItemModel
        }
        return with(reader) {
            beginObject()
            var jumpUrl: String? = null
            var label: String? = null
            var labelType: String? = null
            var name: String? = null
            // A flag is set whenever its key appears, even with a null value, so an explicit null
            // overwrites the model default while a missing key leaves it alone.
            var jumpUrlSet = 0
            var labelSet = 0
            var labelTypeSet = 0
            var nameSet = 0
            // If a key repeats, the later value wins because each occurrence reassigns the local.
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        jumpUrl = nullableStringAdapter.fromJson(this)
                        jumpUrlSet = 1
                    }
                    1 -> {
                        label = nullableStringAdapter.fromJson(this)
                        labelSet = 1
                    }
                    2 -> {
                        labelType = nullableStringAdapter.fromJson(this)
                        labelTypeSet = 1
                    }
                    3 -> {
                        name = nullableStringAdapter.fromJson(this)
                        nameSet = 1
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // The value after an unknown name must be consumed too, or the reader
                        // would be left between a name and its value.
                        skipValue()
                    }
                }
            }
            endObject()
            SearchIndustryResultItemModel().let {
                // Example: {"label":"x"} sets only labelSet, so label becomes "x" while jumpUrl,
                // labelType and name keep what the constructor set.
                it.jumpUrl = if (jumpUrlSet == 0) it.jumpUrl else jumpUrl
                it.label = if (labelSet == 0) it.label else label
                it.labelType = if (labelTypeSet == 0) it.labelType else labelType
                it.name = if (nameSet == 0) it.name else name
                it
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchIndustryResultItemModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30336, arrayOf<Class<*>>(JsonWriter::class.java, SearchIndustryResultItemModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            // A name whose value is null may be dropped by the writer unless serializeNulls is on.
            name("jumpUrl")
            nullableStringAdapter.toJson(writer, value_.jumpUrl)
            name("label")
            nullableStringAdapter.toJson(writer, value_.label)
            name("labelType")
            nullableStringAdapter.toJson(writer, value_.labelType)
            name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            endObject()
        }
    }

    companion object {
        /**
         * Read by every PatchProxy.proxy call in this adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
