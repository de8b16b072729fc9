/*
 * Moshi adapter for FinancingBankSubResponseModel with the envelope keys code, data, msg, subCode
 * and subMsg. fromJson gathers values into locals and copies them onto a fresh model only at the
 * end, so missing keys keep whatever defaults the model starts with. Nested data goes through the
 * adapter that Moshi supplies for FinancingBankSubListModel. toJson emits all five keys in a fixed
 * order.
 */
package com.evtanix.android.component.financing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FinancingBankSubResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<FinancingBankSubResponseModel>() {
    /**
     * The option indices 0 to 4 map to code, data, msg, subCode and subMsg, in the same order as
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "code")
    private val nullableFinancingBankSubListModelAdapter: JsonAdapter<FinancingBankSubListModel?> =
            moshi.adapter(FinancingBankSubListModel::class.java, emptySet(), "data")
    /**
     * A single nullable String adapter is shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    override fun toString(): String = StringBuilder(51).append("GeneratedJsonAdapter(")
            .append("FinancingBankSubResponseModel").append(')').toString()

    override fun fromJson(reader: JsonReader): FinancingBankSubResponseModel {
        var code: Int? = null
        var data: FinancingBankSubListModel? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // Each flag records that its key appeared, even with a null value, so an explicit null can
        // replace a default while an absent key cannot.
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
                // code must be a non-null int; a JSON null throws with the field name and path.
                0 -> code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {
                    data = nullableFinancingBankSubListModelAdapter.fromJson(reader)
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
        val result = FinancingBankSubResponseModel()
        // code has no flag because it can never be null once read, so a null local means only that
        // the key was absent.
        result.code = code ?: result.code
        // For example, {"code":0,"data":null} sets data to null and code to 0, and leaves msg,
        // subCode and subMsg at the model's defaults.
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    /**
     * A null model throws instead of writing JSON null; callers wrap the adapter with nullSafe()
     * when they need that.
     */
    override fun toJson(writer: JsonWriter, value_: FinancingBankSubResponseModel?) {
        @Suppress("NAME_SHADOWING")
        val value_ = value_
                ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableFinancingBankSubListModelAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
