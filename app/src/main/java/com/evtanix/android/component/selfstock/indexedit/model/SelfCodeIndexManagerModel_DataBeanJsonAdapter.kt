/*
 * Converts SelfCodeIndexManagerModel.DataBean to and from a JSON object whose content, module and
 * version keys all hold strings. A single String adapter taken from Moshi handles all three
 * values. fromJson matches names against a fixed options table, skips anything else, and builds
 * the bean by default construction followed by overwriting only the keys that were present. toJson
 * emits every key in a fixed order. As in the sibling adapters, each method defers to PatchProxy
 * first and uses its result when it is supported.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "unused")
class SelfCodeIndexManagerModel_DataBeanJsonAdapter(
        moshi: Moshi) : JsonAdapter<SelfCodeIndexManagerModel.DataBean>() {
    /**
     * Position in this list is the index selectName returns: content is 0, module is 1 and version
     * is 2, which the branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "module",
            "version")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "content")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 32902, arrayOfNulls<Class<*>>(0), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        } else {
            // 21 characters for the prefix, 34 for "SelfCodeIndexManagerModel.DataBean" and 1 for
            // the parenthesis add up to the preset capacity of 56.
            val builder = StringBuilder(56)
            return builder.append("GeneratedJsonAdapter(").append("SelfCodeIndexManagerModel.DataBean")
                    .append(')').toString()
        }
    }

    override fun fromJson(reader: JsonReader): SelfCodeIndexManagerModel.DataBean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect,
                false, 32903, arrayOf<Class<*>>(JsonReader::class.java),
                SelfCodeIndexManagerModel.DataBean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as SelfCodeIndexManagerModel.DataBean
        }

        reader.beginObject()
        var content: String? = null
        var module: String? = null
        var version: String? = null
        // Each flag turns true once its key is read, even if the value was JSON null, so an
        // explicit null overwrites the bean's default while an absent key keeps it.
        var contentSet = false
        var moduleSet = false
        var versionSet = false

        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options table are dropped together with their values, so
                    // extra fields in the payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    contentSet = true
                }
                1 -> {
                    module = nullableStringAdapter.fromJson(reader)
                    moduleSet = true
                }
                2 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    versionSet = true
                }
            }
        }

        reader.endObject()
        // Overwriting happens only after the whole object has been read, so a key that appears
        // twice leaves its last value on the bean.
        val result = SelfCodeIndexManagerModel.DataBean()
        result.content = if (contentSet) content else result.content
        result.module = if (moduleSet) module else result.module
        result.version = if (versionSet) version else result.version
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SelfCodeIndexManagerModel.DataBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32904,
                        arrayOf<Class<*>>(JsonWriter::class.java, SelfCodeIndexManagerModel.DataBean::class.java),
                        Void.TYPE).isSupported) {
            return
        } else {
            // Rejects a null bean up front; the message points callers to nullSafe() when null
            // output is wanted.
            Objects.requireNonNull<Any>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            // content, module and version are always written, null or not, in that order.
            writer.name("content")
            nullableStringAdapter.toJson(writer, value_!!.content)
            writer.name("module")
            nullableStringAdapter.toJson(writer, value_.module)
            writer.name("version")
            nullableStringAdapter.toJson(writer, value_.version)
            writer.endObject()
        }
    }

    companion object {
        /**
         * Shared by every instance of this adapter and read by the proxy calls in toString,
         * fromJson and toJson.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
