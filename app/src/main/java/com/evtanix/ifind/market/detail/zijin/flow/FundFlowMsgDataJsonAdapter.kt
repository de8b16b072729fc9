/*
 * Reads and writes FundFlowMsgData with Moshi as a JSON object with code, data, msg, subCode and
 * subMsg. fromJson matches keys against a prebuilt Options table, gathers values in locals, then
 * applies them to a new instance, keeping that instance's defaults for keys the input lacks.
 * toJson writes all five keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FundFlowMsgDataJsonAdapter(moshi: Moshi) : JsonAdapter<FundFlowMsgData>() {
    /**
     * selectName returns the index of a name in this list, so the order 0 to 4 must stay in step
     * with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
        "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<FundFlowMsgData.Data?> =
        moshi.adapter(FundFlowMsgData.Data::class.java, emptySet(), "data")

    /**
     * The one string adapter serves msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FundFlowMsgData").append(')')
    }

    override fun fromJson(reader: JsonReader): FundFlowMsgData {
        var code: Int? = null
        var data: FundFlowMsgData.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null

        // Bit mask of which nullable keys appeared: 0x2 data, 0x4 msg, 0x8 subCode, 0x10 subMsg.
        // It tells an explicit JSON null from an absent key: {"msg":null} sets 0x4 and msg becomes
        // null, while leaving msg out keeps the instance default.
        var seen0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown name is skipped along with its value, so extra server fields
                    // don't break parsing.
                    reader.skipValue()
                }
                0 -> {
                    // code may be absent, but an explicit JSON null throws the JsonDataException
                    // built by Util.unexpectedNull.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    seen0 = seen0 or 0x2
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x4
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x8
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x10
                }
            }
        }
        reader.endObject()
        return FundFlowMsgData().apply {
            // code needs no bit: a null local can only mean the key was absent, so the default is
            // kept.
            this.code = code ?: this.code
            this.data = if (seen0 and 0x2 == 0) this.data else data
            this.msg = if (seen0 and 0x4 == 0) this.msg else msg
            this.subCode = if (seen0 and 0x8 == 0) this.subCode else subCode
            this.subMsg = if (seen0 and 0x10 == 0) this.subMsg else subMsg
        }
    }

    /**
     * A null value throws; callers that may pass null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FundFlowMsgData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // All five keys are always written, including null data and strings, which go through the
        // nullable adapters.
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
