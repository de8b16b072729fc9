/*
 * Converts between EditSaveResultModel and a JSON object with the keys data, statusCode and
 * statusMsg, using Moshi. The data value goes through the Moshi adapter for
 * EditSaveResultModel.Data, and both strings share one String adapter. Each overridden method
 * first passes its call to PatchProxy with the static changeQuickRedirect. If the proxy result
 * reports support, the method returns that result, and only otherwise does its own body run.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class EditSaveResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<EditSaveResultModel>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson: 0 for data, 1 for
     * statusCode, 2 for statusMsg, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "statusCode", "statusMsg")

    private val nullableDataAdapter: JsonAdapter<EditSaveResultModel.Data?> =
            moshi.adapter(EditSaveResultModel.Data::class.java, emptySet(), "data")

    /**
     * Shared by statusCode and statusMsg; Moshi uses the last argument to name the field in error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "statusCode")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 32881, emptyArray<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // The capacity 41 is the exact length of the output: 21 characters of
        // "GeneratedJsonAdapter(", 19 of the class name and 1 closing parenthesis.
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("EditSaveResultModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): EditSaveResultModel {
        val arrayOfObject = arrayOfNulls<Any>(1)
        arrayOfObject[0] = reader
        val proxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 32882, arrayOf(JsonReader::class.java), EditSaveResultModel::class.java)
        if (proxyResult.isSupported) return proxyResult.result as EditSaveResultModel

        reader.beginObject()
        var data: EditSaveResultModel.Data? = null
        var statusCode: String? = null
        var statusMsg: String? = null
        // These flags separate a key that was absent from one sent with an explicit null:
        // {"statusMsg":null} sets statusMsg to null, while {} keeps whatever the no-arg
        // constructor assigned.
        var dataSet = 0
        var statusCodeSet = 0
        var statusMsgSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the input do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the value read earlier, so the last occurrence
                    // wins.
                    data = nullableDataAdapter.fromJson(reader)
                    dataSet = 1
                }
                1 -> {
                    statusCode = nullableStringAdapter.fromJson(reader)
                    statusCodeSet = 1
                }
                2 -> {
                    statusMsg = nullableStringAdapter.fromJson(reader)
                    statusMsgSet = 1
                }
            }
        }
        reader.endObject()

        val result = EditSaveResultModel()
        result.data = if (dataSet == 0) result.data else data
        result.statusCode = if (statusCodeSet == 0) result.statusCode else statusCode
        result.statusMsg = if (statusMsgSet == 0) result.statusMsg else statusMsg

        return result
    }

    override fun toJson(writer: JsonWriter, value_: EditSaveResultModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 32883, arrayOf(JsonWriter::class.java, EditSaveResultModel::class.java), Void.TYPE).isSupported) return

        // Throws NullPointerException for a null value; callers that must write null have to wrap
        // this adapter with nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")

        // When the body runs, all three names are written in this fixed order; how a null field
        // comes out depends on the nested adapter and the writer's null setting.
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_?.data)
        writer.name("statusCode")
        nullableStringAdapter.toJson(writer, value_?.statusCode)
        writer.name("statusMsg")
        nullableStringAdapter.toJson(writer, value_?.statusMsg)
        writer.endObject()
    }

    companion object {
        /**
         * Static patch hook that PatchProxy reads in every method above.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
