/*
 * Reads and writes BaseInfoResponseModel as a JSON object with the names code, data, msg, subCode
 * and subMsg. Each name is matched by its index in options, and values go to one of three child
 * adapters obtained from the Moshi instance. fromJson gathers the fields into locals and then
 * copies them onto a new model: an absent name keeps the model's default, while a name present
 * with null sets that field to null. toJson writes all five names in a fixed order and refuses a
 * null model.
 */
package com.evtanix.ifind.market.detail.indexresearch.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * BaseInfoResponseModel 的 Moshi 适配器
 */
class BaseInfoResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseInfoResponseModel>() {
    /**
     * The order fixes the indices selectName returns: 0 for code up to 4 for subMsg, and -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "data",
        "msg",
        "subCode",
        "subMsg"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "code"
    )
    private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String, String?>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
        String::class.java
        ),
        emptySet(), "data"
    )
    /**
     * One adapter is shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val s = StringBuilder(43)
        return s.append("GeneratedJsonAdapter(")
            .append("BaseInfoResponseModel")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): BaseInfoResponseModel {
        reader.beginObject()
        var code: Int? = null
        var data: Map<String, String?>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // These flags record whether a name appeared at all, so an explicit null can be told apart
        // from an absent name; code needs no flag because a null code is rejected.
        var dataSet = 0
        var msgSet = 0
        var subCodeSet = 0
        var subMsgSet = 0

        //走完JSon数据
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A null code stops parsing with an exception naming the field.
                    if (code == null) {
                        val error = Util.unexpectedNull("code", "code", reader)
                        throw error
                    }
                }
                1 -> {
                    data = nullableMapOfStringNullableStringAdapter.fromJson(reader)
                    dataSet = 1
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = 1
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCodeSet = 1
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsgSet = 1
                }
            }
        }
        reader.endObject()
        //利用解析的Json和新建的Model进行设置新数据
        val result = BaseInfoResponseModel()
        // An absent code keeps the model's default value.
        result.code = code ?: result.code
        // E.g. {"code":0} keeps the default data, while {"code":0,"data":null} sets data to null.
        result.data = if(dataSet == 0) result.data else data
        result.msg =  if(msgSet == 0) result.msg else msg
        result.subCode =  if(subCodeSet == 0) result.subCode else subCode
        result.subMsg =  if(subMsgSet == 0) result.subMsg else subMsg

        return result
    }

    override fun toJson(writer: JsonWriter, value_: BaseInfoResponseModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, Integer.valueOf(value_.code))
        writer.name("data")
        nullableMapOfStringNullableStringAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
