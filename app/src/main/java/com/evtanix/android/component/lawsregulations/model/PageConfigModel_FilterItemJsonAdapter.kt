/*
 * Reads and writes PageConfigModel.FilterItem for Moshi across eight keys, including selectList
 * and filterConfig, which the model carries without key annotations. fromJson reads the keys in
 * any order into locals, then copies them onto a new FilterItem so that only keys present in the
 * input replace its defaults. checkType is the only non-nullable field, and a JSON null for it
 * fails the parse. toJson writes all eight keys in alphabetical order. Each method first asks
 * PatchProxy and returns its result when the proxy reports it as supported.
 */
package com.evtanix.android.component.lawsregulations.model

import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PageConfigModel_FilterItemJsonAdapter(moshi: Moshi) : JsonAdapter<PageConfigModel.FilterItem>() {
    /**
     * The names are in alphabetical order, and fromJson's branch numbers 0 to 7 are their
     * positions here, so any change to this list must be matched in those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("androidBuriedPointId", "checkType", "filterConfig", "name", "position",
            "searchCode", "selectList", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "androidBuriedPointId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "checkType")

    private val nullableFilterConfigModelAdapter: JsonAdapter<FilterConfigModel?> =
        moshi.adapter(FilterConfigModel::class.java, emptySet(), "filterConfig")

    /**
     * Asks Moshi for a List of FilterSelectionItemModel, so an adapter for that type must be
     * available when this adapter is built.
     */
    private val nullableMutableListOfFilterSelectionItemModelAdapter: JsonAdapter<MutableList<FilterSelectionItemModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FilterSelectionItemModel::class.java), emptySet(),
            "selectList")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26606, arrayOf(), String::class.java)
        return if (result.isSupported) {
            result.result as String
        } else "GeneratedJsonAdapter(PageConfigModel.FilterItem)"
    }

    override fun fromJson(reader: JsonReader): PageConfigModel.FilterItem {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 26607,
            arrayOf<Class<*>>(JsonReader::class.java), PageConfigModel.FilterItem::class.java)
        if (result.isSupported) {
            return result.result as PageConfigModel.FilterItem
        }
        reader.beginObject()
        var androidBuriedPointId: String? = null
        // checkType is tracked by nullability instead of a Set flag: the property cannot hold
        // null, so a null left here can only mean the key never appeared.
        var checkType: Int? = null
        var filterConfig: FilterConfigModel? = null
        var name: String? = null
        var position: String? = null
        var searchCode: String? = null
        var selectList: MutableList<FilterSelectionItemModel>? = null
        var type: String? = null
        var androidBuriedPointIdSet = false
        var filterConfigSet = false
        var nameSet = false
        var positionSet = false
        var searchCodeSet = false
        var selectListSet = false
        var typeSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    androidBuriedPointId = nullableStringAdapter.fromJson(reader)
                    androidBuriedPointIdSet = true
                }
                1 -> {
                    checkType = intAdapter.fromJson(reader)
                    // An explicit null is not stored; the exception built by Util.unexpectedNull,
                    // naming the key and the reader's path, is thrown instead.
                    if (checkType == null) {
                        throw Util.unexpectedNull("checkType",
                            "checkType", reader)
                    }
                }
                2 -> {
                    // filterConfig is read like any other field, so a parsed item can later run
                    // assembleSelectList against it.
                    filterConfig = nullableFilterConfigModelAdapter.fromJson(reader)
                    filterConfigSet = true
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                4 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    positionSet = true
                }
                5 -> {
                    searchCode = nullableStringAdapter.fromJson(reader)
                    searchCodeSet = true
                }
                6 -> {
                    selectList = nullableMutableListOfFilterSelectionItemModelAdapter.fromJson(reader)
                    selectListSet = true
                }
                7 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
            }
        }
        reader.endObject()
        // Starting from a default FilterItem keeps its defaults for missing keys. Example:
        // {"type":"a"} gives type "a", checkType 1, and null for every other field.
        val result2 = PageConfigModel.FilterItem()
        result2.androidBuriedPointId = if (androidBuriedPointIdSet) androidBuriedPointId else result2.androidBuriedPointId
        // A missing checkType leaves CHECK_TYPE_MULTI in place.
        result2.checkType = checkType ?: result2.checkType
        result2.filterConfig = if (filterConfigSet) filterConfig else result2.filterConfig
        result2.name = if (nameSet) name else result2.name
        result2.position = if (positionSet) position else result2.position
        result2.searchCode = if (searchCodeSet) searchCode else result2.searchCode
        result2.selectList = if (selectListSet) selectList else result2.selectList
        result2.type = if (typeSet) type else result2.type
        return result2
    }

    override fun toJson(writer: JsonWriter, value_: PageConfigModel.FilterItem?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 26608,
                arrayOf<Class<*>>(JsonWriter::class.java, PageConfigModel.FilterItem::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Only the item itself must be non-null; null fields inside it go to the nullable adapters
        // below.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written every time, and whether null fields show up in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("androidBuriedPointId")
        nullableStringAdapter.toJson(writer, value_.androidBuriedPointId)
        writer.name("checkType")
        intAdapter.toJson(writer, value_.checkType)
        writer.name("filterConfig")
        nullableFilterConfigModelAdapter.toJson(writer, value_.filterConfig)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("searchCode")
        nullableStringAdapter.toJson(writer, value_.searchCode)
        writer.name("selectList")
        nullableMutableListOfFilterSelectionItemModelAdapter.toJson(writer, value_.selectList)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
