/*
 * Converts between JSON objects and FinancingIntegratedResponseModel with Moshi, reading code,
 * data, msg, subCode and subMsg in any order and ignoring unknown keys. The data array is decoded
 * element by element through the list adapter, which Moshi resolves for
 * FinancingIntegratedItemModel. After the object ends, a default model is created and only the
 * keys that were present overwrite its inherited fields. toJson writes the five keys back in a
 * fixed order.
 */
package com.evtanix.android.component.financing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNUSED_EXPRESSION", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
class FinancingIntegratedResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<FinancingIntegratedResponseModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Types.newParameterizedType describes List<FinancingIntegratedItemModel>, so Moshi supplies
     * an adapter that decodes each array element as an item model; a JSON null for data decodes to
     * a null list.
     */
    private val listAdapter: JsonAdapter<List<FinancingIntegratedItemModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java, FinancingIntegratedItemModel::class.java), emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(FinancingIntegratedResponseModel)"

    override fun fromJson(reader: JsonReader): FinancingIntegratedResponseModel {
        var code: Int? = null
        // This local holds the value of the "data" key and is assigned to result.data below.
        var list: List<FinancingIntegratedItemModel>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // code must not be null, and a JSON null here throws via Util.unexpectedNull
                    // instead of keeping the default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    list = listAdapter.fromJson(reader)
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
        val result = FinancingIntegratedResponseModel()
        result.code = code ?: result.code
        // With "data":null the result's data becomes null, with "data":[] it becomes an empty
        // list, and with no data key it keeps the value set by the inherited constructor.
        result.data = if (dataSet) list else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg

        return result
    }

    override fun toJson(writer: JsonWriter, value_: FinancingIntegratedResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        // The list adapter writes each element through the item model's adapter.
        listAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
