/*
 * Converts BondNYHistoryBondResponseModel to and from JSON for Moshi. fromJson reads code, data,
 * msg, subCode and subMsg into local variables, skips unknown keys, and then fills a new response.
 * Values with a set flag are copied only when their key appeared, and code is copied only when it
 * was read. toJson writes all five keys in the options order.
 */
package com.evtanix.android.component.fenshitab.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BondNYHistoryBondResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BondNYHistoryBondResponseModel>() {
    public override fun toString(): String {
        // The capacity is exact: 21 characters for "GeneratedJsonAdapter(", 30 for
        // "BondNYHistoryBondResponseModel" and 1 for ")", which gives 52.
        return buildString(52) {
        append("GeneratedJsonAdapter(").append("BondNYHistoryBondResponseModel").append(')') }
    }

    public override fun fromJson(reader: JsonReader): BondNYHistoryBondResponseModel {
        var code_: Int? = null
        var data_: MutableList<BondNYHistoryBondModel>? = null
        var dataSet: Boolean = false
        var msg_: String? = null
        var msgSet: Boolean = false
        var subCode_: String? = null
        var subCodeSet: Boolean = false
        var subMsg_: String? = null
        var subMsgSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // code maps to a non-null Int, so a JSON null here throws, and the error names
                    // the field "code".
                    code_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    data_ = nullableMutableListOfBondNYHistoryBondModelAdapter.fromJson(reader)
                    dataSet = true
                }
                2 -> {
                    msg_ = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
                3 -> {
                    subCode_ = nullableStringAdapter.fromJson(reader)
                    subCodeSet = true
                }
                4 -> {
                    subMsg_ = nullableStringAdapter.fromJson(reader)
                    subMsgSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = BondNYHistoryBondResponseModel()

        // code has no set flag because a read value can never be null; code_ stays null only when
        // the key is absent, and then the constructed default remains.
        result.code = code_ ?: result.code
        // An explicit "data": null clears the list, while a missing "data" key keeps the default.
        result.data = if (dataSet) data_ else result.data
        result.msg = if (msgSet) msg_ else result.msg
        result.subCode = if (subCodeSet) subCode_ else result.subCode
        result.subMsg = if (subMsgSet) subMsg_ else result.subMsg
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: BondNYHistoryBondResponseModel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableMutableListOfBondNYHistoryBondModelAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * The adapter is requested for List<BondNYHistoryBondModel>, so each array element goes
     * through the row model's adapter.
     */
    private val nullableMutableListOfBondNYHistoryBondModelAdapter: JsonAdapter<MutableList<BondNYHistoryBondModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      BondNYHistoryBondModel::class.java), emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
}
