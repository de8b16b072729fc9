/*
 * Converts BondRateIssueModel to and from JSON with Moshi, handling only the five envelope keys.
 * The nested data object goes to the adapter Moshi supplies for BondRateIssueModel.Data. fromJson
 * reads values into locals paired with "Set" flags, then builds a fresh model. It overwrites a
 * property only if its key was seen, so absent keys keep the model's own defaults. toJson always
 * writes all five keys in a fixed order, including nulls.
 */
package com.evtanix.ifind.market.bond.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BondRateIssueModelJsonAdapter(moshi: Moshi) : JsonAdapter<BondRateIssueModel>() {

    /**
     * Position in this list is the number selectName returns, so the order must stay in step with
     * the when branches below.
     */
    private val options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    /**
     * The Int adapter rejects JSON null, so a present but null code throws instead of being
     * stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf<Annotation>(), "code")
    private val nullableDataAdapter: JsonAdapter<BondRateIssueModel.Data> = moshi.adapter(BondRateIssueModel.Data::class.java, setOf<Annotation>(), "data")
    /**
     * One String adapter serves msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(BondRateIssueModel)"

    override fun fromJson(reader: JsonReader): BondRateIssueModel {
        var code: Int? = null
        var data: BondRateIssueModel.Data? = null
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var subCode: String? = null
        var subCodeSet = false
        var subMsg: String? = null
        var subMsgSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Util.unexpectedNull builds the exception with the JSON path from the reader,
                    // which points to the null value.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    data = nullableDataAdapter.fromJson(reader)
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
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"code":0,"msg":null} gives code 0 and msg null, while data, subCode and
        // subMsg keep the defaults of a new instance.
        return BondRateIssueModel().apply {
            // code has no Set flag because it can never be read as null, so null here only means
            // the key was absent.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    /**
     * A null model is refused, so callers that may pass null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BondRateIssueModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
