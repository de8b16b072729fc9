/*
 * Converts HttpToHQModel to and from a JSON object with the keys code, data, msg, subCode and
 * subMsg, handing each value to an adapter obtained from the Moshi instance at construction.
 * fromJson gathers values into locals and builds the model only at the end, so keys absent from
 * the input keep the model's defaults while explicit nulls overwrite them. Every method first asks
 * PatchProxy for a replacement result and returns it when one is reported.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HttpToHQModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HttpToHQModel>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

        /**
         * The when branches in fromJson match on these indexes, code 0 through subMsg 4, so
         * reordering this list means renumbering those branches.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg",
        "subCode", "subMsg")

    /**
     * Non-nullable, so a JSON null for code makes fromJson throw instead of storing null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableHttpDataAdapter: JsonAdapter<HttpToHQModel.HttpData?> =
            moshi.adapter(HttpToHQModel.HttpData::class.java, emptySet(), "data")

    /**
     * Shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    override fun toString(): String {
        // When isSupported is true, the proxy's result replaces the built string; otherwise the
        // capacity of 35 matches the 35 characters of the returned text.
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, HttpToHQModelJsonAdapter.changeQuickRedirect, false, 44380, arrayOf(), java.lang.String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else buildString(35) { append("GeneratedJsonAdapter(").append("HttpToHQModel").append(')') }
    }

    override fun fromJson(reader: JsonReader): HttpToHQModel {
        val patchProxyResult = PatchProxy.proxy(arrayOf(reader), this, HttpToHQModelJsonAdapter.changeQuickRedirect, false, 44381, arrayOf<Class<*>>(JsonReader::class.java), HttpToHQModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as HttpToHQModel
        }
        var code: Int? = null
        var data: HttpToHQModel.HttpData? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // The Set flags separate an absent key from one present with null, since both leave the
        // local at null.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                }

                1 -> {
                    data = nullableHttpDataAdapter.fromJson(reader)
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
                    // Unknown keys are consumed with their whole value, so extra fields in the
                    // response do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return HttpToHQModel().apply {
            // code needs no flag because a null code already threw; for example
            // {"code":0,"msg":null,"x":1} yields code 0 and msg null, skips x, and leaves data at
            // its default.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: HttpToHQModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, HttpToHQModelJsonAdapter.changeQuickRedirect, false, 44382, arrayOf<Class<*>>(JsonWriter::class.java, HttpToHQModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All five names are written even for null values; whether nulls reach the output depends
        // on the writer's serializeNulls setting.
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableHttpDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
