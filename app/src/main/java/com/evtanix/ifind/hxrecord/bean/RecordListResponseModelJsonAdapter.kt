/*
 * Converts RecordListResponseModel to and from a JSON object with the keys data, errno and error.
 * Every method first asks PatchProxy, through the shared changeQuickRedirect field, whether to
 * redirect the call, and returns the proxied result when isSupported is true. Otherwise fromJson
 * reads keys one at a time, hands the list to dataAdapter and both strings to one stringAdapter,
 * then fills a new model. toJson writes all three keys in that fixed order.
 */
package com.evtanix.ifind.hxrecord.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RecordListResponseModelJsonAdapter(moshi: Moshi): JsonAdapter<RecordListResponseModel>(){
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(
                0
            ), this, changeQuickRedirect, false,
            62962, arrayOfNulls<Class<*>?>(0), String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        } else {
            // Capacity 45 is the exact length of the output: 21 characters for the prefix, 23 for
            // the class name and 1 for the closing parenthesis.
            val sb = StringBuilder(45)
            sb.append("GeneratedJsonAdapter(").append("RecordListResponseModel").append(')')
            return sb.toString()
        }
    }

    /**
     * selectName returns the index in this list, so the when branches 0, 1 and 2 must stay in the
     * same order as these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno","error")
    private val dataAdapter: JsonAdapter<List<RecordNoteBean>> = moshi.adapter(
       Types.newParameterizedType(MutableList::class.java,RecordNoteBean::class.java),
        emptySet(),"data")


    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errno")

    override fun fromJson(reader: JsonReader): RecordListResponseModel {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader), this, changeQuickRedirect,
            false, 62963,
            arrayOf<Class<*>>(JsonReader::class.java),
            RecordListResponseModel::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as RecordListResponseModel
        } else {
            reader.beginObject()
            var data: List<RecordNoteBean>? = null
            var errno:String? =null
            var error:String?=null
            // The _set flags separate a key that was absent from one given as JSON null, since
            // both leave the local variable null.
            var data_set = false
            var errno_set =false
            var error_set = false

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 ->{
                        data = dataAdapter.fromJson(reader)
                        data_set=true}
                    1 ->{ errno = stringAdapter.fromJson(reader)
                    errno_set=true}
                    2 -> {error = stringAdapter.fromJson(reader)
                        error_set = true}
                    -1 -> {
                        // Unknown keys give -1; skipping both the name and its value keeps the
                        // reader aligned on the next key.
                        reader.skipName()
                        reader.skipValue()
                    }

                    else -> {}
                }
            }
            reader.endObject()
            val result = RecordListResponseModel()
            // For input {"errno":"0"} only errno_set is true, so errno becomes "0" while data and
            // error keep whatever the new model already holds.
            result.data = if(data_set) data else result.data
            result.errno = if(errno_set)errno else result.errno
            result.error = if (error_set) error else result.error
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecordListResponseModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 62964,
                arrayOf<Class<*>>(
                    JsonWriter::class.java, RecordListResponseModel::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("data")
            dataAdapter.toJson(writer, value_.data)
            writer.name("errno")
            stringAdapter.toJson(writer, value_.errno)
            writer.name("error")
            stringAdapter.toJson(writer, value_.error)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
