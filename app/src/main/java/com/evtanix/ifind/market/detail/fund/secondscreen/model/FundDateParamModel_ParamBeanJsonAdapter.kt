/*
 * Converts FundDateParamModel.ParamBean to and from a flat JSON object with five string keys:
 * behaviour, name, requestKey, requestVal and simpleName. One nullable String adapter from Moshi
 * serves all five keys. fromJson tracks which keys appeared, so absent keys leave the values set
 * by ParamBean's no-argument constructor. toJson writes all five keys in that fixed order. Every
 * public method is first routed through PatchProxy, and a result flagged isSupported is returned
 * in place of the normal body.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FundDateParamModel_ParamBeanJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FundDateParamModel.ParamBean>() {
    /**
     * Indices follow this list, from 0 for "behaviour" through 4 for "simpleName". Reordering it
     * without renumbering the when branches in fromJson would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("behaviour", "name", "requestKey",
            "requestVal", "simpleName")

    /**
     * Shared by all five keys. The "behaviour" argument is only the field name Moshi uses in error
     * reports.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "behaviour")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73462, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "FundDateParamModel.ParamBean" + ')'
    }

    override fun fromJson(reader: JsonReader): FundDateParamModel.ParamBean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73463, arrayOf<Class<*>>(JsonReader::class.java), FundDateParamModel.ParamBean::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as FundDateParamModel.ParamBean
        }
        var behaviour: String? = null
        var name: String? = null
        var requestKey: String? = null
        var requestVal: String? = null
        var simpleName: String? = null
        // With {"name":"A"} only name_set becomes true. The copy step below then sets name to "A"
        // and keeps the other four fields at the constructor's values.
        var behaviour_set = false
        var name_set = false
        var requestKey_set = false
        var requestVal_set = false
        var simpleName_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    behaviour = nullableStringAdapter.fromJson(reader)
                    behaviour_set = true
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                2 -> {
                    requestKey = nullableStringAdapter.fromJson(reader)
                    requestKey_set = true
                }
                3 -> {
                    requestVal = nullableStringAdapter.fromJson(reader)
                    requestVal_set = true
                }
                4 -> {
                    simpleName = nullableStringAdapter.fromJson(reader)
                    simpleName_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any key outside the five is dropped. skipValue consumes a nested object or
                    // array whole, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = FundDateParamModel.ParamBean()
        // An explicit {"behaviour":null} sets the flag, so null overwrites whatever default
        // ParamBean holds.
        result.behaviour = if (behaviour_set) behaviour else result.behaviour
        result.name = if (name_set) name else result.name
        result.requestKey = if (requestKey_set) requestKey else result.requestKey
        result.requestVal = if (requestVal_set) requestVal else result.requestVal
        result.simpleName = if (simpleName_set) simpleName else result.simpleName
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FundDateParamModel.ParamBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73464, arrayOf<Class<*>>(JsonWriter::class.java, FundDateParamModel.ParamBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null bean is rejected outright. Callers that may pass null must use the nullSafe()
        // wrapper, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("behaviour")
        nullableStringAdapter.toJson(writer, value_.behaviour)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("requestKey")
        nullableStringAdapter.toJson(writer, value_.requestKey)
        writer.name("requestVal")
        nullableStringAdapter.toJson(writer, value_.requestVal)
        writer.name("simpleName")
        nullableStringAdapter.toJson(writer, value_.simpleName)
        writer.endObject()
    }

    companion object {
        /**
         * Redirect handed to each PatchProxy.proxy call above; a mutable JVM static field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
