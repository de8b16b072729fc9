/*
 * Converts ConceptStockSelectResponseModel to and from a JSON object keyed code, data, msg,
 * subCode and subMsg, using adapters that Moshi supplies at construction and that fromJson and
 * toJson share. Each overridden method first passes its call to PatchProxy and returns the proxy's
 * result, skipping its own body, when isSupported is true. fromJson builds a default model and
 * overwrites only the fields whose keys appeared, so keys the JSON leaves out keep the model's
 * defaults.
 */
package com.evtanix.android.component.homepage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConceptStockSelectResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConceptStockSelectResponseModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The position of each name is the index selectName returns, and the when branches in fromJson
     * rely on it: 0 is code and 4 is subMsg. Reordering this list without the branches would send
     * values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<ConceptStockSelectResponseModel.Data?> =
        moshi.adapter(ConceptStockSelectResponseModel.Data::class.java, emptySet(), "data")

    /**
     * One nullable String adapter serves msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            25336,
            arrayOfNulls<Class<*>>(0),
            String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // The capacity of 53 is the exact label length: 21 characters for the prefix and its
        // opening parenthesis, 31 for the model name and 1 for the closing parenthesis.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("ConceptStockSelectResponseModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ConceptStockSelectResponseModel {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            25337,
            arrayOfNulls<Class<*>>(1).apply { this[0] = JsonReader::class.java },
            ConceptStockSelectResponseModel::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ConceptStockSelectResponseModel
        }
        reader.beginObject()
        var code1: Int? = null
        var data1: ConceptStockSelectResponseModel.Data? = null
        var msg1: String? = null
        var subCode1: String? = null
        var subMsg1: String? = null
        var data = false
        var msg = false
        var subCode = false
        var subMsg = false
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options and does not consume it, so skipName
            // and skipValue discard both the name and its value. A repeated key ends up with its
            // last value, because each branch overwrites.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code1 = intAdapter.fromJson(reader)
                    // A null here throws through Util.unexpectedNull, which names the code
                    // property and the reader's position, because code cannot hold null.
                    if (code1 == null) {
                        throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )
                    }
                }
                1 -> {
                    data1 = nullableDataAdapter.fromJson(reader)
                    data = true
                }
                2 -> {
                    msg1 = nullableStringAdapter.fromJson(reader)
                    msg = true
                }
                3 -> {
                    subCode1 = nullableStringAdapter.fromJson(reader)
                    subCode = true
                }
                4 -> {
                    subMsg1 = nullableStringAdapter.fromJson(reader)
                    subMsg = true
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the model's defaults
        return ConceptStockSelectResponseModel().apply {
            // code has no presence flag, so null means the key was absent. For the other fields
            // the flag lets an explicit JSON null replace the default: {"msg":null} sets msg to
            // null, while {} keeps the default msg.
            this.code = if (code1 == null) this.code else code1
            this.data = if (data) data1 else this.data
            this.msg = if (msg) msg1 else this.msg
            this.subCode = if (subCode) subCode1 else this.subCode
            this.subMsg = if (subMsg) subMsg1 else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConceptStockSelectResponseModel?) {
        if (PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                25338,
                arrayOfNulls<Class<*>>(2).apply {
                    this[0] = JsonWriter::class.java
                    this[1] = ConceptStockSelectResponseModel::class.java
                },
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null model throws instead of writing JSON null. Callers that need null support wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are always written in this order. Whether a null value shows up in the
        // output depends on the writer's serializeNulls setting.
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
}
