/*
 * Converts between EditSaveResultModel.Data and a JSON object whose only mapped key is version,
 * passing the string itself to a Moshi String adapter. Its type matches the Data adapter that
 * EditSaveResultModelJsonAdapter requests from Moshi for its data field. Each overridden method
 * first lets PatchProxy handle the call through changeQuickRedirect. It runs its own body only
 * when the proxy does not report support.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class EditSaveResultModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<EditSaveResultModel.Data>() {
    /**
     * With a single option, selectName returns 0 for version and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "version")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 32884, emptyArray<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // 46 is the exact output length: 21 characters of prefix, 24 of EditSaveResultModel.Data
        // and the closing parenthesis.
        return StringBuilder(46).append("GeneratedJsonAdapter(").append("EditSaveResultModel.Data").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EditSaveResultModel.Data {
        val arrayOfObject = arrayOfNulls<Any>(1)
        arrayOfObject[0] = reader
        val proxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 32885, arrayOf(JsonReader::class.java), EditSaveResultModel.Data::class.java)
        if (proxyResult.isSupported) return proxyResult.result as EditSaveResultModel.Data
        var version: String? = null
        // Stays 0 when version never appears, so the constructor's value for version is kept; an
        // explicit null still overwrites it.
        var versionSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Skips the unmatched key and its complete value, whether that value is a
                    // scalar, an object or an array.
                    reader.skipValue()
                }
                0 -> {
                    // If version occurs twice, the later value replaces the earlier one.
                    version = nullableStringAdapter.fromJson(reader)
                    versionSet = 1
                }
            }
        }
        reader.endObject()

        val result = EditSaveResultModel.Data()
        result.version = if (versionSet == 0) result.version else version

        return result
    }

    override fun toJson(writer: JsonWriter, value_: EditSaveResultModel.Data?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 32886, arrayOf(JsonWriter::class.java, EditSaveResultModel.Data::class.java), Void.TYPE).isSupported) return

        // A null Data is rejected with NullPointerException rather than written as JSON null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_?.version)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
