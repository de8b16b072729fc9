/*
 * Moshi adapter that reads and writes HotTopicDataModel as a JSON object with the keys code, data,
 * msg, subCode and subMsg. fromJson matches each name against a prebuilt options table and decodes
 * its value with a per-type delegate adapter. It copies the values onto a fresh model only after
 * the object closes, so absent keys keep the model's defaults. toJson writes the five keys in a
 * fixed order. The list delegate is obtained from the Moshi instance, so each Data element goes
 * through whatever adapter that instance holds for Data.
 */
package com.evtanix.ifind.market.first.page.fund.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.util.Objects

class HotTopicDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<HotTopicDataModel>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A key's position in this list is the index selectName returns; code is 0 and subMsg is 4,
     * and the when in fromJson relies on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "code", "data", "msg",
            "subCode", "subMsg"
        )

    /**
     * code is read through a primitive int adapter, so it cannot be stored as null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "code"
        )

    private val nullableListOfDataAdapter: JsonAdapter<List<HotTopicDataModel.Data>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                HotTopicDataModel.Data::class.java
            ),
            emptySet(),
            "data"
        )

    /**
     * One nullable string adapter serves msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "msg"
        )
    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 81505,
                arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Fixed label used when the adapter is printed.
        return "GeneratedJsonAdapter(${"HotTopicDataModel"})"
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): HotTopicDataModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 81506,
                arrayOf(JsonReader::class.java), HotTopicDataModel::class.java)
        if (result.isSupported) {
            return result.result as HotTopicDataModel
        }
        var code: Int? = null
        var data: List<HotTopicDataModel.Data>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null

        // Set flags separate an explicit JSON null from a missing key: a present null overwrites
        // the default, while a missing key keeps it. code needs no flag because a null code throws
        // instead.
        var dataSet: Boolean = false
        var msgSet: Boolean = false
        var subCodeSet: Boolean = false
        var subMsgSet: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null code raises a JsonDataException that names the field and the reader
                    // path.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                            reader)
                }
                1 -> {
                    data = nullableListOfDataAdapter.fromJson(reader)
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
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HotTopicDataModel().apply {
            // With no code key, the model keeps whatever value its constructor set.
            this.code = code ?: this.code
            // For example, {"data":null} sets data to null, while {} leaves data at its default.
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: HotTopicDataModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 81507,
                arrayOf(JsonWriter::class.java, HotTopicDataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model is rejected; callers that want null output must wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        // The non-null check above makes this !! safe. Whether null fields appear in the output
        // depends on the writer's serializeNulls setting.
        intAdapter.toJson(writer, value_!!.code)
        writer.name("data")
        nullableListOfDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
