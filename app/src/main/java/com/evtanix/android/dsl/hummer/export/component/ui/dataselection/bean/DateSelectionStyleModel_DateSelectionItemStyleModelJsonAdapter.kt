/*
 * Maps DateSelectionStyleModel.DateSelectionItemStyleModel to and from a JSON object whose keys
 * date and titleDesc each hold a TextStyleModel, and reads and writes both through a single
 * nullable adapter obtained from Moshi. A Robust PatchProxy check opens every override and ends it
 * early when a patch reports isSupported. fromJson stages values in locals and only then fills a
 * new instance, while toJson emits date before titleDesc.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DateSelectionStyleModel_DateSelectionItemStyleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DateSelectionStyleModel.DateSelectionItemStyleModel>() {

    companion object {
        // Robust hot-fix hook; a loaded patch may redirect the methods below.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Order matters here: date maps to branch 0 and titleDesc to branch 1 in fromJson, so
     * reordering this list without the branches would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date", "titleDesc"
    )

    /**
     * Shared by date and titleDesc; the "date" argument labels the Moshi lookup and does not limit
     * the adapter to that key.
     */
    private val nullableTextStyleModelAdapter: JsonAdapter<TextStyleModel?> = moshi.adapter(
        TextStyleModel::class.java, emptySet(),
        "date"
    )

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            40026,
            arrayOf<Class<*>?>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 73 is the exact output length: 21 for the prefix, 51 for the qualified nested
        // name and 1 for the parenthesis.
        return StringBuilder(73).append("GeneratedJsonAdapter(")
            .append("DateSelectionStyleModel.DateSelectionItemStyleModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): DateSelectionStyleModel.DateSelectionItemStyleModel {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            40027,
            arrayOf<Class<*>?>(JsonReader::class.java),
            DateSelectionStyleModel.DateSelectionItemStyleModel::class.java
        )
        if (result.isSupported) {
            return result.result as DateSelectionStyleModel.DateSelectionItemStyleModel
        }
        var date: TextStyleModel? = null
        // The flags separate three cases for each key: absent, present as null, and present with
        // an object.
        var dateSet = false
        var titleDesc: TextStyleModel? = null
        var titleDescSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"date":{...},"extra":1}, date lands in branch 0, "extra" gives -1 and is
            // skipped, and titleDesc stays unset.
            when (reader.selectName(options)) {
                0 -> {
                    date = this.nullableTextStyleModelAdapter.fromJson(reader)
                    dateSet = true
                }
                1 -> {
                    titleDesc = this.nullableTextStyleModelAdapter.fromJson(reader)
                    titleDescSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Unset keys fall back to the constructor's own values; for a key that appeared more than
        // once, the local already holds the last value read.
        with(DateSelectionStyleModel.DateSelectionItemStyleModel()) {
            this.date = if (dateSet) {
                date
            } else {
                this.date
            }
            this.titleDesc = if (titleDescSet) {
                titleDesc
            } else {
                this.titleDesc
            }
            return this
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DateSelectionStyleModel.DateSelectionItemStyleModel?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                40028,
                arrayOf<Class<*>?>(
                    JsonWriter::class.java,
                    DateSelectionStyleModel.DateSelectionItemStyleModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        // A null date or titleDesc is passed to the nullable adapter rather than skipped, so the
        // name is written every time and the writer decides how the null is emitted.
        this.nullableTextStyleModelAdapter.toJson(writer, value_.date)
        writer.name("titleDesc")
        this.nullableTextStyleModelAdapter.toJson(writer, value_.titleDesc)
        writer.endObject()
    }
}
