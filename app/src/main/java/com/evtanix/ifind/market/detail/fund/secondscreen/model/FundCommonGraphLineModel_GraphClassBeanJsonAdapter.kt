/*
 * Reads and writes FundCommonGraphLineModel.GraphClassBean as a flat JSON object of six nullable
 * strings: name, showStatus, sourceKey, thscode, value and valueKey. fromJson collects the values
 * it finds into locals with matching set flags and then assigns them onto a new bean. toJson
 * writes the six keys back in the same order as the options list. As in the sibling adapter, each
 * overridden method first tries PatchProxy.proxy and returns that result when it isSupported.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FundCommonGraphLineModel_GraphClassBeanJsonAdapter(moshi: Moshi) :
        JsonAdapter<FundCommonGraphLineModel.GraphClassBean>() {
    /**
     * Names are listed in alphabetical order, and their indices 0 to 5 are the branches of the
     * when in fromJson. For example, index 3 is thscode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "showStatus", "sourceKey",
            "thscode", "value", "valueKey")
    /**
     * A single nullable String adapter serves all six fields. A JSON null gives null instead of
     * throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this,
                changeQuickRedirect, false, 73450, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(FundCommonGraphLineModel.GraphClassBean)"
    }

    override fun fromJson(reader: JsonReader): FundCommonGraphLineModel.GraphClassBean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
                changeQuickRedirect, false, 73451,
                arrayOf<Class<*>>(JsonReader::class.java),
                FundCommonGraphLineModel.GraphClassBean::class.java)
        if (result.isSupported) {
            return result.result as FundCommonGraphLineModel.GraphClassBean
        }
        var name: String? = null
        var showStatus: String? = null
        var sourceKey: String? = null
        var thscode: String? = null
        var value: String? = null
        var valueKey: String? = null
        reader.beginObject()
        // Each flag becomes true once its key appears, even with a null value. This lets the final
        // copy tell "sent as null" apart from "absent".
        var nameSet: Boolean? = false
        var showStatusSet: Boolean? = false
        var sourceKeySet: Boolean? = false
        var thscodeSet: Boolean? = false
        var valueSet: Boolean? = false
        var valueKeySet: Boolean? = false
        while (reader.hasNext()) {
            // Worked case: {"name":"A","value":null,"x":1} sets name to "A" and value to null with
            // valueSet true, skips x, and leaves the other four fields at their defaults.
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                1 -> {
                    showStatus = nullableStringAdapter.fromJson(reader)
                    showStatusSet = true
                }
                2 -> {
                    sourceKey = nullableStringAdapter.fromJson(reader)
                    sourceKeySet = true
                }
                3 -> {
                    thscode = nullableStringAdapter.fromJson(reader)
                    thscodeSet = true
                }
                4 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    valueSet = true
                }
                5 -> {
                    valueKey = nullableStringAdapter.fromJson(reader)
                    valueKeySet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every GraphClassBean field defaults to null, so an absent key and an explicit null give
        // the same result today. The flags only make a difference if a default becomes non-null.
        return FundCommonGraphLineModel.GraphClassBean().apply {
            this.name = if (nameSet == false) this.name else name
            this.showStatus = if (showStatusSet == false) this.showStatus else showStatus
            this.sourceKey = if (sourceKeySet == false) this.sourceKey else sourceKey
            this.thscode = if (thscodeSet == false) this.thscode else thscode
            this.value = if (valueSet == false) this.value else value
            this.valueKey = if (valueKeySet == false) this.valueKey else valueKey
        }
    }

    override fun toJson(writer: JsonWriter, value_: FundCommonGraphLineModel.GraphClassBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
                        changeQuickRedirect, false, 73452,
                        arrayOf<Class<*>>(JsonWriter::class.java,
                                FundCommonGraphLineModel.GraphClassBean::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // Writing null is rejected with a NullPointerException instead of emitting a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order follows the options order here, not the order the properties are
        // declared in the class.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("showStatus")
        nullableStringAdapter.toJson(writer, value_.showStatus)
        writer.name("sourceKey")
        nullableStringAdapter.toJson(writer, value_.sourceKey)
        writer.name("thscode")
        nullableStringAdapter.toJson(writer, value_.thscode)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("valueKey")
        nullableStringAdapter.toJson(writer, value_.valueKey)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
