/*
 * Reads and writes QualifiedInvestorsAuthResponseModel as JSON for Moshi, covering code, data,
 * msg, subCode and subMsg. The constructor fetches one adapter per value type, and fromJson and
 * toJson hand each field to those adapters, with the nested data object going to its own adapter.
 * Every overridden method first calls PatchProxy with the companion's changeQuickRedirect and
 * returns the proxy's result when isSupported is true. Reading builds a fresh model and overwrites
 * only the fields whose keys were present.
 */
package com.evtanix.ifind.market.detail.simu

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("WARNINGS", "NAME_SHADOWING", "RedundantVisibilityModifier", "RedundantReturnType",
    "NOTHING_TO_INLINE", "MemberVisibilityCanBePrivate", "ClassName")
class QualifiedInvestorsAuthResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<QualifiedInvestorsAuthResponseModel>() {
    /**
     * selectName returns indexes in this order: 0 code, 1 data, 2 msg, 3 subCode, 4 subMsg.
     * Reordering these names would send values to the wrong branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
            "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableQualifiedInvestorsAuthResponseDataAdapter:
            JsonAdapter<QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData?> =
            moshi.adapter(QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData::class.java, emptySet(), "data")
    /**
     * msg, subCode and subMsg share this adapter because all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this,
                QualifiedInvestorsAuthResponseModelJsonAdapter.Companion.changeQuickRedirect, false, 76282, arrayOf<Class<*>>(),
                String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(${"QualifiedInvestorsAuthResponseModel"})"
    }

    override fun fromJson(reader: JsonReader): QualifiedInvestorsAuthResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this,
                QualifiedInvestorsAuthResponseModelJsonAdapter.Companion.changeQuickRedirect, false, 76283, arrayOf(JsonReader::class.java),
                QualifiedInvestorsAuthResponseModel::class.java)
        if (result.isSupported) {
            return result.result as QualifiedInvestorsAuthResponseModel
        }
        reader.beginObject()
        // The Set flags below tell an explicit JSON null apart from an absent key. code needs no
        // flag because a null code is rejected.
        var code: Int? = null
        var data: QualifiedInvestorsAuthResponseModel.QualifiedInvestorsAuthResponseData? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            // Each matching key overwrites its local, so with a duplicated key the last value
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        // A null code fails with an error that names the field and the reader's
                        // current path.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before its value so the reader lands on the next
                    // key.
                    reader.skipValue()
                }
                1 -> {
                    data = nullableQualifiedInvestorsAuthResponseDataAdapter.fromJson(reader)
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
        // Example: {"code":0,"msg":null} sets code to 0 and msg to null. data, subCode and subMsg
        // keep whatever the new model starts with, because their flags stay false.
        return QualifiedInvestorsAuthResponseModel()
                .apply {
                    this.code = code ?: this.code
                    this.data = if (dataSet) data else this.data
                    this.msg = if (msgSet) msg else this.msg
                    this.subCode = if (subCodeSet) subCode else this.subCode
                    this.subMsg = if (subMsgSet) subMsg else this.subMsg
                }
    }

    override fun toJson(writer: JsonWriter, value_: QualifiedInvestorsAuthResponseModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, QualifiedInvestorsAuthResponseModelJsonAdapter.Companion.changeQuickRedirect, false, 76284, arrayOf(JsonWriter::class.java, QualifiedInvestorsAuthResponseModel::class.java),
                    Void.TYPE).isSupported) {
            return
        }
        // A null model is refused here; a nullSafe() wrapper has to handle nulls before this
        // point.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All five names are written on every call, in the options order, and the field adapters
        // are called even for null values.
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableQualifiedInvestorsAuthResponseDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    public companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
