/*
 * Reads and writes FundCommonGraphLineModel as a JSON object with the keys code, data, msg,
 * subCode and subMsg, using delegate adapters that Moshi looks up once in the constructor.
 * fromJson reads the keys in any order into locals, then copies them onto a new model. toJson
 * writes all five keys in a fixed order. Every overridden method first calls PatchProxy.proxy, and
 * when that result isSupported it returns the proxied result and skips its own body.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FundCommonGraphLineModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<FundCommonGraphLineModel>() {
    /**
     * Indices 0 to 4 of these names are the branch numbers in fromJson's when, so changing the
     * order of these strings means changing those branches the same way.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    /**
     * The data object goes through whatever ResultBean adapter Moshi resolves, so the nested
     * fields are decoded there, not here.
     */
    private val nullableResultBeanAdapter: JsonAdapter<FundCommonGraphLineModel.ResultBean?> =
            moshi.adapter(FundCommonGraphLineModel.ResultBean::class.java, emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this,
                changeQuickRedirect, false, 73447, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(FundCommonGraphLineModel)"
    }

    override fun fromJson(reader: JsonReader): FundCommonGraphLineModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
                changeQuickRedirect, false, 73448,
                arrayOf<Class<*>>(JsonReader::class.java),
                FundCommonGraphLineModel::class.java)
        if (result.isSupported) {
            return result.result as FundCommonGraphLineModel
        }
        var code: Int? = null
        var data: FundCommonGraphLineModel.ResultBean? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        reader.beginObject()
        // These flags separate a missing key from a key sent as null. {"msg":null} sets msgSet, so
        // the model's msg becomes null, while a missing msg key keeps the value the constructor
        // gave.
        var dataSet: Boolean? = false
        var msgSet: Boolean? = false
        var subCodeSet: Boolean? = false
        var subMsgSet: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // code is read with the non-null Int adapter. If the read still yields null,
                    // Util.unexpectedNull throws a JsonDataException that names "code" and the
                    // reader's path.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = nullableResultBeanAdapter.fromJson(reader)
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
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FundCommonGraphLineModel().apply {
            // code has no set flag: a missing code key leaves the model's default code unchanged.
            this.code = code ?: this.code
            this.data = if (dataSet == false) this.data else data
            this.msg = if (msgSet == false) this.msg else msg
            this.subCode = if (subCodeSet == false) this.subCode else subCode
            this.subMsg = if (subMsgSet == false) this.subMsg else subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: FundCommonGraphLineModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
                        changeQuickRedirect, false, 73449,
                        arrayOf<Class<*>>(JsonWriter::class.java,
                                FundCommonGraphLineModel::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // A null model cannot be written here. Callers that may pass null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are always written. Whether null values show up in the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableResultBeanAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
