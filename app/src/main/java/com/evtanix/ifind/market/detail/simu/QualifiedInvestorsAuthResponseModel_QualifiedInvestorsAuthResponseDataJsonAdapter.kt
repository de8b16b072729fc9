/*
 * Reads and writes the nested QualifiedInvestorsAuthResponseData object for Moshi, which the
 * parent adapter reaches through moshi.adapter for its data field. Only authFlag is recognised;
 * every other key is skipped on reading and never written. As in the parent adapter, toString,
 * fromJson and toJson first call PatchProxy and return its result when isSupported is true.
 */
package com.evtanix.ifind.market.detail.simu

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("WARNINGS", "NAME_SHADOWING", "RedundantVisibilityModifier", "RedundantReturnType",
    "NOTHING_TO_INLINE", "MemberVisibilityCanBePrivate", "ClassName")
class QualifiedInvestorsAuthResponseModel_QualifiedInvestorsAuthResponseDataJsonAdapter(moshi: Moshi)
        : JsonAdapter<QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData>() {
    /**
     * selectName yields 0 for authFlag and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authFlag")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "authFlag")

    /**
     * Unless patched, returns a fixed label holding the nested class name.
     */
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this,
                QualifiedInvestorsAuthResponseModel_QualifiedInvestorsAuthResponseDataJsonAdapter.Companion.changeQuickRedirect, false, 76285, arrayOf<Class<*>>(),
                String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(${"QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData"})"
    }

    override fun fromJson(reader: JsonReader): QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this,
                QualifiedInvestorsAuthResponseModel_QualifiedInvestorsAuthResponseDataJsonAdapter.Companion.changeQuickRedirect, false, 76286, arrayOf(JsonReader::class.java),
                QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData::class.java)
        if (result.isSupported) {
            return result.result as QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData
        }
        reader.beginObject()
        var authFlag: String? = null
        // authFlagSet separates {"authFlag":null}, which stores null, from {}, which leaves the
        // field's initial value in place.
        var authFlagSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authFlag = nullableStringAdapter.fromJson(reader)
                    authFlagSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including nested objects or arrays, so
                    // extra keys do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData()
                .apply {
                    // Example: {"authFlag":"A","extra":1} gives authFlag "A". If authFlag is
                    // repeated, its last value is kept.
                    this.authFlag = if (authFlagSet) authFlag else this.authFlag
                }
    }

    override fun toJson(writer: JsonWriter, value_: QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, QualifiedInvestorsAuthResponseModel_QualifiedInvestorsAuthResponseDataJsonAdapter.Companion.changeQuickRedirect, false, 76287, arrayOf(JsonWriter::class.java, QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData::class.java),
                    Void.TYPE).isSupported) {
            return
        }
        // A null value is refused with an error; callers that need nulls must wrap this adapter
        // with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("authFlag")
        nullableStringAdapter.toJson(writer, value_.authFlag)
        writer.endObject()
    }

    public companion object {
        /**
         * The patch check in each method reads this static field on every call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
