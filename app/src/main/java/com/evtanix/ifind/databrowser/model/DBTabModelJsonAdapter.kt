/*
 * Converts DBTabModel to and from a JSON object with Moshi, matching the five keys ctrlId,
 * downloadFileName, key, stockConfigFile and title. fromJson streams the object into nullable
 * locals. It then creates a fresh DBTabModel and copies over only the values that appeared, so
 * omitted keys keep the model defaults. toJson writes all five keys in a fixed order. toString,
 * fromJson and toJson each first ask PatchProxy, and when it reports support they return its
 * result instead of running their body.
 */
package com.evtanix.ifind.databrowser.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DBTabModelJsonAdapter(moshi: Moshi) : JsonAdapter<DBTabModel>() {
    /**
     * The order of this list fixes the indices that selectName returns in fromJson: 0 is ctrlId
     * and 4 is title. Reordering it means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ctrlId", "downloadFileName", "key", "stockConfigFile", "title")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "ctrlId")

    /**
     * One String adapter is shared by all four string properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "downloadFileName")
    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false,
            62225, arrayOfNulls<Class<*>>(0), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        } else {
            // The unpatched result is always GeneratedJsonAdapter(DBTabModel).
            val sb: StringBuilder = StringBuilder(32).append("GeneratedJsonAdapter").append('(')
            sb.append("DBTabModel")
            sb.append(')')
            return sb.toString()
        }
    }

    override fun fromJson(reader: JsonReader): DBTabModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false,
            62226, arrayOf<Class<*>>(JsonReader::class.java), DBTabModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as DBTabModel
        } else {
            // A null local marks a key not yet seen, which separates an absent key from a present
            // value. A repeated key simply overwrites the earlier value.
            var ctrlId: Int? = null
            var downloadFileName: String? = null
            var key: String? = null
            var stockConfigFile: String? = null
            var title: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Names outside options yield -1 and are skipped together with their value, so
                // unknown keys are ignored rather than rejected.
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    // A JSON null for any known key throws through Util.unexpectedNull instead of
                    // falling back to the default. For example, {"ctrlId": null} fails, while {}
                    // yields ctrlId -1.
                    0 -> ctrlId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ctrlId", "ctrlId", reader)
                    1 -> downloadFileName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("downloadFileName", "downloadFileName", reader)
                    2 -> key = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("key", "key", reader)
                    3 -> stockConfigFile = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stockConfigFile", "stockConfigFile", reader)
                    4 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }
            }
            reader.endObject()
            val result = DBTabModel()
            // Defaults come from the freshly constructed instance. The string assignments below go
            // through the patchable setters, so PatchProxy can intercept them during parsing too.
            result.ctrlId = ctrlId ?: result.ctrlId
            result.downloadFileName = downloadFileName ?: result.downloadFileName
            result.key = key ?: result.key
            result.stockConfigFile = stockConfigFile ?: result.stockConfigFile
            result.title = title ?: result.title
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: DBTabModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 62227,
                arrayOf<Class<*>>(JsonWriter::class.java, DBTabModel::class.java), Void.TYPE)
                .isSupported) {
            return
        } else {
            // A null model is rejected rather than written as JSON null.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            } else {
                // Every key is written, including empty strings and a ctrlId of -1, in the same
                // order as options.
                writer.beginObject()
                writer.name("ctrlId")
                intAdapter.toJson(writer, value_.ctrlId)
                writer.name("downloadFileName")
                stringAdapter.toJson(writer, value_.downloadFileName)
                writer.name("key")
                stringAdapter.toJson(writer, value_.key)
                writer.name("stockConfigFile")
                stringAdapter.toJson(writer, value_.stockConfigFile)
                writer.name("title")
                stringAdapter.toJson(writer, value_.title)
                writer.endObject()
            }
        }
    }

    companion object {
        // Hotfix redirect consulted by the patchable methods
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
