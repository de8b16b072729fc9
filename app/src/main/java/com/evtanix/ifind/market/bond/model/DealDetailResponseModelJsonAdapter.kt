/*
 * Reads and writes DealDetailResponseModel with Moshi by mapping its five top-level keys by hand.
 * fromJson walks the object once, matches each key against a fixed name table by index, and
 * records every value along with a flag showing it appeared. It then builds a new model and
 * overwrites only those fields, so constructor defaults survive missing keys. The nested Data
 * value goes to the adapter Moshi supplies for that class. Each overridden method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect and returns that result when it reports
 * isSupported, skipping its own body.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DealDetailResponseModelJsonAdapter(moshi: Moshi) :JsonAdapter<DealDetailResponseModel>() {

    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the 0 to 4 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    /**
     * Non-null Int adapter: a JSON null for "code" is turned into an unexpectedNull error in
     * fromJson instead of being stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableDataAdapter: JsonAdapter<DealDetailResponseModel.Data?> = moshi.adapter(DealDetailResponseModel.Data::class.java, emptySet(), "data")
    /**
     * One string adapter serves msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        // Returns the proxied string when the proxy reports isSupported; otherwise it builds the
        // fixed label.
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 71155, emptyArray<Class<*>>(), String::class.java)
        return if (result.isSupported) {
            result.result as String
        } else {
            val builder = StringBuilder(45)
            builder.append("GeneratedJsonAdapter(").append("DealDetailResponseModel").append(')')
            builder.toString()
        }
    }

    override fun fromJson(reader: JsonReader): DealDetailResponseModel {
        val proxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 71156,
            arrayOf(JsonReader::class.java), DealDetailResponseModel::class.java)
        if (proxy.isSupported) {
            return proxy.result as DealDetailResponseModel
        }
        reader.beginObject()
        // Every field has a set flag except code, because code can only be null here when its key
        // never appeared.
        var code: Int? = null
        var data: DealDetailResponseModel.Data? = null
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var subCode: String? = null
        var subCodeSet = false
        var subMsg: String? = null
        var subMsgSet = false
        // Keys may come in any order; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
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
                    // Unknown keys are skipped name and value together, so the reader stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DealDetailResponseModel().apply {
            // A missing "code" keeps the model's own default instead of forcing null.
            this.code = code ?: this.code
            // The flag separates an explicit null from a missing key: {"data":null} stores null,
            // while omitting "data" keeps the default.
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: DealDetailResponseModel?) {
        if (PatchProxy.proxy(arrayOf(writer, `value_`), this, changeQuickRedirect, false, 71157,
                arrayOf(JsonWriter::class.java, DealDetailResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Refuses a null model; the error text says to wrap the adapter with nullSafe to allow
        // null.
        if ( `value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Writes all five keys in a fixed order, passing nullable values to their adapters.
            writer.beginObject()
            writer.name("code")
            intAdapter.toJson(writer, `value_`.code)
            writer.name("data")
            nullableDataAdapter.toJson(writer, `value_`.data)
            writer.name("msg")
            nullableStringAdapter.toJson(writer, `value_`.msg)
            writer.name("subCode")
            nullableStringAdapter.toJson(writer, `value_`.subCode)
            writer.name("subMsg")
            nullableStringAdapter.toJson(writer, `value_`.subMsg)
            writer.endObject()
        }
    }

    companion object {

        /**
         * Shared by every instance of this adapter and passed to each PatchProxy.proxy call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
