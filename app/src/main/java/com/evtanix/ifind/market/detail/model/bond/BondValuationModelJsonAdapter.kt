/*
 * Reads and writes BondValuationModel as JSON with Moshi. Every method first calls
 * PatchProxy.proxy with its own numeric id and the shared changeQuickRedirect. When isSupported is
 * true, the method returns the proxy's result and skips its own body. fromJson walks the object
 * once, matching names by index against options, then copies only the values it saw onto a fresh
 * model, so absent keys keep the class defaults. toJson writes all five keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.model.bond

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class BondValuationModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BondValuationModel>() {

    /**
     * selectName returns the position of the name in this list, so the when branches in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * Shared by code, msg, subCode and subMsg for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(), "code"
        )

    private val nullableBondValuationDataAdapter: JsonAdapter<BondValuationModel.BondValuationData> =
        moshi.adapter(
            BondValuationModel.BondValuationData::class.java,
            emptySet(), "data"
        )

    override fun fromJson(reader: JsonReader): BondValuationModel {
        val patch =  com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 74708,
                arrayOf<Class<*>>(JsonReader::class.java),
                BondValuationModel::class.java
        )
        // When supported, the reader is left unread here and the patched result is returned
        // instead.
        if (patch.isSupported) {
            return patch.result as BondValuationModel
        }

        var code: String? = null
        var data: BondValuationModel.BondValuationData? = null
        // Needed because null is a valid value for data: this flag tells an explicit JSON null
        // apart from a missing key.
        var dataSet = false
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any string field throws through Util.unexpectedNull, naming both
                // the property and the JSON key.
                0 -> code = stringAdapter.fromJson(
                    reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    data = nullableBondValuationDataAdapter.fromJson(
                        reader)
                    dataSet = true
                }
                2 -> msg = stringAdapter.fromJson(
                    reader)
                    ?: throw Util.unexpectedNull("msg", "msg", reader)
                3 -> subCode = stringAdapter.fromJson(
                    reader)
                    ?: throw Util.unexpectedNull("subCode", "subCode", reader)
                4 -> subMsg = stringAdapter.fromJson(
                    reader)
                    ?: throw Util.unexpectedNull("subMsg", "subMsg", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its value must be consumed, or the next selectName
                    // would start on the leftover value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"code":"0","data":null,"extra":1} gives code "0" and data null, leaves
        // msg, subCode and subMsg as empty strings, and ignores extra.
        val result = BondValuationModel().apply {
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = msg ?: this.msg
            this.subCode = subCode ?: this.subCode
            this.subMsg = subMsg ?: this.subMsg
        }

        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BondValuationModel?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(writer ,value_), this, changeQuickRedirect, false, 74709,
                arrayOf<Class<*>>(JsonWriter::class.java, BondValuationModel::class.java),
                Void.TYPE
        )
        if (patch.isSupported) {
            return
        }

        // A null model is rejected here; callers writing nullable models must wrap the adapter
        // with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableBondValuationDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        stringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        stringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 74707,
                arrayOf<Class<*>>(),
                String::class.java
        )
        if (patch.isSupported) {
            return patch.result as String
        }

            // Produces GeneratedJsonAdapter(BondValuationModel); the capacity is only an initial
            // buffer size.
            return "BondValuationModel".let { ktorGeneratedModelName ->
                buildString(capacity = 40) {
                    append("GeneratedJsonAdapter(")
                    append(ktorGeneratedModelName)
                    append(')')
                }
            }
    }
    companion object {

     /**
      * Exposed as a static field, so one value is shared by every instance and passed into each
      * proxy call.
      */
     @JvmField
     var changeQuickRedirect: ChangeQuickRedirect? = null

 }
}
