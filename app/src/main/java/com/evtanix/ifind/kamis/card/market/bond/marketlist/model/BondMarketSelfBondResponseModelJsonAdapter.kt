/*
 * Reads and writes BondMarketSelfBondResponseModel with Moshi. fromJson walks the object once,
 * matching each key against options by index, then copies onto a new model only the fields that
 * appeared, so absent keys keep the model's defaults. toJson writes all five keys in a fixed
 * order, nulls included. One String adapter is shared by msg, subCode and subMsg.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class BondMarketSelfBondResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BondMarketSelfBondResponseModel>() {
    /**
     * Index order here must match the when branches in fromJson: 0 code, 1 data, 2 msg, 3 subCode,
     * 4 subMsg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<BondMarketSelfBondResponseModel.Data?> =
        moshi.adapter(BondMarketSelfBondResponseModel.Data::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(BondMarketSelfBondResponseModel)"

    override fun fromJson(reader: JsonReader): BondMarketSelfBondResponseModel {
        var intValue: Int? = null
        var dataValue: BondMarketSelfBondResponseModel.Data? = null
        var msgValue: String? = null
        var subCodeValue: String? = null
        var subMsgValue: String? = null

        // These flags tell a key present with null from a missing key; code needs none, because a
        // null code throws, so a null intValue can only mean the key was absent.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for code throws with the field name and reader path instead of
                    // being stored.
                    intValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    dataValue = nullableDataAdapter.fromJson(reader)
                    dataSet = true
                }
                2 -> {
                    msgValue = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
                3 -> {
                    subCodeValue = nullableStringAdapter.fromJson(reader)
                    subCodeSet = true
                }
                4 -> {
                    subMsgValue = nullableStringAdapter.fromJson(reader)
                    subMsgSet = true
                }
            }
        }
        reader.endObject()

        return BondMarketSelfBondResponseModel().apply {
            // Example: {"msg":null} keeps the default code and data, and sets msg to null.
            code = intValue ?: code
            data = if (dataSet) dataValue else data
            msg = if (msgSet) msgValue else msg
            subCode = if (subCodeSet) subCodeValue else subCode
            subMsg = if (subMsgSet) subMsgValue else subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: BondMarketSelfBondResponseModel?) {
        // A null model is rejected rather than written as JSON null.
        val value = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value.subMsg)
        writer.endObject()
    }
}
