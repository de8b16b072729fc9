/*
 * Converts AIDigestBean to and from JSON with Moshi, field by field. fromJson matches each name
 * against a fixed options list and keeps the values in locals. Only then does it build the bean,
 * so absent fields keep the bean's defaults. toJson writes all five fields in a fixed order.
 * toString, fromJson and toJson each first let PatchProxy take over the call when it reports
 * isSupported.
 */
package com.evtanix.ifind.hxrecord.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AIDigestBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AIDigestBean>() {

    /**
     * Order matters: selectName returns the index in this list, so in fromJson 0 is abstract, 1
     * errno, 2 error, 3 expectation and 4 keyword.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("abstract", "errno", "error",
        "expectation", "keyword")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "abstract")

    /**
     * Non-nullable: a JSON null for errno is rejected in fromJson rather than stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "errno")

    override fun toString(): String {
        val patchRet = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 62948, arrayOf(), String::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        // Capacity 34 fits the result exactly: 21 characters for the prefix, 12 for the type name
        // and 1 for the closing parenthesis.
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("AIDigestBean").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AIDigestBean {
        val patchRet = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 62949, arrayOf(JsonReader::class.java), AIDigestBean::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as AIDigestBean
        }
        var abstractValue: String? = null
        var errno: Int? = null
        var error: String? = null
        var expectation: String? = null
        var keyword: String? = null
        // These flags tell an explicit JSON null apart from an absent key, since both leave the
        // local null; errno needs no flag because a null there throws.
        var abstractSet = false
        var errorSet = false
        var expectationSet = false
        var keywordSet = false
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    abstractValue = nullableStringAdapter.fromJson(reader)
                    abstractSet = true
                }
                1 -> {
                    errno = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errno", "errno", reader)
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
                3 -> {
                    expectation = nullableStringAdapter.fromJson(reader)
                    expectationSet = true
                }
                4 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    keywordSet = true
                }
                -1 -> {
                    // 未知字段, 跳过
                    reader.skipName()
                    // Unknown names (index -1) are skipped together with their values, so extra
                    // fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val bean = AIDigestBean()
        // Example: {"errno":3,"error":null} sets errno to 3, sets error to null because errorSet
        // is true, and leaves abstract, expectation and keyword at their null defaults.
        bean.abstract = if (abstractSet) abstractValue else bean.abstract
        bean.errno = errno ?: bean.errno
        bean.error = if (errorSet) error else bean.error
        bean.expectation = if (expectationSet) expectation else bean.expectation
        bean.keyword = if (keywordSet) keyword else bean.keyword
        return bean
    }

    override fun toJson(writer: JsonWriter, value: AIDigestBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value), this, changeQuickRedirect, false, 62950, arrayOf(JsonWriter::class.java, AIDigestBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("abstract")
        nullableStringAdapter.toJson(writer, value.abstract)
        writer.name("errno")
        intAdapter.toJson(writer, value.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("expectation")
        nullableStringAdapter.toJson(writer, value.expectation)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value.keyword)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
