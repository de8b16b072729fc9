/*
 * Converts a single RiskMonitorComponentModel.Component to and from JSON with Moshi, handling only
 * the keys secname and thsCode and sharing one nullable string adapter between them. fromJson
 * scans the object into locals, then copies onto a new Component only the keys that appeared, so a
 * missing key keeps the property's null default. toJson writes both names every time. Each
 * override first passes the call to PatchProxy and returns its result when isSupported is true.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RiskMonitorComponentModel_ComponentJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RiskMonitorComponentModel.Component>() {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * In the selectName switch below, index 0 is secname and index 1 is thsCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("secname", "thsCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "secname")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 42719, arrayOfNulls<Class<*>>(0), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // 57 is the exact result length: 21 for the prefix, 35 for the nested class name and 1 for
        // the parenthesis.
        val sb = StringBuilder(57)
        sb.append("GeneratedJsonAdapter(").append("RiskMonitorComponentModel.Component").append(')')
        val result = sb.toString()
        return result
    }

    override fun fromJson(reader: JsonReader): RiskMonitorComponentModel.Component {
        val proxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 42720, arrayOf(JsonReader::class.java), RiskMonitorComponentModel.Component::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as RiskMonitorComponentModel.Component
        }
        reader.beginObject()
        // The Set flags mark keys that were seen. Both properties default to null, so an explicit
        // null and a missing key end with the same value.
        var secnameSet = false
        var secname: String? = null
        var thsCodeSet = false
        var thsCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    secname = nullableStringAdapter.fromJson(reader)
                    secnameSet = true
                }
                1 -> {
                    thsCode = nullableStringAdapter.fromJson(reader)
                    thsCodeSet = true
                }
            }
        }
        reader.endObject()
        val result = RiskMonitorComponentModel.Component(
        ).apply {
            if (secnameSet) {
                this.secname = secname
            }
            if (thsCodeSet) {
                this.thsCode = thsCode
            }
        }
        return result
    }

    override fun toJson(
            writer: JsonWriter,
            value_: RiskMonitorComponentModel.Component?
    ) {
        val proxyResult = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 42721, arrayOf(JsonWriter::class.java, RiskMonitorComponentModel.Component::class.java), Void.TYPE)
        if (proxyResult.isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("secname")
        nullableStringAdapter.toJson(writer, value_.secname)

        // For a Component read from {"thsCode":"X"}, toJson still emits secname as null, unless
        // the writer drops nulls.
        writer.name("thsCode")
        nullableStringAdapter.toJson(writer, value_.thsCode)

        writer.endObject()
    }
}
