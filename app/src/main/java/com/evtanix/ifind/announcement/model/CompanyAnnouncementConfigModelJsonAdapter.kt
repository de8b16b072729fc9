/*
 * Reads and writes CompanyAnnouncementConfigModel for Moshi, handing each of its two lists to a
 * list adapter built for that list's element type. fromJson keeps a key's value only if the key
 * appeared. An absent filters or tabs key keeps the model's starting value, while an explicit null
 * replaces it. toJson writes both keys in turn.
 */
package com.evtanix.ifind.announcement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CompanyAnnouncementConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyAnnouncementConfigModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("filters", "tabs")

    /**
     * The parameterized type is built at runtime because of type erasure. Elements are read and
     * written by whatever adapter Moshi resolves for CompanyAnnouncementFilterConfigModel, and
     * tabs below works the same way for its own element type.
     */
    private val nullableMutableListOfCompanyAnnouncementFilterConfigModelAdapter: JsonAdapter<MutableList<CompanyAnnouncementFilterConfigModel>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, CompanyAnnouncementFilterConfigModel::class.java), emptySet(), "filters")

    private val nullableMutableListOfCompanyAnnouncementTabConfigModelAdapter: JsonAdapter<MutableList<CompanyAnnouncementTabConfigModel>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, CompanyAnnouncementTabConfigModel::class.java), emptySet(), "tabs")

    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(").append("CompanyAnnouncementConfigModel").append(')') }

    override fun fromJson(reader: JsonReader): CompanyAnnouncementConfigModel {
        reader.beginObject()
        var filters: MutableList<CompanyAnnouncementFilterConfigModel>? = null
        var tabs: MutableList<CompanyAnnouncementTabConfigModel>? = null
        // Presence flags: {"tabs":null} sets tabs to null on the result, while {} leaves tabs as
        // CompanyAnnouncementConfigModel() set it.
        var filtersSet = 0
        var tabsSet = 0
        while (reader.hasNext()) {
            // Index 0 is filters and 1 is tabs, matching the order in options. Unknown keys take
            // the -1 branch and are skipped together with their values.
            when (reader.selectName(options)) {
                0 -> { filters = nullableMutableListOfCompanyAnnouncementFilterConfigModelAdapter.fromJson(reader); filtersSet = 1 }
                1 -> { tabs = nullableMutableListOfCompanyAnnouncementTabConfigModelAdapter.fromJson(reader); tabsSet = 1 }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // The model is created with its no-argument constructor, and only the flagged properties
        // are overwritten.
        return CompanyAnnouncementConfigModel().apply {
            this.filters = if (filtersSet == 0) this.filters else filters
            this.tabs = if (tabsSet == 0) this.tabs else tabs
        }
    }

    /**
     * A null model is rejected outright. Null lists inside a model are passed to the list adapters
     * as they are.
     */
    override fun toJson(writer: JsonWriter, value_: CompanyAnnouncementConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filters").apply { nullableMutableListOfCompanyAnnouncementFilterConfigModelAdapter.toJson(writer, value_.filters) }
        writer.name("tabs").apply { nullableMutableListOfCompanyAnnouncementTabConfigModelAdapter.toJson(writer, value_.tabs) }
        writer.endObject()
    }
}
