/*
 * Reads and writes RiskMonitorAddModel with Moshi field by field, without reflection. fromJson
 * walks the object once and matches each key against a fixed option table. It tracks which
 * nullable keys appeared, so absent keys keep the model's defaults while explicit nulls overwrite
 * them. toJson always emits the same five keys in a fixed order, and the Data payload is handed to
 * the adapter Moshi returns for RiskMonitorAddModel.Data.
 */
package com.evtanix.android.riskmonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * RiskMonitorAddModel 的 Moshi JSON 适配器
 */
class RiskMonitorAddModelJsonAdapter(moshi: Moshi) : JsonAdapter<RiskMonitorAddModel>() {

    /**
     * The index in this table is the value selectName returns: code 0, data 1, msg 2, subCode 3,
     * subMsg 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    /**
     * This is a primitive int adapter, so a JSON null for code cannot be read as a value.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")
    private val nullableDataAdapter: JsonAdapter<RiskMonitorAddModel.Data?> =
        moshi.adapter(RiskMonitorAddModel.Data::class.java, emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): RiskMonitorAddModel {
        var code: Int? = null
        var data: RiskMonitorAddModel.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var setData: Boolean = false
        var setMsg: Boolean = false
        var setSubCode: Boolean = false
        var setSubMsg: Boolean = false
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null code throws JsonDataException via Util.unexpectedNull, while a
                // missing code is allowed.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader
                )

                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    setData = true
                }

                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    setMsg = true
                }

                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    setSubCode = true
                }

                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    setSubMsg = true
                }
            }
        }
        reader.endObject()
        return RiskMonitorAddModel().apply {
            // Example: input holding only msg set to null leaves code at its default and sets msg
            // to null, while data, subCode and subMsg keep their defaults.
            this.code = code ?: this.code
            if (setData) this.data = data else this.data = this.data
            if (setMsg) this.msg = msg else this.msg = this.msg
            if (setSubCode) this.subCode = subCode else this.subCode = this.subCode
            if (setSubMsg) this.subMsg = subMsg else this.subMsg = this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: RiskMonitorAddModel?) {
        if (value_ == null) {
            // Null input is rejected; callers that need to write null must wrap this adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value_.let {
            writer.beginObject()
            writer.name("code")
            intAdapter.toJson(writer, it.code)
            writer.name("data")
            nullableDataAdapter.toJson(writer, it.data)
            writer.name("msg")
            nullableStringAdapter.toJson(writer, it.msg)
            writer.name("subCode")
            nullableStringAdapter.toJson(writer, it.subCode)
            writer.name("subMsg")
            nullableStringAdapter.toJson(writer, it.subMsg)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RiskMonitorAddModel)"
    }

}
