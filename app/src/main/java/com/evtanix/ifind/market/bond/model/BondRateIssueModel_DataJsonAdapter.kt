/*
 * Converts BondRateIssueModel.Data to and from a JSON object with the keys lastWeek, nextWeek and
 * thisWeek. Each key holds a list of ListData, and all three are read and written through one
 * shared list adapter. fromJson reads the keys in any order into locals, then copies only the keys
 * it actually saw onto a new Data. toJson writes all three keys. Each override first offers the
 * call to PatchProxy and returns the proxy's result instead when it reports the call as supported.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BondRateIssueModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<BondRateIssueModel.Data>() {

    /**
     * The position of each name is the branch number in fromJson: lastWeek is 0, nextWeek 1 and
     * thisWeek 2. Adding or reordering a name means renumbering the matching branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastWeek", "nextWeek", "thisWeek")

    /**
     * One adapter serves all three keys because they share the element type; lastWeek is only the
     * field name passed to the lookup.
     */
    private val nullableMutableListOfListDataAdapter: JsonAdapter<List<BondRateIssueModel.ListData>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                BondRateIssueModel.ListData::class.java
            ), emptySet(), "lastWeek"
        )

    override fun toString(): String {
        // When changeQuickRedirect is set and the proxy supports this call, its result replaces
        // the fixed label below.
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 71133, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "GeneratedJsonAdapter(${"BondRateIssueModel.Data"})"
    }

    override fun fromJson(reader: JsonReader): BondRateIssueModel.Data {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 71134, arrayOf(JsonReader::class.java), BondRateIssueModel.Data::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as BondRateIssueModel.Data
        } else {
            reader.beginObject()
            var lastWeek: List<BondRateIssueModel.ListData>? = null
            var nextWeek: List<BondRateIssueModel.ListData>? = null
            var thisWeek: List<BondRateIssueModel.ListData>? = null
            // These flags tell a key that was present, even with a null value, apart from one that
            // was absent. Only present keys overwrite the values Data() starts with.
            var lastWeekSet = false
            var nextWeekSet = false
            var thisWeekSet = false
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown keys are dropped: skipName and skipValue together consume the
                        // name and its whole value, including nested arrays or objects.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // A repeated key is read again, and the later value wins.
                        lastWeek = nullableMutableListOfListDataAdapter.fromJson(reader)
                        lastWeekSet = true
                    }
                    1 -> {
                        nextWeek = nullableMutableListOfListDataAdapter.fromJson(reader)
                        nextWeekSet = true
                    }
                    2 -> {
                        thisWeek = nullableMutableListOfListDataAdapter.fromJson(reader)
                        thisWeekSet = true
                    }
                }
            }
            reader.endObject()
            // Example: input {"thisWeek":null} sets only thisWeekSet, so thisWeek becomes null
            // while lastWeek and nextWeek keep whatever Data() assigned.
            val result = BondRateIssueModel.Data().let { instance ->
                instance.lastWeek = if (lastWeekSet) lastWeek else instance.lastWeek
                instance.nextWeek = if (nextWeekSet) nextWeek else instance.nextWeek
                instance.thisWeek = if (thisWeekSet) thisWeek else instance.thisWeek
                instance
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: BondRateIssueModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 71135, arrayOf(JsonWriter::class.java, BondRateIssueModel.Data::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // A null Data is rejected here instead of being written; callers that need nulls must
            // wrap the adapter with nullSafe().
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Every key is named each time, in the same order as the options table.
            writer.beginObject()
            writer.name("lastWeek")
            nullableMutableListOfListDataAdapter.toJson(writer, value_.lastWeek)
            writer.name("nextWeek")
            nullableMutableListOfListDataAdapter.toJson(writer, value_.nextWeek)
            writer.name("thisWeek")
            nullableMutableListOfListDataAdapter.toJson(writer, value_.thisWeek)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
