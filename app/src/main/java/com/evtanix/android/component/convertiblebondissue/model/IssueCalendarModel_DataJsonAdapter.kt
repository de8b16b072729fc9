/*
 * Reads and writes IssueCalendarModel.Data for Moshi: one page of the issue calendar with its
 * lists, dates, sort settings and counters. fromJson matches each key against a ten-entry options
 * table, reads the value through one of four shared adapters, and sets a flag for each key it
 * sees. After the object ends, it copies only the flagged values onto a new Data, so missing keys
 * keep the class defaults. toJson writes all ten keys in options order, and each method first
 * defers to PatchProxy whenever it reports isSupported.
 */
package com.evtanix.android.component.convertiblebondissue.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class IssueCalendarModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IssueCalendarModel.Data>() {
    /**
     * Index order used by the when in fromJson: bondTypeMap 0, data 1, endDate 2, headList 3, page
     * 4, sortKey 5, sortType 6, startDate 7, startRow 8, totalSize 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bondTypeMap", "data", "endDate", "headList", "page", "sortKey", "sortType", "startDate", "startRow", "totalSize")
    /**
     * Shared by bondTypeMap and headList, which have the same ArrayList<Map<String, String>> type.
     */
    private val nullableArrayListOfMapOfStringStringAdapter: JsonAdapter<ArrayList<Map<String, String>>?> = moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)), emptySet(), "bondTypeMap")
    /**
     * Rows are parsed by the adapter Moshi supplies for IssueCalenderItemData; this adapter only
     * handles the list around them.
     */
    private val nullableArrayListOfNullableIssueCalenderItemDataAdapter: JsonAdapter<ArrayList<IssueCalendarModel.IssueCalenderItemData>?> = moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, IssueCalendarModel.IssueCalenderItemData::class.java), emptySet(), "data")
    /**
     * Shared by endDate, sortKey, sortType and startDate.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "endDate")
    /**
     * Shared by page, startRow and totalSize; fromJson rejects a null for any of them.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "page")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20161, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 45 only presizes the builder; the text is
        // GeneratedJsonAdapter(IssueCalendarModel.Data).
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("IssueCalendarModel.Data").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): IssueCalendarModel.Data {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 20162, arrayOf<Class<*>>(JsonReader::class.java), IssueCalendarModel.Data::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as IssueCalendarModel.Data
        }
        reader.beginObject()
        // Locals start as null. The matching Set flags below, not a null check, decide which
        // values reach the result.
        var headList: ArrayList<Map<String, String>>? = null
        var data: ArrayList<IssueCalendarModel.IssueCalenderItemData>? = null
        var endDate: String? = null
        var bondTypeMap: ArrayList<Map<String, String>>? = null
        var page: Int? = null
        var sortKey: String? = null
        var sortType: String? = null
        var startDate: String? = null
        var startRow: Int? = null
        var totalSize: Int? = null
        var bondTypeMapSet = false
        var dataSet = false
        var endDateSet = false
        var headListSet = false
        var pageSet = false
        var sortKeySet = false
        var sortTypeSet = false
        var startDateSet = false
        var startRowSet = false
        var totalSizeSet = false
        while (reader.hasNext()) {
            var i = reader.selectName(options)
            when (i) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped first and then
                    // its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bondTypeMapSet = true
                    bondTypeMap = nullableArrayListOfMapOfStringStringAdapter.fromJson(reader)
                }
                1 -> {
                    dataSet = true
                    data = nullableArrayListOfNullableIssueCalenderItemDataAdapter.fromJson(reader)
                }
                2 -> {
                    endDateSet = true
                    endDate = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    headListSet = true
                    headList = nullableArrayListOfMapOfStringStringAdapter.fromJson(reader)
                }
                4 -> {
                    pageSet = true
                    page = intAdapter.fromJson(reader)
                    // An explicit null fails the read: {"page":null} raises the JsonDataException
                    // from Util.unexpectedNull, while leaving page out keeps 1.
                    if (page == null) {
                        throw Util.unexpectedNull("page", "page", reader)
                    }
                }
                5 -> {
                    sortKeySet = true
                    sortKey = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    sortTypeSet = true
                    sortType = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    startDateSet = true
                    startDate = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    startRowSet = true
                    startRow = intAdapter.fromJson(reader)
                    // Same rule as page; with no startRow key the result keeps 0.
                    if (startRow == null) {
                        throw Util.unexpectedNull("startRow", "startRow", reader)
                    }
                }
                9 -> {
                    totalSizeSet = true
                    totalSize = intAdapter.fromJson(reader)
                    // Same rule; totalSize stays 0 when the key is absent.
                    if (totalSize == null) {
                        throw Util.unexpectedNull("totalSize", "totalSize", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Created after the object is closed, so its defaults fill every key that was not seen:
        // page 1, startRow 0, totalSize 0, and null for the rest.
        var result = IssueCalendarModel.Data()
        result.bondTypeMap = if (bondTypeMapSet) bondTypeMap else result.bondTypeMap
        // A list key that is present but null still replaces the default. Here {"data":null} and a
        // missing data key both end as null, since the default is null too.
        result.data = if (dataSet) data else result.data
        result.endDate = if (endDateSet) endDate else result.endDate
        result.headList = if (headListSet) headList else result.headList
        // The !! cannot fail here, because a null page already threw while reading.
        if (pageSet) {
            var it = page!!
            result.page = it
        }
        result.sortKey = if (sortKeySet) sortKey else result.sortKey
        result.sortType = if (sortTypeSet) sortType else result.sortType
        result.startDate = if (startDateSet) startDate else result.startDate
        if (startRowSet) {
            var it = startRow!!
            result.startRow = it
        }
        if (totalSizeSet) {
            var it = totalSize!!
            result.totalSize = it
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: IssueCalendarModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 20163,
                arrayOf<Class<*>>(JsonWriter::class.java, IssueCalendarModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // Throws a NullPointerException carrying this message when value_ is null; nothing is
        // written then.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All ten keys are written in options order, with the Ints going through intAdapter.
        writer.beginObject()
        writer.name("bondTypeMap")
        nullableArrayListOfMapOfStringStringAdapter.toJson(writer, value_?.bondTypeMap)
        writer.name("data")
        nullableArrayListOfNullableIssueCalenderItemDataAdapter.toJson(writer, value_?.data)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_?.endDate)
        writer.name("headList")
        nullableArrayListOfMapOfStringStringAdapter.toJson(writer, value_?.headList)
        writer.name("page")
        intAdapter.toJson(writer, value_?.page)
        writer.name("sortKey")
        nullableStringAdapter.toJson(writer, value_?.sortKey)
        writer.name("sortType")
        nullableStringAdapter.toJson(writer, value_?.sortType)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_?.startDate)
        writer.name("startRow")
        intAdapter.toJson(writer, value_?.startRow)
        writer.name("totalSize")
        intAdapter.toJson(writer, value_?.totalSize)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
