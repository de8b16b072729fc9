/*
 * Reads and writes AppStoreUpdateModel.Data as a JSON object with Moshi, matching its two keys by
 * index through a prebuilt Options table and handing each value to one nullable String adapter.
 * fromJson gathers values into locals, records which keys appeared, and only then builds the Data,
 * so keys missing from the input keep the object's defaults. Every override first passes its
 * arguments to PatchProxy, and when an installed patch reports support, the patch's result
 * replaces the normal body.
 */
package com.evtanix.android.service.update

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppStoreUpdateModel_DataJsonAdapter
constructor(moshi: Moshi) : JsonAdapter<AppStoreUpdateModel.Data>() {
    // Index order matters: selectName returns 0 for versionCode and 1 for versionName, and the
    // when branches in fromJson depend on that order.
    private val options: Options =
        Options.of("versionCode", "versionName")

    // Both fields are nullable Strings, so one adapter serves both and a JSON null becomes a
    // Kotlin null.
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(),
            "versionCode"
        )

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 43505, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "AppStoreUpdateModel.Data" + ")"
    }

    override fun fromJson(reader: JsonReader): AppStoreUpdateModel.Data {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 43506, arrayOf<Class<*>>(JsonReader::class.java), AppStoreUpdateModel.Data::class.java)
        if (result.isSupported) {
            return result.result as AppStoreUpdateModel.Data
        }
        reader.beginObject()
        var versionCode: String? = null
        var versionName: String? = null
        // The flags tell an absent key apart from a key present with null; only present keys
        // overwrite the default.
        var versionCodeSet = false
        var versionNameSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    versionCode = nullableStringAdapter.fromJson(reader)
                    versionCodeSet = true
                }
                1 -> {
                    versionName = nullableStringAdapter.fromJson(reader)
                    versionNameSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val data = AppStoreUpdateModel.Data()
        // For {"versionName":"1.2"}, versionCodeSet stays false, so versionCode keeps the Data
        // default of null while versionName becomes "1.2".
        data.versionCode = if (versionCodeSet) versionCode else data.versionCode
        data.versionName = if (versionNameSet) versionName else data.versionName
        return data
    }

    override fun toJson(writer: JsonWriter, value_: AppStoreUpdateModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 43507, arrayOf<Class<*>>(JsonWriter::class.java, AppStoreUpdateModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value is rejected instead of being written, so nullable use needs the nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in a fixed order, versionCode first.
        writer.beginObject()
        writer.name("versionCode")
        nullableStringAdapter.toJson(writer, value_.versionCode)

        writer.name("versionName")
        nullableStringAdapter.toJson(writer, value_.versionName)

        writer.endObject()
    }

    companion object {
        /**
         * Patch redirect shared by each PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
