/*
 * Reads and writes the JSON object for FundFlowMsgData.Data, mapping the "data" key to msgData and
 * "trace_id" to traceId. fromJson reads the object in one pass and notes which keys appeared. It
 * then builds a new Data and overwrites only those fields. toJson writes both keys in a fixed
 * order and rejects a null root.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FundFlowMsgData_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FundFlowMsgData.Data>() {
    /**
     * The position of each name is the index selectName returns, so 0 is "data" and 1 is
     * "trace_id", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "trace_id")

    /**
     * The element type is given as MutableList of MsgData, so Moshi supplies a list adapter that
     * decodes each array entry with the adapter it holds for MsgData.
     */
    private val nullableMutableListOfMsgDataAdapter: JsonAdapter<List<FundFlowMsgData.Data.MsgData>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, FundFlowMsgData.Data.MsgData::class.java), emptySet(), "msgData")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "traceId")

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FundFlowMsgData.Data").append(')')
    }

    public override fun fromJson(reader: JsonReader): FundFlowMsgData.Data {
        var msgData1: List<FundFlowMsgData.Data.MsgData>? = null
        reader.beginObject()
        var traceId2: String? = null
        var msgData_set: Boolean = false
        var traceId_set: Boolean = false
        // Key order in the input does not matter, and a repeated key keeps its last value because
        // each branch simply reassigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    msgData1 = nullableMutableListOfMsgDataAdapter.fromJson(reader)
                    msgData_set = true
                }
                1 -> {
                    traceId2 = nullableStringAdapter.fromJson(reader)
                    traceId_set = true
                }
            }
        }
        reader.endObject()
        // An absent key leaves the field at the no-argument constructor's value, while a key
        // present with JSON null sets the field to null.
        return FundFlowMsgData.Data().apply {
            this.msgData = if (msgData_set) {
                msgData1
            } else {
                this.msgData
            }
            this.traceId = if (traceId_set) {
                traceId2
            } else {
                this.traceId
            }
        }
    }

    /**
     * A null Data throws, so callers that need nulls wrap this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: FundFlowMsgData.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableMutableListOfMsgDataAdapter.toJson(writer, value_.msgData)
        writer.name("trace_id")
        nullableStringAdapter.toJson(writer, value_.traceId)
        writer.endObject()
    }
}
