/*
 * Converts between a JSON object with the keys id, name and type and a
 * RiskMonitorSearchModel.Data, reading and writing all three values as nullable strings through
 * one shared string adapter. fromJson fills a new Data with only the keys it actually saw, and
 * toJson writes all three keys in a fixed order. Each overridden method first calls
 * PatchProxy.proxy, and when the result reports isSupported it returns that result instead of
 * running its own body.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RiskMonitorSearchModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorSearchModel.Data>() {
    /**
     * Shared by every instance of this adapter; each of the three overridden methods passes it to
     * PatchProxy.proxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * selectName returns a name's position in this list, so the order id, name, type must stay
     * aligned with the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 42813, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "GeneratedJsonAdapter(RiskMonitorSearchModel.Data)"
    }

    override fun fromJson(reader: JsonReader): RiskMonitorSearchModel.Data {
        val patch = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 42814, arrayOf(JsonReader::class.java), RiskMonitorSearchModel.Data::class.java)
        if (patch.isSupported) {
            return patch.result as RiskMonitorSearchModel.Data
        }
        // Each _setN flag records that its key appeared, which lets an explicit JSON null be told
        // apart from a missing key.
        reader.beginObject()
        var _result1: String? = null
        var _set1 = false
        var _result2: String? = null
        var _set2 = false
        var _result3: String? = null
        var _set3 = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _result1 = nullableStringAdapter.fromJson(reader)
                    _set1 = true
                }
                1 -> {
                    _result2 = nullableStringAdapter.fromJson(reader)
                    _set2 = true
                }
                2 -> {
                    _result3 = nullableStringAdapter.fromJson(reader)
                    _set3 = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value moves the reader to the next key, so
                    // unknown fields are passed over instead of failing the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
// A key that is present overwrites the value Data() set, even with null, and a missing key keeps
// that value. For {"id":null,"name":"a"}, id becomes null, name becomes "a" and type keeps its
// default.
return RiskMonitorSearchModel.Data().apply {
      id = if (_set1) _result1 else this.id
      name = if (_set2) _result2 else this.name
      type = if (_set3) _result3 else this.type
    }    }

    override fun toJson(writer: JsonWriter, value_: RiskMonitorSearchModel.Data?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 42815, arrayOf(JsonWriter::class.java, RiskMonitorSearchModel.Data::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // A null top-level value is rejected here, so callers that need null support must wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
