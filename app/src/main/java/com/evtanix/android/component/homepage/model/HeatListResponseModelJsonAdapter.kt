/*
 * Hand-written in the shape of a Moshi-generated adapter, it converts HeatListResponseModel to and
 * from JSON. fromJson matches each key to an index through options, then decodes the value with
 * one of three delegate adapters. It records which nullable keys actually appeared and, at the
 * end, copies only those onto a newly built model, so absent keys keep the constructor's values.
 * toJson writes all five keys in a fixed order. Each override first offers the call to PatchProxy
 * with changeQuickRedirect; when the returned result is supported, that result is used and the
 * body is skipped.
 */
package com.evtanix.android.component.homepage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HeatListResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<HeatListResponseModel>() {

    /**
     * The position of each name is the index selectName returns, matching the when branches 0 to 4
     * in fromJson; reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    /**
     * Non-nullable Int adapter for code; a JSON null there is rejected in fromJson rather than
     * stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet<Annotation>(),
        "code"
    )
    private val nullableMutableListOfDataAdapter: JsonAdapter<MutableList<HeatListResponseModel.Data>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                HeatListResponseModel.Data::class.java
            ), emptySet<Annotation>(), "data"
        )
    /**
     * Shared by msg, subCode and subMsg, even though it is labelled with "msg".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "msg"
    )

    override fun toString(): String {
        // Delegate to an installed hot patch, if any
        val result: PatchProxyResult = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            25360,
            emptyArray<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity is only a sizing hint; the text built is always
        // "GeneratedJsonAdapter(HeatListResponseModel)".
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("HeatListResponseModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): HeatListResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader),
            this,
            changeQuickRedirect,
            false,
            25361,
            arrayOf<Class<*>>(JsonReader::class.java),
            HeatListResponseModel::class.java
        )
        if (result.isSupported) {
            return result.result as HeatListResponseModel
        }
        reader.beginObject()
        // code needs no set flag because it can never be assigned null: a null here after the loop
        // means the key was absent.
        var code: Int? = null
        var data: MutableList<HeatListResponseModel.Data>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // The set flags tell an explicit JSON null from a missing key. For {"msg":null}, msg
        // becomes null; with no msg key, the constructor's msg is kept.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are skipped, so the reader stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for code throws through Util.unexpectedNull, which names the code
                // key and the reader's position.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader
                )

                1 -> {
                    // If a key repeats, each occurrence overwrites the previous one, so the last
                    // value wins.
                    data = nullableMutableListOfDataAdapter.fromJson(reader)
                    dataSet = true
                }

                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }

                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCodeSet = true
                }

                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsgSet = true
                }
            }
        }
        reader.endObject()
        return HeatListResponseModel().apply {
            // For input {"data":[]}, code stays null, so this.code keeps whatever
            // NewBaseResponseModel initialised it to.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: HeatListResponseModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                25362,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    HeatListResponseModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null model is refused outright; nullSafe() is how a caller writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        // Null data, msg, subCode or subMsg are passed on to the writer; whether those pairs
        // appear in the output depends on the writer's serializeNulls setting.
        writer.name("data")
        nullableMutableListOfDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    companion object {
        // Hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
