/*
 * Converts the AdTool model to and from a JSON object whose only known member is "description".
 * Each of the three overrides first calls PatchProxy.proxy with the shared changeQuickRedirect
 * field and its own constant. When the returned object reports isSupported, the method returns at
 * once, with the proxy's result where a value is expected. Otherwise fromJson reads the object key
 * by key and toJson writes it back, and both pass the string value to an adapter taken from the
 * Moshi instance at construction.
 */
package com.evtanix.android.component.search.fullsite.model

import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel.AdTool
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchAnnouncementResponseModel_AdToolJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdTool>() {

    companion object {

        /**
         * Public, mutable and null until assigned elsewhere; every method below hands it to
         * PatchProxy.proxy before running its own body.
         */
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * selectName returns the position of a matching name in this list, 0 for "description", or -1
     * for any other key, and the when in fromJson branches on those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    override fun toString(): String {
        val patch = com.meituan.robust.PatchProxy.proxy(emptyArray<Any>(), this,
            changeQuickRedirect, false, 30290, emptyArray<Class<*>>(), String::class.java)
        return if (patch.isSupported) { patch.result as String } else run{
            // Capacity 60 is the exact length of the result: 21 characters for
            // "GeneratedJsonAdapter(", 38 for the class name and 1 for ')'.
            buildString(capacity = 60) {
                append("GeneratedJsonAdapter(").append("SearchAnnouncementResponseModel.AdTool")
                append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): AdTool {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(reader), this,
            changeQuickRedirect, false, 30291, arrayOf<Class<*>>(JsonReader::class.java), AdTool::class.java)
        if (patch.isSupported) {
            return patch.result as AdTool
        } else {
            var description: String? = null
            // The flag separates a missing key from one sent as null: {"description": null} stores
            // null, while {} keeps whatever AdTool() sets by default.
            var descriptionSet = false
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        description = nullableStringAdapter.fromJson(reader)
                        descriptionSet = true
                    }
                    -1 -> {
                        // Unknown keys are skipped together with their values, so extra members in
                        // the input do not fail the parse.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return AdTool().apply {
                // If the key appears twice, the later value wins, because the loop simply
                // overwrites description.
                this.description = if (descriptionSet) description else this.description
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdTool?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
            changeQuickRedirect, false, 30292,
            arrayOf<Class<*>>(JsonWriter::class.java, AdTool::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // A null model is rejected here instead of being written as JSON null; callers wrap
            // the adapter with nullSafe() to allow that.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("description")
            nullableStringAdapter.toJson(writer, value_.description)
            writer.endObject()
        }
    }
}
