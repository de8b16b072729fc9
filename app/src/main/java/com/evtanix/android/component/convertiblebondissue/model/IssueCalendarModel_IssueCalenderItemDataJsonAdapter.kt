/*
 * Converts IssueCalendarModel.IssueCalenderItemData to and from a JSON object with six keys, using
 * Moshi's streaming reader and writer. The constructor asks the Moshi instance for one String
 * adapter and one ArrayList-of-String adapter, and both fromJson and toJson hand each field's
 * value to one of them. Reading matches keys against a fixed options table and records which keys
 * appeared. It then copies only those keys onto a freshly built item, so absent keys keep the
 * item's own defaults. Each overriding method first calls PatchProxy and, when that result reports
 * isSupported, returns it instead of running its own body.
 */
package com.evtanix.android.component.convertiblebondissue.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException
import java.util.ArrayList

class IssueCalendarModel_IssueCalenderItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<IssueCalendarModel.IssueCalenderItemData>() {
    /**
     * Order matters: selectName returns the index of the matched key in this table, and the when
     * branches in fromJson depend on it, so "stockCode" gives 3 and "stockTmpl" gives 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hexinCode", "listValue", "marketId", "stockCode", "stockName", "stockTmpl")
    /**
     * Reused for hexinCode, marketId, stockCode, stockName and stockTmpl, although it is requested
     * under the hexinCode name.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableArrayListOfNullableStringAdapter: JsonAdapter<ArrayList<String>?>
    /**
     * Returns the PatchProxy result when it reports isSupported, and otherwise a fixed description
     * naming IssueCalendarModel.IssueCalenderItemData.
     */
    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 20164, arrayOf(), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else StringBuilder(62).append("GeneratedJsonAdapter(").append("IssueCalendarModel.IssueCalenderItemData").append(')').toString()
    }

    /**
     * Both adapters are resolved once, at construction, so the Moshi instance must already handle
     * String and ArrayList<String> when this adapter is built.
     */
    init {
        nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "hexinCode")
        nullableArrayListOfNullableStringAdapter = moshi.adapter<ArrayList<String>?>(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet<Annotation>(), "listValue")
    }

    /**
     * Reads exactly one JSON object and leaves the reader just past its closing brace.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): IssueCalendarModel.IssueCalenderItemData {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 20165, arrayOf<Class<*>>(JsonReader::class.java), IssueCalendarModel.IssueCalenderItemData::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as IssueCalendarModel.IssueCalenderItemData
        }
        reader.beginObject()
        // Each _set flag separates an explicit JSON null from an absent key: {"stockName":null}
        // sets stockName_set and writes null into the result, while {} leaves the item's default
        // untouched.
        var hexinCode_set = false
        var hexinCode: String? = null
        var listValue_set = false
        var listValue: ArrayList<String>? = null
        var marketId_set = false
        var marketId: String? = null
        var stockCode_set = false
        var stockCode: String? = null
        var stockName_set = false
        var stockName: String? = null
        var stockTmpl_set = false
        var stockTmpl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options give -1, and both the name and its whole value, nested
                    // or not, are skipped so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value wins, because every branch simply
                    // overwrites its local.
                    hexinCode = nullableStringAdapter.fromJson(reader)
                    hexinCode_set = true
                }
                1 -> {
                    listValue = nullableArrayListOfNullableStringAdapter.fromJson(reader)
                    listValue_set = true
                }
                2 -> {
                    marketId = nullableStringAdapter.fromJson(reader)
                    marketId_set = true
                }
                3 -> {
                    stockCode = nullableStringAdapter.fromJson(reader)
                    stockCode_set = true
                }
                4 -> {
                    stockName = nullableStringAdapter.fromJson(reader)
                    stockName_set = true
                }
                5 -> {
                    stockTmpl = nullableStringAdapter.fromJson(reader)
                    stockTmpl_set = true
                }
            }
        }
        reader.endObject()
        // The no-argument constructor supplies the defaults, which survive only for keys that
        // never appeared.
        val result: IssueCalendarModel.IssueCalenderItemData = IssueCalendarModel.IssueCalenderItemData()
        result.hexinCode = if (hexinCode_set) hexinCode else result.hexinCode
        result.listValue = if (listValue_set) listValue else result.listValue
        result.marketId = if (marketId_set) marketId else result.marketId
        result.stockCode = if (stockCode_set) stockCode else result.stockCode
        result.stockName = if (stockName_set) stockName else result.stockName
        result.stockTmpl = if (stockTmpl_set) stockTmpl else result.stockTmpl
        return result
    }

    /**
     * Writes all six keys in the same fixed order whatever order they were read in, and passes
     * null fields to the nullable adapters rather than skipping them here.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: IssueCalendarModel.IssueCalenderItemData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 20166, arrayOf<Class<*>>(JsonWriter::class.java, IssueCalendarModel.IssueCalenderItemData::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hexinCode")
        nullableStringAdapter.toJson(writer, value_.hexinCode)
        writer.name("listValue")
        nullableArrayListOfNullableStringAdapter.toJson(writer, value_.listValue)
        writer.name("marketId")
        nullableStringAdapter.toJson(writer, value_.marketId)
        writer.name("stockCode")
        nullableStringAdapter.toJson(writer, value_.stockCode)
        writer.name("stockName")
        nullableStringAdapter.toJson(writer, value_.stockName)
        writer.name("stockTmpl")
        nullableStringAdapter.toJson(writer, value_.stockTmpl)
        writer.endObject()
    }

    /**
     * changeQuickRedirect is the static hook handed to every PatchProxy.proxy call in this class,
     * and it is declared null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
