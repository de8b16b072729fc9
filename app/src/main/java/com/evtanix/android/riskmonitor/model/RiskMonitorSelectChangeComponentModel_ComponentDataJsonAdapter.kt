/*
 * Converts between the JSON under the envelope's data key and
 * RiskMonitorSelectChangeComponentModel.ComponentData, which has two keys: list and
 * maxMonitorGroupNum. list goes through a List adapter whose elements Moshi decodes as
 * RiskMonitorSelectChangeComponentModel.Data, and maxMonitorGroupNum goes through a nullable
 * string adapter. fromJson reads first and builds the object afterwards, while toJson writes both
 * keys in the same order as options. Each override first checks PatchProxy for a redirected
 * result.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RiskMonitorSelectChangeComponentModel_ComponentDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorSelectChangeComponentModel.ComponentData>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * selectName returns a name's position in this list, which selects branch 0 for list and
     * branch 1 for maxMonitorGroupNum.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "maxMonitorGroupNum")

    /**
     * Types.newParameterizedType describes List<Data> at runtime, so Moshi picks its collection
     * adapter and uses the Data adapter for each element.
     */
    private val nullableListOfNullableDataAdapter:
            JsonAdapter<List<RiskMonitorSelectChangeComponentModel.Data>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RiskMonitorSelectChangeComponentModel.Data::class.java), emptySet(), "list")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "maxMonitorGroupNum")

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 42819, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "GeneratedJsonAdapter(RiskMonitorSelectChangeComponentModel.ComponentData)"
    }

    override fun fromJson(reader: JsonReader): RiskMonitorSelectChangeComponentModel.ComponentData {
        val patch = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 42820, arrayOf(JsonReader::class.java), RiskMonitorSelectChangeComponentModel.ComponentData::class.java)
        if (patch.isSupported) {
            return patch.result as RiskMonitorSelectChangeComponentModel.ComponentData
        }
        // The _setN flags record which keys appeared. Keys may come in any order, and a repeated
        // key overwrites the earlier value.
        reader.beginObject()
        var _result1: List<RiskMonitorSelectChangeComponentModel.Data>? = null
        var _set1 = false
        var _result2: String? = null
        var _set2 = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _result1 = nullableListOfNullableDataAdapter.fromJson(reader)
                    _set1 = true
                }
                1 -> {
                    _result2 = nullableStringAdapter.fromJson(reader)
                    _set2 = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value ignores unknown keys while leaving the
                    // reader on the next one.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
// ComponentData starts with both fields null, so a missing key and an explicit null give the same
// result here. Both {} and {"list":null} give a null list, while
// {"list":[],"maxMonitorGroupNum":"5"} gives an empty list and "5".
return RiskMonitorSelectChangeComponentModel.ComponentData().apply {
      list = if (_set1) _result1 else this.list
      maxMonitorGroupNum = if (_set2) _result2 else this.maxMonitorGroupNum
    }    }

    override fun toJson(writer: JsonWriter, value_: RiskMonitorSelectChangeComponentModel.ComponentData?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 42821, arrayOf(JsonWriter::class.java, RiskMonitorSelectChangeComponentModel.ComponentData::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // A null top-level value is rejected here; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        // Each element is written by the Data adapter that Moshi resolved for the list's element
        // type.
        nullableListOfNullableDataAdapter.toJson(writer, value_.list)
        writer.name("maxMonitorGroupNum")
        nullableStringAdapter.toJson(writer, value_.maxMonitorGroupNum)
        writer.endObject()
    }

}
