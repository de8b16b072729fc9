/*
 * Converts BusinessChangeListViewModel.Data, one page of BusinessListData entries plus paging
 * fields, to and from JSON. The list goes through a parameterized List adapter that Moshi builds
 * from the element type. page, pagesize and total are carried as strings, and pageInfo is carried
 * as an untyped map. fromJson flags each key it sees and overwrites only those fields on a default
 * Data instance. toJson writes all five keys.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BusinessChangeListViewModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BusinessChangeListViewModel.Data>() {
    /**
     * The indexes run from 0 for list to 4 for pageInfo, and they must stay matched to the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "page",
            "pagesize", "total", "pageInfo")

    /**
     * Each element of the array is decoded by the adapter Moshi finds for BusinessListData.
     */
    private val nullableListOfBusinessListDataAdapter: JsonAdapter<List<BusinessChangeListViewModel.BusinessListData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BusinessChangeListViewModel.BusinessListData::class.java),
            emptySet(), "list")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "page")

    /**
     * Because the values are typed Any, Moshi decodes JSON numbers in this map as Double, so a
     * value of 1 arrives as 1.0.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "pageInfo")

    override fun toString(): String = "GeneratedJsonAdapter(${"BusinessChangeListViewModel.Data"})"

    override fun fromJson(reader: JsonReader): BusinessChangeListViewModel.Data {
        reader.beginObject()
        var list: List<BusinessChangeListViewModel.BusinessListData>? = null
        var page: String? = null
        var pagesize: String? = null
        var total: String? = null
        var pageInfo: Map<String, Any>? = null
        // A key sent as null still sets its flag, so that field becomes null instead of keeping
        // its default.
        var list_set = false
        var page_set = false
        var pagesize_set = false
        var total_set = false
        var pageInfo_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = nullableListOfBusinessListDataAdapter.fromJson(reader)
                    list_set = true
                }
                1 -> {
                    // A numeric JSON value is accepted here as its string form, so "page": 2 is
                    // stored as "2".
                    page = nullableStringAdapter.fromJson(reader)
                    page_set = true
                }
                2 -> {
                    pagesize = nullableStringAdapter.fromJson(reader)
                    pagesize_set = true
                }
                3 -> {
                    total = nullableStringAdapter.fromJson(reader)
                    total_set = true
                }
                4 -> {
                    pageInfo = nullableMapOfStringAnyAdapter.fromJson(reader)
                    pageInfo_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields whose keys were absent keep the values that Data() gives them.
        val result = BusinessChangeListViewModel.Data()
        result.list = if (list_set) list else result.list
        result.page = if (page_set) page else result.page
        result.pagesize = if (pagesize_set) pagesize else result.pagesize
        result.total = if (total_set) total else result.total
        result.pageInfo = if (pageInfo_set) pageInfo else result.pageInfo
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BusinessChangeListViewModel.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still named here, and the writer's serializeNulls setting decides
        // whether they are emitted.
        writer.beginObject()
        writer.name("list")
        nullableListOfBusinessListDataAdapter.toJson(writer, value_.list)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value_.page)
        writer.name("pagesize")
        nullableStringAdapter.toJson(writer, value_.pagesize)
        writer.name("total")
        nullableStringAdapter.toJson(writer, value_.total)
        writer.name("pageInfo")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.pageInfo)
        writer.endObject()
    }
}
