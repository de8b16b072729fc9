/*
 * Reads and writes ReservePlanAndIssueModel.Data as JSON through Moshi. The constructor builds
 * four field adapters once, and both directions reuse them. fromJson walks the object's keys,
 * matches each against the options table by index, and stores decoded values in locals. Only after
 * the whole object is read does it build a Data and copy in the fields that appeared, so absent
 * keys keep the constructor defaults. toJson writes the same eleven keys in a fixed order. Every
 * method first asks PatchProxy, using the shared changeQuickRedirect, whether a replacement result
 * exists, and returns that result if so.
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

class ReservePlanAndIssueModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<ReservePlanAndIssueModel.Data>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * written against those positions (for example "page" is 4 and "totalSize" is 10), so
     * inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bondTypeMap",
            "data",
            "endDate",
            "headList",
            "page",
            "sortKey",
            "sortType",
            "startDate",
            "startRow",
            "tabList",
            "totalSize")

    /**
     * One adapter serves bondTypeMap, headList and tabList, which share the type
     * ArrayList<Map<String, String>>; the trailing name only identifies the first field it serves.
     */
    private val nullableArrayListOfMapOfStringStringAdapter:
            JsonAdapter<ArrayList<Map<String, String>>?> =
            moshi.adapter(Types.newParameterizedType(
            ArrayList::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java)), emptySet(), "bondTypeMap")

    /**
     * The element type is ReservePlanAndIssueModel.ReservePlanAndIssueItem, and Moshi supplies the
     * adapter used for each array entry.
     */
    private val nullableArrayListOfNullableReservePlanAndIssueItemAdapter:
            JsonAdapter<ArrayList<ReservePlanAndIssueModel.ReservePlanAndIssueItem>?> =
            moshi.adapter(Types.newParameterizedType(
            ArrayList::class.java, ReservePlanAndIssueModel.ReservePlanAndIssueItem::class.java),
            emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "endDate")

    /**
     * This non-nullable Int adapter is shared by page, startRow and totalSize.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    override fun toString(): String {
        // If the proxy reports isSupported, its result is returned in place of the body below.
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect,
        false, 20170, arrayOf(), String::class.java)
		if (patch.isSupported) {
            return patch.result as String
        }

        // The capacity of 51 is the exact length of the output: 21 characters of prefix, 29 for
        // the class label and 1 for the closing parenthesis.
        return StringBuilder(51)
            .append("GeneratedJsonAdapter(")
            .append("ReservePlanAndIssueModel.Data")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ReservePlanAndIssueModel.Data {
        val patch = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect,
        false, 20171, arrayOf(JsonReader::class.java), ReservePlanAndIssueModel.Data::class.java)
		if (patch.isSupported) {
            return patch.result as ReservePlanAndIssueModel.Data
        }

        reader.beginObject()
        // All locals start as null, so a null here cannot tell a missing key apart from an
        // explicit JSON null; the Set flags below make that distinction.
        var bondTypeMap: ArrayList<Map<String, String>>? = null
        var data: ArrayList<ReservePlanAndIssueModel.ReservePlanAndIssueItem>? = null
        var endDate: String? = null
        var headList: ArrayList<Map<String, String>>? = null
        var page: Int? = null
        var sortKey: String? = null
        var sortType: String? = null
        var startDate: String? = null
        var startRow: Int? = null
        var tabList: ArrayList<Map<String, String>>? = null
        var totalSize: Int? = null

        // A flag becomes 1 once its key is read, even when the value is null. A present "endDate":
        // null therefore overwrites the default with null, while an absent endDate keeps the
        // default. The three Int fields need no flag, because a null value is rejected as soon as
        // it is read.
        var bondTypeMapSet = 0
        var dataSet = 0
        var endDateSet = 0
        var headListSet = 0
        var sortKeySet = 0
        var sortTypeSet = 0
        var startDateSet = 0
        var tabListSet = 0

        // Keys may arrive in any order. If a key is repeated, the later value wins, because each
        // branch simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bondTypeMap = nullableArrayListOfMapOfStringStringAdapter.fromJson(reader)
                    bondTypeMapSet = 1
                }

                1 -> {
                    data = nullableArrayListOfNullableReservePlanAndIssueItemAdapter
                            .fromJson(reader)
                    dataSet = 1
                }

                2 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    endDateSet = 1
                }

                3 -> {
                    headList = nullableArrayListOfMapOfStringStringAdapter.fromJson(reader)
                    headListSet = 1
                }

                4 -> {
                    page = intAdapter.fromJson(reader)
                    if (page == null) {
                        // A JSON null for page aborts the whole parse with an exception naming the
                        // field and the reader's position, instead of quietly keeping the default.
                        throw Util.unexpectedNull("page", "page", reader)
                    }
                }

                5 -> {
                    sortKey = nullableStringAdapter.fromJson(reader)
                    sortKeySet = 1
                }

                6 -> {
                    sortType = nullableStringAdapter.fromJson(reader)
                    sortTypeSet = 1
                }

                7 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    startDateSet = 1
                }

                8 -> {
                    startRow = intAdapter.fromJson(reader)
                    if (startRow == null) {
                        throw Util.unexpectedNull("startRow", "startRow", reader)
                    }
                }

                9 -> {
                    tabList = nullableArrayListOfMapOfStringStringAdapter.fromJson(reader)
                    tabListSet = 1
                }

                10 -> {
                    totalSize = intAdapter.fromJson(reader)
                    if (totalSize == null) {
                        throw Util.unexpectedNull("totalSize", "totalSize", reader)
                    }
                }

                -1 -> {
                    // Unknown keys are dropped by skipping both the name and its value, so new
                    // server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject must balance the beginObject above; it consumes the closing brace once hasNext
        // reports no more keys.
        reader.endObject()

        // Data is built with its no-argument constructor first, and each defaulted field is then
        // either kept or replaced according to its flag.
        val instance = ReservePlanAndIssueModel.Data()
        instance.bondTypeMap = if (bondTypeMapSet == 0) instance.bondTypeMap else bondTypeMap
        instance.data = if (dataSet == 0) instance.data else data
        instance.endDate = if (endDateSet == 0) instance.endDate else endDate
        instance.headList = if (headListSet == 0) instance.headList else headList
        // The Int fields fall back to the default only when the key was absent, since a present
        // null has already thrown.
        instance.page = page ?: instance.page
        instance.sortKey = if (sortKeySet == 0) instance.sortKey else sortKey
        instance.sortType = if (sortTypeSet == 0) instance.sortType else sortType
        instance.startDate = if (startDateSet == 0) instance.startDate else startDate
        instance.startRow = startRow ?: instance.startRow
        instance.tabList = if (tabListSet == 0) instance.tabList else tabList
        instance.totalSize = totalSize ?: instance.totalSize

        return instance
    }

    override fun toJson(writer: JsonWriter, value_: ReservePlanAndIssueModel.Data?) {
        val patch = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect,
        false, 20172, arrayOf(JsonWriter::class.java,
        ReservePlanAndIssueModel.Data::class.java), Void.TYPE)
		if (patch.isSupported) {
            return
        }

        // This adapter refuses a null Data; to write null, the caller must wrap the adapter as the
        // message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when its value is null, and the names match the options
        // table, so output written here can be read back by fromJson.
        writer.beginObject()
        writer.name("bondTypeMap")
        nullableArrayListOfMapOfStringStringAdapter.toJson(writer, value_.bondTypeMap)
        writer.name("data")
        nullableArrayListOfNullableReservePlanAndIssueItemAdapter.toJson(writer, value_.data)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("headList")
        nullableArrayListOfMapOfStringStringAdapter.toJson(writer, value_.headList)
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("sortKey")
        nullableStringAdapter.toJson(writer, value_.sortKey)
        writer.name("sortType")
        nullableStringAdapter.toJson(writer, value_.sortType)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("startRow")
        intAdapter.toJson(writer, value_.startRow)
        writer.name("tabList")
        nullableArrayListOfMapOfStringStringAdapter.toJson(writer, value_.tabList)
        writer.name("totalSize")
        intAdapter.toJson(writer, value_.totalSize)
        writer.endObject()
    }
}
