/*
 * Converts DateSelectionDataModel to and from JSON with Moshi, handing each of its two fields to a
 * nested adapter obtained from the Moshi instance at construction. fromJson walks the object once,
 * matching keys through options and skipping unknown ones, then builds a fresh model from what it
 * collected. toJson writes both keys in a fixed order. Every method first asks PatchProxy whether
 * a replacement is supported and, if so, returns that result instead of running its own body.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DateSelectionDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DateSelectionDataModel>() {
    /**
     * The index order here drives the when branches in fromJson: 0 is filterData and 1 is
     * timeData, so reordering these names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filterData", "timeData")

    private val nullableDateSelectionFilterDataModelAdapter: JsonAdapter<DateSelectionFilterDataModel?> =
            moshi.adapter(DateSelectionFilterDataModel::class.java, emptySet(), "filterData")

    private val nullableDateSelectionTimeDataModelAdapter: JsonAdapter<DateSelectionTimeDataModel?> =
            moshi.adapter(DateSelectionTimeDataModel::class.java, emptySet(), "timeData")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 40014, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 44 is the exact length of the result: 21 characters for the prefix, 22 for the
        // class name and 1 for the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("DateSelectionDataModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DateSelectionDataModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 40015, arrayOf(JsonReader::class.java), DateSelectionDataModel::class.java)
        if (result.isSupported) {
            return result.result as DateSelectionDataModel
        }
        var filterData: DateSelectionFilterDataModel? = null
        // The Set flags tell an explicit JSON null apart from an absent key. A key that appears,
        // even as null, overrides the model's default, while a missing key leaves the default in
        // place.
        var filterDataSet = false

        var timeData: DateSelectionTimeDataModel? = null
        var timeDataSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    filterData = nullableDateSelectionFilterDataModelAdapter.fromJson(reader)
                    filterDataSet = true
                }
                1 -> {
                    timeData = nullableDateSelectionTimeDataModelAdapter.fromJson(reader)
                    timeDataSet = true
                }
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DateSelectionDataModel().also {
            it.filterData = if (filterDataSet) filterData else it.filterData
            it.timeData = if (timeDataSet) timeData else it.timeData
        }
    }

    override fun toJson(writer: JsonWriter, value_: DateSelectionDataModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 40016, arrayOf(JsonWriter::class.java, DateSelectionDataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // Both keys are written on every call, even when a field is null; the null is passed
        // straight to the nested adapter.
        writer.name("filterData")
        nullableDateSelectionFilterDataModelAdapter.toJson(writer, value_.filterData)

        writer.name("timeData")
        nullableDateSelectionTimeDataModelAdapter.toJson(writer, value_.timeData)

        writer.endObject()
    }

    companion object {
        // Hot-patch redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
