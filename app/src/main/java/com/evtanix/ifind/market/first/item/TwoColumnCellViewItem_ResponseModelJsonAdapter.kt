/*
 * Converts ResponseModel to and from JSON with Moshi by matching the five known keys and handing
 * each value to a per-type adapter. fromJson collects values into locals with "set" flags, then
 * starts from a freshly built ResponseModel and overwrites only the fields whose keys appeared. A
 * missing key keeps the model's default, while an explicit null for data, msg, subCode or subMsg
 * replaces it with null. toJson always writes all five keys in a fixed order.
 */
package com.evtanix.ifind.market.first.item

import com.evtanix.ifind.market.detail.template.f9.module.TwoColumnDataModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * TwoColumnCellViewItem.ResponseModel 的 Moshi 适配器
 */
class TwoColumnCellViewItem_ResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<TwoColumnCellViewItem.ResponseModel>() {
    
    /**
     * The key order here fixes the indices 0 to 4 used by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Built as a parameterized List type so each element is read as a TwoColumnDataModel.
     */
    private val dataAdapter: JsonAdapter<List<TwoColumnDataModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TwoColumnDataModel::class.java), emptySet(), "data")

    /**
     * Shared by msg, subCode and subMsg, since all three are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    
    override fun fromJson(reader: JsonReader): TwoColumnCellViewItem.ResponseModel {
        var code: Int? = null
        var data: List<TwoColumnDataModel>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var dataSet = 0
        var msgSet = 0
        var subCodeSet = 0
        var subMsgSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // An explicit null code fails the parse; an absent code leaves the local null
                    // and the model default is kept.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = dataAdapter.fromJson(reader)
                    dataSet = 1
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = 1
                }
                3 -> {
                    subCode = stringAdapter.fromJson(reader)
                    subCodeSet = 1
                }
                4 -> {
                    subMsg = stringAdapter.fromJson(reader)
                    subMsgSet = 1
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Skips unknown keys with their values, whatever their nesting, so extra
                    // server fields never break the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TwoColumnCellViewItem.ResponseModel().also {
            // Code needs no flag because a present code can never be null here, so null means the
            // key was absent.
            it.code = code ?: it.code
            // For {"data":null}, dataSet becomes 1 and data is null, so the field is cleared; for
            // {} the default is kept.
            it.data = if (dataSet == 0) it.data else data
            it.msg = if (msgSet == 0) it.msg else msg
            it.subCode = if (subCodeSet == 0) it.subCode else subCode
            it.subMsg = if (subMsgSet == 0) it.subMsg else subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: TwoColumnCellViewItem.ResponseModel?) {
        if (value_ == null) {
            // A null model is refused; writing one needs the nullSafe wrapper named in the
            // message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        stringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        stringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TwoColumnCellViewItem.ResponseModel)"
    }
}
