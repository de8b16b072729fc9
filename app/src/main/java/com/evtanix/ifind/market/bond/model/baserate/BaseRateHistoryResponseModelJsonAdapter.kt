/*
 * Reads and writes the top-level response JSON with Moshi, mapping the keys code, data, msg,
 * subCode and subMsg onto a fresh BaseRateHistoryResponseModel. The constructor fetches one
 * adapter per value type from the Moshi instance. fromJson hands the data object to the Data
 * adapter, which in turn passes its inner object to the HistoryData adapter. Each overridden
 * method first asks PatchProxy, using the shared static changeQuickRedirect, whether it supports
 * the call; if it does, that result is returned and the body below is skipped.
 */
package com.evtanix.ifind.market.bond.model.baserate

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class BaseRateHistoryResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<BaseRateHistoryResponseModel>() {
    /**
     * The order of these strings fixes the indices selectName returns: 0 code, 1 data, 2 msg, 3
     * subCode, 4 subMsg, and -1 for any other key. Reordering them requires renumbering the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int?>

    private val nullableDataAdapter: JsonAdapter<BaseRateHistoryResponseModel.Data?>

    private val nullableStringAdapter: JsonAdapter<String?>

    /**
     * Returns a label naming the model type, unless PatchProxy supplies a different string.
     */
    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 71199, arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) return (result.result as String)
        return "GeneratedJsonAdapter(" + "BaseRateHistoryResponseModel" + ')'

    }

    override fun fromJson(reader: JsonReader): BaseRateHistoryResponseModel {
        val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 71200, arrayOf<Class<*>>(
            JsonReader::class.java
        ), BaseRateHistoryResponseModel::class.java)
        if (result.isSupported) return (result.result as BaseRateHistoryResponseModel)

        // Values are held in locals and copied onto the model only after endObject, because the
        // model instance is created after the whole object has been read.
        var code: Int? = null
        var data: BaseRateHistoryResponseModel.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // Flags record which keys were present; absent keys keep the model's defaults
        var data_set = false
        var msg_set = false
        var subCode_set = false
        var subMsg_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A code key that is present must not be null: a JSON null throws through
                    // Util.unexpectedNull with the key name. A missing code key is not an error.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    // The flag is set even when the value is null, so an explicit "data": null
                    // overwrites the model's default, while an absent key does not.
                    data_set = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_set = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCode_set = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsg_set = true
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the reader
                    // stays aligned for the next hasNext. A repeated known key simply overwrites
                    // the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BaseRateHistoryResponseModel().apply {
            // A missing code falls back to whatever the model's constructor set. For example,
            // {"msg":"ok"} leaves code, data, subCode and subMsg at their defaults and sets msg to
            // "ok".
            this.code = code ?: this.code
            this.data = if (!data_set) this.data else data
            this.msg = if (!msg_set) this.msg else msg
            this.subCode = if (!subCode_set) this.subCode else subCode
            this.subMsg = if (!subMsg_set) this.subMsg else subMsg
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BaseRateHistoryResponseModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 71201, arrayOf<Class<*>>(
                JsonWriter::class.java, BaseRateHistoryResponseModel::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in a fixed order, whether or not their values are null.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    init {
        // Adapters are looked up once per adapter instance. The last argument gives Moshi the
        // field name to use in error messages.
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(), "code")
        nullableDataAdapter = moshi.adapter(BaseRateHistoryResponseModel.Data::class.java, emptySet<Annotation>(), "data")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "msg")
    }

    companion object {
        /**
         * Static and shared by every instance of this adapter; each proxied method passes it to
         * PatchProxy on every call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
