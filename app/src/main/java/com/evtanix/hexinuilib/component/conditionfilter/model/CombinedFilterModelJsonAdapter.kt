/*
 * Reads and writes CombinedFilterModel as a JSON object of four optional string keys through
 * Moshi. Because the model carries @JsonClass(generateAdapter = true), Moshi finds this class by
 * its name and builds it with the Moshi instance. fromJson copies only the keys that appeared onto
 * a newly constructed model, and toJson always writes all four keys in one order. Each override
 * first hands the call to PatchProxy and returns its result when it reports support.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CombinedFilterModelJsonAdapter(moshi: Moshi) : JsonAdapter<CombinedFilterModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Indexes 0 to 3 here are what selectName returns and what the when branches in fromJson are
     * keyed by, so the two must stay in the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "isSelected", "name", "searchCode")
    /**
     * All four properties are String?, so this one adapter reads and writes every value; "id" only
     * labels the lookup in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 52999,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(${"CombinedFilterModel"})"
    }

    override fun fromJson(reader: JsonReader): CombinedFilterModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 53000,
            arrayOf<Class<*>>(JsonReader::class.java), CombinedFilterModel::class.java)
        if (result.isSupported) {
            return result.result as CombinedFilterModel
        }
        reader.beginObject()
        // Each Set flag separates a key given as JSON null, which overwrites the default with
        // null, from a missing key, which keeps it: {"isSelected":null} sets isSelected to null,
        // while {} leaves the constructed value.
        var id: String? = null
        var idSet = false
        var isSelected: String? = null
        var isSelectedSet = false
        var name: String? = null
        var nameSet = false
        var searchCode: String? = null
        var searchCodeSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole values, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    isSelected = nullableStringAdapter.fromJson(reader)
                    isSelectedSet = true
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                3 -> {
                    searchCode = nullableStringAdapter.fromJson(reader)
                    searchCodeSet = true
                }
            }
        }
        reader.endObject()
        return CombinedFilterModel().apply {
            this.id = if (idSet) id else this.id
            this.isSelected = if (isSelectedSet) isSelected else this.isSelected
            this.name = if (nameSet) name else this.name
            this.searchCode = if (searchCodeSet) searchCode else this.searchCode
        }
    }

    override fun toJson(writer: JsonWriter, value_: CombinedFilterModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 53001,
                arrayOf<Class<*>>(JsonWriter::class.java, CombinedFilterModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model is rejected here rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("isSelected")
        nullableStringAdapter.toJson(writer, value_.isSelected)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("searchCode")
        nullableStringAdapter.toJson(writer, value_.searchCode)
        writer.endObject()
    }
}
