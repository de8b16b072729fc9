/*
 * Reads and writes the nested Data object of AddKnowledgeResponseModel, which has the single key
 * uid. fromJson scans the object, skips unknown keys and copies uid onto a new Data only if the
 * key appeared. toJson writes that one key back. As in the outer adapter, each method yields to a
 * Robust patch proxy first.
 */
package com.tordabex.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class AddKnowledgeResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddKnowledgeResponseModel.Data>() {
    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String>

    override fun toString(): String {
        // Robust hot-fix hook: a loaded patch may take over this method
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            513,
            arrayOfNulls<Class<*>>(0),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // A capacity of 52 matches the output: 21 prefix characters, 30 for the class name and 1
        // for the parenthesis.
        val sb: StringBuilder = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(").append("AddKnowledgeResponseModel.Data").append(')')
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AddKnowledgeResponseModel.Data {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            514,
            arrayOf<Class<*>>(JsonReader::class.java),
            AddKnowledgeResponseModel.Data::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as AddKnowledgeResponseModel.Data
        }
        var uid: String? = null
        // The flag tracks presence, so "uid": null clears the field while a missing uid leaves the
        // constructor's value in place.
        var uidSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key other than uid is skipped together with its value, nested content
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the uid key appears more than once, the last value wins.
                    uid = nullableStringAdapter.fromJson(reader)
                    uidSet = true
                }
            }
        }
        reader.endObject()
        val result: AddKnowledgeResponseModel.Data = AddKnowledgeResponseModel.Data()
        result.uid = if (uidSet) uid else result.uid
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AddKnowledgeResponseModel.Data?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                515,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    AddKnowledgeResponseModel.Data::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The output is a one-key object such as {"uid":"abc"}, unless the writer drops null
        // values.
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }

    init {
        val options: JsonReader.Options = JsonReader.Options.of("uid")
        this.options = options
        // The lookup runs once per adapter instance, and the third argument labels the property
        // for Moshi's error messages.
        val nullableStringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(
                String::class.java, emptySet(),
                "uid"
            )
        this.nullableStringAdapter = nullableStringAdapter
    }
}
