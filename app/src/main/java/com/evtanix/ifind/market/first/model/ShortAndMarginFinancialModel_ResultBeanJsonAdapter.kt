/*
 * Reads and writes ShortAndMarginFinancialModel.ResultBean as a JSON object with ten known keys.
 * Of these, count, rzjlrUnit, rzyeUnit, spzfUnit and updateTime are nullable strings, while date,
 * rzjlr, rzye, spj and spzf are nullable lists of strings. Two adapters, obtained once from Moshi
 * in the constructor, carry all ten fields, each used for the values that match its type. Every
 * method first offers the call to PatchProxy.proxy and uses its result when isSupported is true.
 * fromJson fills a fresh ResultBean only for keys actually present, while toJson always emits all
 * ten names in the same order.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class ShortAndMarginFinancialModel_ResultBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShortAndMarginFinancialModel.ResultBean>() {
    /**
     * Passed as the redirect to every PatchProxy.proxy call in this class; it starts as null and
     * is shared by all instances.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Positions here map to the when branches in fromJson: count is 0, date 1, rzjlr 2, and so on
     * through updateTime at 9. Inserting or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "date", "rzjlr", "rzjlrUnit",
            "rzye", "rzyeUnit", "spj", "spzf", "spzfUnit", "updateTime")

    /**
     * Shared by all five string-valued keys; count is only the name handed to Moshi when the
     * adapter was obtained.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "count")

    /**
     * Types.newParameterizedType builds the List<String> type so that Moshi returns a list
     * adapter. It decodes date, rzjlr, rzye, spj and spzf, each a JSON array of strings.
     */
    private val nullableListOfStringAdapter: JsonAdapter<MutableList<String>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "date")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                80949,
                arrayOf(),
                String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        return "GeneratedJsonAdapter(" + "ShortAndMarginFinancialModel.ResultBean" + ')'
    }

    override fun fromJson(reader: JsonReader): ShortAndMarginFinancialModel.ResultBean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(reader),
                this,
                changeQuickRedirect,
                false,
                80950,
                arrayOf(JsonReader::class.java),
                ShortAndMarginFinancialModel.ResultBean::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ShortAndMarginFinancialModel.ResultBean
        }

        reader.beginObject()
        var count_String: String? = null
        var date_List_String: MutableList<String>? = null
        var rzjlr_List_String: MutableList<String>? = null
        var rzjlrUnit_String: String? = null
        var rzye_List_String: MutableList<String>? = null
        var rzyeUnit_String: String? = null
        var spj_List_String: MutableList<String>? = null
        var spzf_List_String: MutableList<String>? = null
        var spzfUnit_String: String? = null
        var updateTime_String: String? = null
        // Each flag turns true once its key is read, even when the value is JSON null. A null in
        // the input therefore overwrites the default, while an absent key leaves it alone.
        var countSet = false
        var dateSet = false
        var rzjlrSet = false
        var rzjlrUnitSet = false
        var rzyeSet = false
        var rzyeUnitSet = false
        var spjSet = false
        var spzfSet = false
        var spzfUnitSet = false
        var updateTimeSet = false
        while (reader.hasNext()) {
            // An unrecognised key gives -1 and is skipped together with its value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count_String =
                        nullableStringAdapter.fromJson(reader)
                    countSet = true
                }
                1 -> {
                    // A JSON null gives a null list; any other non-array value is rejected by the
                    // list adapter and stops parsing of the whole object.
                    date_List_String =
                        nullableListOfStringAdapter.fromJson(reader)
                    dateSet = true
                }
                2 -> {
                    rzjlr_List_String =
                        nullableListOfStringAdapter.fromJson(reader)
                    rzjlrSet = true
                }
                3 -> {
                    rzjlrUnit_String =
                        nullableStringAdapter.fromJson(reader)
                    rzjlrUnitSet = true
                }
                4 -> {
                    rzye_List_String =
                        nullableListOfStringAdapter.fromJson(reader)
                    rzyeSet = true
                }
                5 -> {
                    rzyeUnit_String =
                        nullableStringAdapter.fromJson(reader)
                    rzyeUnitSet = true
                }
                6 -> {
                    spj_List_String =
                        nullableListOfStringAdapter.fromJson(reader)
                    spjSet = true
                }
                7 -> {
                    spzf_List_String =
                        nullableListOfStringAdapter.fromJson(reader)
                    spzfSet = true
                }
                8 -> {
                    spzfUnit_String =
                        nullableStringAdapter.fromJson(reader)
                    spzfUnitSet = true
                }
                9 -> {
                    updateTime_String =
                        nullableStringAdapter.fromJson(reader)
                    updateTimeSet = true
                }
            }
        }
        reader.endObject()
        // Example: {"count":"2","date":["a","b"],"x":1} sets count to "2" and date to a two-item
        // list, skips x, and leaves the other eight fields at their constructor values.
        val result = ShortAndMarginFinancialModel.ResultBean()
        result.count = if (countSet) count_String else result.count
        result.date = if (dateSet) date_List_String else result.date
        result.rzjlr = if (rzjlrSet) rzjlr_List_String else result.rzjlr
        result.rzjlrUnit = if (rzjlrUnitSet) rzjlrUnit_String else result.rzjlrUnit
        result.rzye = if (rzyeSet) rzye_List_String else result.rzye
        result.rzyeUnit = if (rzyeUnitSet) rzyeUnit_String else result.rzyeUnit
        result.spj = if (spjSet) spj_List_String else result.spj
        result.spzf = if (spzfSet) spzf_List_String else result.spzf
        result.spzfUnit = if (spzfUnitSet) spzfUnit_String else result.spzfUnit
        result.updateTime = if (updateTimeSet) updateTime_String else result.updateTime
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ShortAndMarginFinancialModel.ResultBean?) {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                80951,
                arrayOf(JsonWriter::class.java, ShortAndMarginFinancialModel.ResultBean::class.java),
                Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }

        // A null bean throws NullPointerException with this message instead of writing anything;
        // as the message says, null values have to be handled by wrapping the adapter with
        // nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Names are written in the same order as options, each followed by its value through the
        // matching nullable adapter.
        writer.beginObject()
        writer.name("count")
        nullableStringAdapter.toJson(writer, value_!!.count)
        writer.name("date")
        nullableListOfStringAdapter.toJson(writer, value_.date)
        writer.name("rzjlr")
        nullableListOfStringAdapter.toJson(writer, value_.rzjlr)
        writer.name("rzjlrUnit")
        nullableStringAdapter.toJson(writer, value_.rzjlrUnit)
        writer.name("rzye")
        nullableListOfStringAdapter.toJson(writer, value_.rzye)
        writer.name("rzyeUnit")
        nullableStringAdapter.toJson(writer, value_.rzyeUnit)
        writer.name("spj")
        nullableListOfStringAdapter.toJson(writer, value_.spj)
        writer.name("spzf")
        nullableListOfStringAdapter.toJson(writer, value_.spzf)
        writer.name("spzfUnit")
        nullableStringAdapter.toJson(writer, value_.spzfUnit)
        writer.name("updateTime")
        nullableStringAdapter.toJson(writer, value_.updateTime)
        writer.endObject()
    }
}
