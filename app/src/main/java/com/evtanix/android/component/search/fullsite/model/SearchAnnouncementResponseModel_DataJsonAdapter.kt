/*
 * Converts the Data model, which wraps a single "announcement" object, to and from JSON;
 * Announcement in turn holds the DataBean list. Each override first calls PatchProxy.proxy with
 * changeQuickRedirect and its own constant, and returns early when the result reports isSupported.
 * Otherwise fromJson hands the nested object to an Announcement adapter fetched from Moshi at
 * construction, and toJson writes it back through that same adapter.
 */
package com.evtanix.android.component.search.fullsite.model

import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel.Announcement
import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel.Data
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchAnnouncementResponseModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {

    companion object {

        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Only "announcement" maps to index 0; every other key is skipped, whatever its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("announcement")

    /**
     * The adapter Moshi returns for Announcement handles the whole nested object, including its
     * data array.
     */
    private val nullableAnnouncementAdapter: JsonAdapter<Announcement?> = moshi.adapter(Announcement::class.java,
            emptySet(), "announcement")

    override fun toString(): String {
        val patch = com.meituan.robust.PatchProxy.proxy(emptyArray<Any>(), this,
                changeQuickRedirect, false, 30299, emptyArray<Class<*>>(), String::class.java)
        return if (patch.isSupported) { patch.result as String } else run{
            // 58 = 21 for the prefix, 36 for "SearchAnnouncementResponseModel.Data" and 1 for ')'.
            buildString(capacity = 58) {
                append("GeneratedJsonAdapter(").append("SearchAnnouncementResponseModel.Data")
                append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): Data {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(reader), this,
                changeQuickRedirect, false, 30300, arrayOf<Class<*>>(JsonReader::class.java), Data::class.java)
        if (patch.isSupported) {
            return patch.result as Data
        } else {
            var announcement: Announcement? = null
            // With {"announcement": null} the flag is set and announcement becomes null; with {}
            // the default from Data() stays.
            var announcementSet = false
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        announcement = nullableAnnouncementAdapter.fromJson(reader)
                        announcementSet = true
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return Data().apply {
                // If the key appears more than once, only the last value read reaches the result.
                this.announcement = if (announcementSet) announcement else this.announcement
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
                        changeQuickRedirect, false, 30301,
                        arrayOf<Class<*>>(JsonWriter::class.java, Data::class.java), Void.TYPE).isSupported) {
            return
        } else {
            if (value_ == null) {
                // A null Data is refused here; wrapping with nullSafe() is what writes JSON null
                // instead.
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("announcement")
            // A null announcement is passed on unchanged, and the Announcement adapter obtained
            // from Moshi decides how it is written.
            nullableAnnouncementAdapter.toJson(writer, value_.announcement)
            writer.endObject()
        }
    }
}
