/*
 * Converts ZuheListRespponseModel to and from JSON objects with the keys code, data, msg, subCode
 * and subMsg. Here data is a nested object that is handed to the adapter Moshi returns for
 * ZuheListModel. The adapters are looked up once in the constructor. fromJson scans the object
 * into locals and builds a new model afterwards, so absent keys leave the constructor's defaults
 * in place. Every public method lets PatchProxy answer first.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

public class ZuheListRespponseModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<ZuheListRespponseModel>() {
    /**
     * The when branches in fromJson use indices 0 to 4 in this exact order, so renaming or
     * reordering an entry here has to be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
            "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Parsing of the nested object, including its own null checks on now and total, happens in the
     * ZuheListModel adapter. An error there reports a path such as $.data.now.
     */
    private val nullableZuheListModelAdapter: JsonAdapter<ZuheListRespponseModel.ZuheListModel?> =
            moshi.adapter(ZuheListRespponseModel.ZuheListModel::class.java, emptySet(),
            "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    override fun toString(): String {
        // A loaded hot-fix patch may take over this method
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                false, 28279,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity 44 is the exact result length: 21 for "GeneratedJsonAdapter(", 22 for the
        // class name and 1 for ')'.
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("ZuheListRespponseModel")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ZuheListRespponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect,
                false, 28280,
                arrayOf<Class<*>>(JsonReader::class.java), ZuheListRespponseModel::class.java)
        if (result.isSupported) {
            return result.result as ZuheListRespponseModel
        }
        reader.beginObject()
        var code: Int? = null
        // The *Set flags tell a JSON null apart from an absent key
        var dataSet = false
        var data: ZuheListRespponseModel.ZuheListModel? = null
        var msgSet = false
        var msg: String? = null
        var subCodeSet = false
        var subCode: String? = null
        var subMsgSet = false
        var subMsg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their full values, however deeply nested, are skipped
                    // rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        // A JSON null for code throws instead of being stored; a later duplicate
                        // code key overrides an earlier one.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    // "data":null stores null in the model, while a missing data key keeps the
                    // default.
                    data = nullableZuheListModelAdapter.fromJson(reader)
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
        // Example: {"code":200,"data":{"total":2}} gives code 200 and a ZuheListModel with total 2
        // and now 0; msg, subCode and subMsg keep their constructor values.
        return ZuheListRespponseModel().apply {
            // A null local here means only that code was absent, because an explicit null already
            // threw.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    /**
     * Emits the five keys in a fixed order, delegating data to the nested adapter; null fields are
     * written as JSON null, and the writer's serializeNulls setting decides whether their names
     * remain.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ZuheListRespponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect,
                false, 28281,
                arrayOf<Class<*>>(JsonWriter::class.java, ZuheListRespponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // This is reached only when no patch result is supported; a null model must be handled by
        // wrapping this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableZuheListModelAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    companion object {
        // Hot-fix hook set by the patch loader
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
