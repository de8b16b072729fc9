/*
 * Converts EditResultModel.DataBean to and from a JSON object with three nullable string keys:
 * content, module and version. Each overridden method first passes the call to the Robust
 * PatchProxy with the changeQuickRedirect hook, and returns the patched result when the hook
 * reports support. Otherwise fromJson reads the keys into locals and copies them onto a freshly
 * constructed bean, and toJson writes all three keys in a fixed order.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class EditResultModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<EditResultModel.DataBean>() {

    override fun toString(): String {
        var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32866, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 46 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 24 for the type name and 1 for the closing parenthesis.
        var sb = StringBuilder(46);
        sb.append("GeneratedJsonAdapter(");
        sb.append("EditResultModel.DataBean");
        sb.append(')');
        return sb.toString();
    }

    /**
     * The key order sets the indexes that selectName returns: content is 0, module is 1 and
     * version is 2. The when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "module", "version")
    /**
     * One adapter is shared by all three fields, even though the field name given to Moshi is
     * content.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): EditResultModel.DataBean {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 32867, arrayOf<Class<*>>(JsonReader::class.java), EditResultModel.DataBean::class.java)
        if (result.isSupported) {
            return result.result as EditResultModel.DataBean
        }

        reader.beginObject()
        var content: String? = null
        var module: String? = null
        var version: String? = null
        // The Set flags separate an explicit JSON null from a missing key. {"module":null} sets
        // module to null, while {} keeps the value the DataBean constructor gave it.
        var contentSet = false
        var moduleSet = false
        var versionSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched key is skipped along with its value, so extra fields do not
                    // stop parsing.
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
        return EditResultModel.DataBean().apply {
            this.content = if (contentSet) content else this.content
            this.module = if (moduleSet) module else this.module
            this.version = if (versionSet) version else this.version
        }
    }

    override fun toJson(writer: JsonWriter, value_: EditResultModel.DataBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32868, arrayOf<Class<*>>(JsonWriter::class.java, EditResultModel.DataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value throws NullPointerException here, so the safe calls below always get a
        // bean.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_?.content)
        writer.name("module")
        nullableStringAdapter.toJson(writer, value_?.module)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_?.version)
        writer.endObject()
    }

    /**
     * Robust sets this hook. While it stays null, PatchProxy lets every method run its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
