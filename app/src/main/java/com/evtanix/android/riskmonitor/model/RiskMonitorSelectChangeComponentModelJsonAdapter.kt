/*
 * Converts between JSON and RiskMonitorSelectChangeComponentModel using the envelope keys code,
 * data, msg, subCode and subMsg. code goes through an Int adapter and may not be null. data is
 * passed to the ComponentData adapter that the same Moshi instance provides, and the three text
 * keys share one nullable string adapter. fromJson keeps values in local slots and copies them
 * onto a new model only after the whole object has been read, and toJson writes all five keys in a
 * fixed order. Every override first lets PatchProxy supply the result when a redirect handles the
 * call.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RiskMonitorSelectChangeComponentModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorSelectChangeComponentModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * selectName returns a name's position in this list, and that position selects the 0 to 4
     * branch in fromJson, so the order here must not change on its own.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg",
        "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * This adapter is obtained from Moshi, so the nested data object is parsed by whatever adapter
     * Moshi has for ComponentData, and any error it raises comes out of this fromJson.
     */
    private val nullableComponentDataAdapter:
            JsonAdapter<RiskMonitorSelectChangeComponentModel.ComponentData?> =
        moshi.adapter(RiskMonitorSelectChangeComponentModel.ComponentData::class.java,
            emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 42816, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "GeneratedJsonAdapter(RiskMonitorSelectChangeComponentModel)"
    }

    /**
     * Keys may arrive in any order. Unknown keys are skipped, and a repeated key is read again, so
     * its last value wins.
     */
    override fun fromJson(reader: JsonReader): RiskMonitorSelectChangeComponentModel {
        val patch = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 42817, arrayOf(JsonReader::class.java), RiskMonitorSelectChangeComponentModel::class.java)
        if (patch.isSupported) {
            return patch.result as RiskMonitorSelectChangeComponentModel
        }
        reader.beginObject()
        // code has no set flag because its slot stays null only when the key is missing; a JSON
        // null for code throws while the loop is running.
        var _result1: Int? = null
        var _result2: RiskMonitorSelectChangeComponentModel.ComponentData? = null
        var _result3: String? = null
        var _result4: String? = null
        var _result5: String? = null
        var _set2 = false
        var _set3 = false
        var _set4 = false
        var _set5 = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null code fails the whole parse, naming the field, rather than falling
                    // back to the default.
                    _result1 = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    _result2 = nullableComponentDataAdapter.fromJson(reader)
                    _set2 = true
                }
                2 -> {
                    _result3 = nullableStringAdapter.fromJson(reader)
                    _set3 = true
                }
                3 -> {
                    _result4 = nullableStringAdapter.fromJson(reader)
                    _set4 = true
                }
                4 -> {
                    _result5 = nullableStringAdapter.fromJson(reader)
                    _set5 = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
// The copy runs on a new model, so missing keys keep the constructor's values. For
// {"code":0,"msg":null}, code is 0, msg is null, and data, subCode and subMsg keep their defaults.
return RiskMonitorSelectChangeComponentModel().apply {
      code = if (_result1 != null) _result1 else this.code
      data = if (_set2) _result2 else this.data
      msg = if (_set3) _result3 else this.msg
      subCode = if (_set4) _result4 else this.subCode
      subMsg = if (_set5) _result5 else this.subMsg
    }    }

    override fun toJson(writer: JsonWriter, value_: RiskMonitorSelectChangeComponentModel?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 42818, arrayOf(JsonWriter::class.java, RiskMonitorSelectChangeComponentModel::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // A null top-level value is rejected, so callers that need null support must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        // The Int adapter writes code as a JSON number, which matches how fromJson reads it.
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableComponentDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)

        writer.endObject()
    }

}
