/*
 * Converts QuotationHoldFundCompanyModel envelopes to and from JSON with Moshi. fromJson walks the
 * object once and maps each key to its index in options. It decodes the value with an adapter
 * built in the constructor and keeps it in a local variable. After the object closes, it builds a
 * default model and copies in only what was read. A missing key leaves the model's default (0 for
 * the codes, null for the rest), while an explicit null for code or subCode aborts the read.
 * toJson writes all five keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.quotation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class QuotationHoldFundCompanyModelJsonAdapter(moshi: Moshi) : JsonAdapter<QuotationHoldFundCompanyModel>() {
    /**
     * The order of these names fixes the indexes that selectName returns, which the when branches
     * in fromJson depend on, so reordering one without the other mismaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    /**
     * This single Int adapter is shared by code and subCode.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "code")
    private val nullableOutDataBeanAdapter: JsonAdapter<QuotationHoldFundCompanyModel.OutDataBean?> =
        moshi.adapter(
            QuotationHoldFundCompanyModel.OutDataBean::class.java, emptySet<Annotation>(),
            "data"
        )
    /**
     * This single nullable String adapter is shared by msg and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "msg")
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "QuotationHoldFundCompanyModel" + ")"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): com.evtanix.ifind.market.detail.quotation.QuotationHoldFundCompanyModel {
        // A null result_code or result_subCode means the key was not seen, because those fields
        // reject null. The data, msg and subMsg fields accept null, so their isSet flags record
        // whether the key appeared at all.
        var result_code: Int? = null
        var result_data: QuotationHoldFundCompanyModel.OutDataBean? = null
        var isSet_data = false
        var result_msg: String? = null
        var isSet_msg = false
        var result_subCode: Int? = null
        var result_subMsg: String? = null
        var isSet_subMsg = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The Int adapter yields null for a JSON null, and this throws the exception
                    // from Util.unexpectedNull, which names the key and the reader's position.
                    result_code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code",
                        reader
                    )

                }
                1 -> {
                    result_data = nullableOutDataBeanAdapter.fromJson(reader)
                    isSet_data = true
                }
                2 -> {
                    result_msg = nullableStringAdapter.fromJson(reader)
                    isSet_msg = true
                }
                3 -> {
                    result_subCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subCode",
                        "subCode", reader
                    )

                }
                4 -> {
                    result_subMsg = nullableStringAdapter.fromJson(reader)
                    isSet_subMsg = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the whole value, including any nested object or array, leaves the
                    // reader at the next name so the loop stays aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The no-arg constructor supplies defaults for anything not read. For example,
        // {"code":200} yields code 200, subCode 0, and null for data, msg and subMsg.
        return QuotationHoldFundCompanyModel().apply {
            code = result_code ?: this.code
            data = if (isSet_data) result_data else this.data
            msg = if (isSet_msg) result_msg else this.msg
            subCode = result_subCode ?: this.subCode
            subMsg = if (isSet_subMsg) result_subMsg else this.subMsg
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: com.evtanix.ifind.market.detail.quotation.QuotationHoldFundCompanyModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written regardless of its value, in the same alphabetical order as options.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableOutDataBeanAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        intAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
