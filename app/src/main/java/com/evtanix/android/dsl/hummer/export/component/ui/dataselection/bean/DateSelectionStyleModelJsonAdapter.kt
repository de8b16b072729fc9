/*
 * Reads and writes DateSelectionStyleModel as a JSON object through Moshi, sending both keys,
 * filterStyle and timeStyle, to one adapter for the nested item style type. Each override first
 * asks Robust's PatchProxy whether a loaded patch handles the call, and returns that result if it
 * does. Otherwise fromJson gathers values into locals before it builds the model, and toJson
 * writes both keys in a fixed order.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DateSelectionStyleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DateSelectionStyleModel>() {

    companion object {
        // Robust hot-fix hook; a loaded patch may redirect the methods below.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson must keep
     * this order: filterStyle is 0 and timeStyle is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "filterStyle", "timeStyle"
    )

    /**
     * One adapter serves both keys because the two fields share a type; the "filterStyle" argument
     * labels the Moshi lookup and does not tie the adapter to that key.
     */
    private val nullableDateSelectionItemStyleModelAdapter: JsonAdapter<DateSelectionStyleModel.DateSelectionItemStyleModel?> =
        moshi.adapter(
            DateSelectionStyleModel.DateSelectionItemStyleModel::class.java, emptySet(),
            "filterStyle"
        )

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            40023,
            arrayOf<Class<*>?>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 45 equals the length of the result: 21 characters for the prefix, 23 for the
        // model name and 1 for the closing parenthesis.
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("DateSelectionStyleModel")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): DateSelectionStyleModel {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            40024,
            arrayOf<Class<*>?>(JsonReader::class.java),
            DateSelectionStyleModel::class.java
        )
        if (result.isSupported) {
            return result.result as DateSelectionStyleModel
        }
        // Each Set flag records that its key appeared, so a key holding JSON null can be told
        // apart from a missing key.
        var filterStyle: DateSelectionStyleModel.DateSelectionItemStyleModel? = null
        var filterStyleSet = false
        var timeStyle: DateSelectionStyleModel.DateSelectionItemStyleModel? = null
        var timeStyleSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    filterStyle = this.nullableDateSelectionItemStyleModelAdapter.fromJson(reader)
                    filterStyleSet = true
                }
                1 -> {
                    timeStyle = this.nullableDateSelectionItemStyleModelAdapter.fromJson(reader)
                    timeStyleSet = true
                }
                -1 -> {
                    // An unknown key (selectName gives -1) is dropped together with its value; a
                    // repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        with(DateSelectionStyleModel()) {
            // A missing key keeps whatever the no-arg constructor assigned, and a present key
            // replaces it, even with null.
            this.filterStyle = if (filterStyleSet) {
                filterStyle
            } else {
                this.filterStyle
            }
            this.timeStyle = if (timeStyleSet) {
                timeStyle
            } else {
                this.timeStyle
            }
            return this
        }
    }

    override fun toJson(writer: JsonWriter, value_: DateSelectionStyleModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                40025,
                arrayOf<Class<*>?>(
                    JsonWriter::class.java,
                    DateSelectionStyleModel::class.java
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
        writer.name("filterStyle")
        // Both keys are written on every unpatched call; a null field still goes through the
        // nullable adapter, and whether it shows up in the output follows the writer's
        // serializeNulls setting.
        this.nullableDateSelectionItemStyleModelAdapter.toJson(writer, value_.filterStyle)
        writer.name("timeStyle")
        this.nullableDateSelectionItemStyleModelAdapter.toJson(writer, value_.timeStyle)
        writer.endObject()
    }
}
