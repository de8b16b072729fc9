/*
 * Reads and writes FinancialSummarySelectorBean as a JSON object with name, key and type. Because
 * name and key are constructor parameters, fromJson collects every value first and builds the bean
 * only after endObject; type is then assigned as a property. index is outside the JSON entirely,
 * so a parsed bean has the index its initializer gives. Calls go to PatchProxy first and return
 * its result when it reports them supported.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FinancialSummarySelectorBeanJsonAdapter(moshi: Moshi) : JsonAdapter<FinancialSummarySelectorBean>() {
    /**
     * selectName returns 0 for name, 1 for key and 2 for type, matching the branches below, so the
     * order matters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "key", "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): FinancialSummarySelectorBean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 72855, arrayOf(JsonReader::class.java), FinancialSummarySelectorBean::class.java)
        if (proxyResult.isSupported) return proxyResult.result as FinancialSummarySelectorBean
        reader.beginObject()
        var name_: String? = null
        var key_: String? = null
        var type_: String? = null
        var name_isPresent = false
        var key_isPresent = false
        var type_isPresent = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Skips both the unmatched name and its value, so the reader stays aligned on
                    // the next key.
                    reader.skipValue()
                }
                0 -> {
                    name_ = nullableStringAdapter.fromJson(reader)
                    name_isPresent = true
                }
                1 -> {
                    key_ = nullableStringAdapter.fromJson(reader)
                    key_isPresent = true
                }
                2 -> {
                    type_ = nullableStringAdapter.fromJson(reader)
                    type_isPresent = true
                }
            }
        }
        reader.endObject()
        // An absent name or key becomes null, since the constructor has no defaults. For example,
        // {"type":"A"} gives name null, key null and type "A".
        val result = FinancialSummarySelectorBean(if (name_isPresent) name_ else null, if (key_isPresent) key_ else null)
        // type is replaced only when its key appeared; otherwise the property initializer's null
        // stands.
        result.type = if (type_isPresent) type_ else result.type
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FinancialSummarySelectorBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 72856, arrayOf(JsonWriter::class.java, FinancialSummarySelectorBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        // Only these three fields are written; index is left out.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 72854, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) return proxyResult.result as String
        return "GeneratedJsonAdapter(FinancialSummarySelectorBean)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
