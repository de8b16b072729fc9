/*
 * Converts ResearchReportTabConfigModel between JSON objects and model instances for Moshi.
 * fromJson matches each key against options by index and reads its value through a delegate
 * adapter taken from the Moshi instance at construction. It holds values in locals and, after
 * endObject, copies them onto a freshly constructed model. toJson writes all ten properties back
 * in a fixed order. child is a list of this same model type, so tab configs can nest, while
 * selectFilterItems holds FilterItem objects.
 */
package com.evtanix.ifind.researchreport.center.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class ResearchReportTabConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ResearchReportTabConfigModel?>() {

    /**
     * selectName returns a name's index in this list, and that index picks the when branch in
     * fromJson, so reordering or inserting names without renumbering the branches would store
     * values in the wrong properties.
     */
    private val options = JsonReader.Options.of("androidBuriedPointId",
            "child",
            "iosBuriedPointId",
            "level",
            "name",
            "nodeId",
            "selectFilterItems",
            "sequence",
            "tabType",
            "useForSearch")

    /**
     * Shared by all five string properties: androidBuriedPointId, iosBuriedPointId, name, nodeId
     * and tabType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "androidBuriedPointId")

    private val nullableMutableListOfResearchReportTabConfigModelAdapter:
            JsonAdapter<MutableList<ResearchReportTabConfigModel>?> = moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, ResearchReportTabConfigModel::class.java),
            emptySet<Annotation>(), "child")

    /**
     * Shared by level, sequence and useForSearch; fromJson rejects a null from it instead of
     * storing one.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet<Annotation>(), "level")

    private val nullableMutableListOfFilterItemAdapter:
            JsonAdapter<MutableList<ResearchReportTabConfigModel.FilterItem>?> = moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, ResearchReportTabConfigModel.FilterItem::class.java),
            emptySet<Annotation>(), "selectFilterItems")

    /**
     * Capacity 50 is the exact result length: 20 for GeneratedJsonAdapter, 2 for the parentheses
     * and 28 for the type name.
     */
    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter")
            append('(')
            append("ResearchReportTabConfigModel")
            append(')')
        }
    }

    /**
     * Values stay in locals until the whole object is consumed, so a failure part way through
     * never yields a half-filled model; a repeated key lets the later value overwrite the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader): ResearchReportTabConfigModel {
        reader.beginObject()
        var androidBuriedPointId: String? = null
        // A Set flag records that the key appeared, even with a JSON null, so {"name":null} sets
        // name to null while {} keeps the constructor's default.
        var androidBuriedPointIdSet = false
        var child: MutableList<ResearchReportTabConfigModel>? = null
        var childSet = false
        var iosBuriedPointId: String? = null
        var iosBuriedPointIdSet = false
        // Int properties need no flag, because a null read is rejected, so null here can only mean
        // the key was absent and the default is kept.
        var level: Int? = null
        var name: String? = null
        var nameSet = false
        var nodeId: String? = null
        var nodeIdSet = false
        var selectFilterItems: MutableList<ResearchReportTabConfigModel.FilterItem>? = null
        var selectFilterItemsSet = false
        var sequence: Int? = null
        var tabType: String? = null
        var tabTypeSet = false
        var useForSearch: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and whole value are consumed so the reader lands on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    androidBuriedPointId = this.nullableStringAdapter.fromJson(reader)
                    androidBuriedPointIdSet = true
                }

                1 -> {
                    child = this.nullableMutableListOfResearchReportTabConfigModelAdapter.fromJson(reader)
                    childSet = true
                }

                2 -> {
                    iosBuriedPointId = this.nullableStringAdapter.fromJson(reader)
                    iosBuriedPointIdSet = true
                }

                3 -> {
                    level = this.intAdapter.fromJson(reader)
                    if (level == null) {
                        // Util.unexpectedNull builds an exception naming the property, the JSON
                        // key and the reader position; it is thrown here.
                        throw Util.unexpectedNull("level", "level",
                                reader)
                    }
                }

                4 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }

                5 -> {
                    nodeId = this.nullableStringAdapter.fromJson(reader)
                    nodeIdSet = true
                }

                6 -> {
                    selectFilterItems = this.nullableMutableListOfFilterItemAdapter.fromJson(reader)
                    selectFilterItemsSet = true
                }

                7 -> {
                    sequence = this.intAdapter.fromJson(reader)
                    if (sequence == null) {
                        throw Util.unexpectedNull("sequence",
                                "sequence", reader)
                    }
                }

                8 -> {
                    tabType = this.nullableStringAdapter.fromJson(reader)
                    tabTypeSet = true
                }

                9 -> {
                    useForSearch = this.intAdapter.fromJson(reader)
                    if (useForSearch == null) {
                        throw Util.unexpectedNull("useForSearch",
                                "useForSearch", reader)
                    }
                }
            }
        }
        reader.endObject()
        val result = ResearchReportTabConfigModel()
        result.androidBuriedPointId = if (androidBuriedPointIdSet)
            androidBuriedPointId else result.androidBuriedPointId
        result.child = if (childSet) child else result.child
        result.iosBuriedPointId = if (iosBuriedPointIdSet) iosBuriedPointId else result.iosBuriedPointId
        result.level = level ?: result.level
        result.name = if (nameSet) name else result.name
        result.nodeId = if (nodeIdSet) nodeId else result.nodeId
        result.selectFilterItems = if (selectFilterItemsSet)
            selectFilterItems else result.selectFilterItems
        result.sequence = sequence ?: result.sequence
        result.tabType = if (tabTypeSet) tabType else result.tabType
        result.useForSearch = useForSearch ?: result.useForSearch
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ResearchReportTabConfigModel?) {
        // Writing null fails here; wrapping the adapter with nullSafe is the way to emit null.
        Objects.requireNonNull(value_,
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written each time, nulls included through the nullable adapters.
        writer.beginObject()
        writer.name("androidBuriedPointId")
        this.nullableStringAdapter.toJson(writer, value_!!.androidBuriedPointId)
        writer.name("child")
        this.nullableMutableListOfResearchReportTabConfigModelAdapter.toJson(writer, value_.child)
        writer.name("iosBuriedPointId")
        this.nullableStringAdapter.toJson(writer, value_.iosBuriedPointId)
        writer.name("level")
        this.intAdapter.toJson(writer, value_.level)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("nodeId")
        this.nullableStringAdapter.toJson(writer, value_.nodeId)
        writer.name("selectFilterItems")
        this.nullableMutableListOfFilterItemAdapter.toJson(writer, value_.selectFilterItems)
        writer.name("sequence")
        this.intAdapter.toJson(writer, value_.sequence)
        writer.name("tabType")
        this.nullableStringAdapter.toJson(writer, value_.tabType)
        writer.name("useForSearch")
        this.intAdapter.toJson(writer, value_.useForSearch)
        writer.endObject()
    }
}
