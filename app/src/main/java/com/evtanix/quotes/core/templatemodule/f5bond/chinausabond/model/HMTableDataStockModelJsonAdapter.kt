/*
 * Converts HMTableDataStockModel to and from JSON with Moshi, handing each field to a nested
 * adapter that is built once in the constructor from the supplied Moshi instance. fromJson reads
 * the object key by key, matching names against a fixed option list, then copies the collected
 * values onto a freshly constructed model so that keys absent from the JSON keep the model's own
 * defaults. toJson writes the eight fields back under the same names in a fixed order. Every
 * overridden method first offers the call to PatchProxy and, when the result reports isSupported,
 * returns that result instead of running its own body.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.model

import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no per-call state; the nested adapters are resolved once here and reused for every read
 * and write.
 */
class HMTableDataStockModelJsonAdapter(moshi: Moshi) : JsonAdapter<HMTableDataStockModel>() {
    companion object {
        /**
         * Passed into every PatchProxy.proxy call below, together with a per-method number and the
         * argument and return types.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each name's position in this list is the branch number in fromJson's when, so reordering it
     * without renumbering the branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stockList",
            "currentPage", "headerTitles", "list", "sortIds", "startIndex", "subHeaderTitles",
            "total")

    private val stockListAdapter: JsonAdapter<ArrayList<EQBasicStockInfo>?> = moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, EQBasicStockInfo::class.java), emptySet(),
            "stockList")

    /**
     * Also serves startIndex; the trailing name argument only labels the field for Moshi's error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "currentPage")

    /**
     * Reused for sortIds, which has the same list-of-strings shape.
     */
    private val stringListAdapter: JsonAdapter<ArrayList<String?>?> = moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "headerTitles")

    private val listAdapter: JsonAdapter<ArrayList<HMTableDataListValueModel?>?> = moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, HMTableDataListValueModel::class.java), emptySet(),
            "list")

    private val subHeaderTitlesAdapter: JsonAdapter<HashMap<String?, ArrayList<String?>?>?> = moshi.adapter(
            Types.newParameterizedType(HashMap::class.java, String::class.java,
                    Types.newParameterizedType(ArrayList::class.java, String::class.java)), emptySet(),
            "subHeaderTitles")

    /**
     * Built from the boxed Integer type so a JSON null for total can be read and written as null,
     * unlike currentPage and startIndex.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),
            this, changeQuickRedirect, false, 108239, arrayOf<Class<out Any>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        return "GeneratedJsonAdapter(HMTableDataStockModel)"
    }

    override fun fromJson(reader: JsonReader): HMTableDataStockModel {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this,
                changeQuickRedirect, false, 108240, arrayOf<Class<out Any>>(
                JsonReader::class.java), HMTableDataStockModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as HMTableDataStockModel
        }

        reader.beginObject()
        var stockList: ArrayList<EQBasicStockInfo>? = null
        var currentPage: Int? = null
        var headerTitles: ArrayList<String?>? = null
        var list: ArrayList<HMTableDataListValueModel?>? = null
        var sortIds: ArrayList<String?>? = null
        var startIndex: Int? = null
        var subHeaderTitles: HashMap<String?, ArrayList<String?>?>? = null
        var total: Int? = null
        // Each flag records that its key appeared, even with a JSON null, so an explicit null can
        // replace the model's default; currentPage and startIndex need no flag because a null for
        // them is rejected.
        var stockListSet = false
        var headerTitlesSet = false
        var listSet = false
        var sortIdsSet = false
        var subHeaderTitlesSet = false
        var totalSet = false

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed; a
            // repeated key simply overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> {
                    stockList = stockListAdapter.fromJson(reader)
                    stockListSet = true
                }
                1 -> {
                    // A JSON null here fails the whole read with a JsonDataException naming the
                    // field and reader path instead of falling back to the default.
                    currentPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPage",
                            "currentPage", reader)
                }
                2 -> {
                    headerTitles = stringListAdapter.fromJson(reader)
                    headerTitlesSet = true
                }
                3 -> {
                    list = listAdapter.fromJson(reader)
                    listSet = true
                }
                4 -> {
                    sortIds = stringListAdapter.fromJson(reader)
                    sortIdsSet = true
                }
                5 -> {
                    startIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startIndex",
                            "startIndex", reader)
                }
                6 -> {
                    subHeaderTitles = subHeaderTitlesAdapter.fromJson(reader)
                    subHeaderTitlesSet = true
                }
                7 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    totalSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Start from a default-constructed model and overwrite only what was read. Example:
        // {"total":null} sets totalSet, so total becomes null; with no total key at all, total
        // keeps whatever HMTableDataStockModel() assigns.
        val result = HMTableDataStockModel().apply {
            this.stockList = if (stockListSet) stockList else this.stockList
            // Null here can only mean the key was absent, since a present null already threw while
            // reading.
            this.currentPage = currentPage ?: this.currentPage
            this.headerTitles = if (headerTitlesSet) headerTitles else this.headerTitles
            this.list = if (listSet) list else this.list
            this.sortIds = if (sortIdsSet) sortIds else this.sortIds
            this.startIndex = startIndex ?: this.startIndex
            this.subHeaderTitles = if (subHeaderTitlesSet) subHeaderTitles else this.subHeaderTitles
            this.total = if (totalSet) total else this.total
        }

        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HMTableDataStockModel?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(writer, value_), this,
                changeQuickRedirect, false, 108241, arrayOf<Class<out Any>>(JsonWriter::class.java,
                HMTableDataStockModel::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }

        if (value_ == null) {
            // Nullable values must go through a nullSafe wrapper, which handles null before this
            // adapter is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written in this order, null fields included; whether a null value
        // actually appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("stockList")
        stockListAdapter.toJson(writer, value_.stockList)
        writer.name("currentPage")
        intAdapter.toJson(writer, value_.currentPage)
        writer.name("headerTitles")
        stringListAdapter.toJson(writer, value_.headerTitles)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("sortIds")
        stringListAdapter.toJson(writer, value_.sortIds)
        writer.name("startIndex")
        intAdapter.toJson(writer, value_.startIndex)
        writer.name("subHeaderTitles")
        subHeaderTitlesAdapter.toJson(writer, value_.subHeaderTitles)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
