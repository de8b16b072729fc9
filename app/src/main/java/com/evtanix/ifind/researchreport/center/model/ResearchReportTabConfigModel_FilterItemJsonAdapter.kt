/*
 * Converts ResearchReportTabConfigModel.FilterItem, the element type of a tab config's
 * selectFilterItems list, between JSON objects and instances for Moshi. fromJson collects up to
 * eight keyed values in locals, then copies them onto a default-constructed FilterItem, and toJson
 * writes all eight properties back in a fixed order. Nested values go through delegates from the
 * Moshi instance: filterConfig as a ResearchReportFilterConfigModel and selectList as a list of
 * FilterSelectionItemModel.
 */
package com.evtanix.ifind.researchreport.center.model

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class ResearchReportTabConfigModel_FilterItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<ResearchReportTabConfigModel.FilterItem?>() {
    /**
     * Each name's index here is what selectName returns and what the when branches in fromJson
     * test, so the order must stay in step with them.
     */
    private val options = JsonReader.Options.of("androidBuriedPointId",
            "cbasId", "checkType",
            "filterConfig", "name",
            "searchCode", "selectList",
            "type")

    /**
     * Shared by the five string properties: androidBuriedPointId, cbasId, name, searchCode and
     * type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "androidBuriedPointId")

    /**
     * Used only for checkType, the single Int property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet<Annotation>(), "checkType")

    private val nullableResearchReportFilterConfigModelAdapter: JsonAdapter<ResearchReportFilterConfigModel?> =
            moshi.adapter(ResearchReportFilterConfigModel::class.java,
                    emptySet<Annotation>(), "filterConfig")

    private val nullableMutableListOfFilterSelectionItemModelAdapter:
            JsonAdapter<MutableList<FilterSelectionItemModel>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
                    FilterSelectionItemModel::class.java), emptySet<Annotation>(), "selectList")

    override fun toString(): String {
        // Capacity 61 is the exact result length: 20 for GeneratedJsonAdapter, 2 for the
        // parentheses and 39 for the type name.
        return buildString(61) {
            append("GeneratedJsonAdapter")
            append('(')
            append("ResearchReportTabConfigModel.FilterItem")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ResearchReportTabConfigModel.FilterItem {
        reader.beginObject()
        var androidBuriedPointId: String? = null
        // Set flags separate a key sent as JSON null, which overwrites the default with null, from
        // a missing key, which keeps the default.
        var androidBuriedPointIdSet = false
        var cbasId: String? = null
        var cbasIdSet = false
        // checkType has no flag: a null read is rejected below, so null here only means the key
        // was missing.
        var checkType: Int? = null
        var filterConfig: ResearchReportFilterConfigModel? = null
        var filterConfigSet = false
        var name: String? = null
        var nameSet = false
        var searchCode: String? = null
        var searchCodeSet = false
        var selectList: MutableList<FilterSelectionItemModel>? = null
        var selectListSet = false
        var type: String? = null
        var typeSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping the name and then its value keeps the reader aligned for
                    // unrecognised keys, including ones holding nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    androidBuriedPointId = this.nullableStringAdapter.fromJson(reader)
                    androidBuriedPointIdSet = true
                }

                1 -> {
                    cbasId = this.nullableStringAdapter.fromJson(reader)
                    cbasIdSet = true
                }

                2 -> {
                    checkType = this.intAdapter.fromJson(reader)
                    if (checkType == null) {
                        // The exception built by Util.unexpectedNull names the property, key and
                        // reader position.
                        throw Util.unexpectedNull("checkType", "checkType",
                                reader)
                    }
                }

                3 -> {
                    filterConfig = this.nullableResearchReportFilterConfigModelAdapter.fromJson(reader)
                    filterConfigSet = true
                }

                4 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }

                5 -> {
                    searchCode = this.nullableStringAdapter.fromJson(reader)
                    searchCodeSet = true
                }

                6 -> {
                    selectList = this.nullableMutableListOfFilterSelectionItemModelAdapter.fromJson(reader)
                    selectListSet = true
                }

                7 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
            }
        }
        reader.endObject()
        // The no-argument constructor supplies the defaults kept for any key absent from the JSON.
        val result = ResearchReportTabConfigModel.FilterItem()
        result.androidBuriedPointId = if (androidBuriedPointIdSet)
            androidBuriedPointId else result.androidBuriedPointId
        result.cbasId = if (cbasIdSet) cbasId else result.cbasId
        // Example: with no checkType key the constructor's value stays; with "checkType":1 it
        // becomes 1.
        result.checkType = checkType ?: result.checkType
        result.filterConfig = if (filterConfigSet) filterConfig else result.filterConfig
        result.name = if (nameSet) name else result.name
        result.searchCode = if (searchCodeSet) searchCode else result.searchCode
        result.selectList = if (selectListSet) selectList else result.selectList
        result.type = if (typeSet) type else result.type
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ResearchReportTabConfigModel.FilterItem?) {
        // A null value fails at once; nullSafe is the wrapper for emitting null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All eight keys are written in the same order as options, null properties included.
        writer.beginObject()
        writer.name("androidBuriedPointId")
        this.nullableStringAdapter.toJson(writer, value_!!.androidBuriedPointId)
        writer.name("cbasId")
        this.nullableStringAdapter.toJson(writer, value_.cbasId)
        writer.name("checkType")
        this.intAdapter.toJson(writer, value_.checkType)
        writer.name("filterConfig")
        this.nullableResearchReportFilterConfigModelAdapter.toJson(writer, value_.filterConfig)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("searchCode")
        this.nullableStringAdapter.toJson(writer, value_.searchCode)
        writer.name("selectList")
        this.nullableMutableListOfFilterSelectionItemModelAdapter.toJson(writer, value_.selectList)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
