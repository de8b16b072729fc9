/*
 * Converts JSON objects to and from MySubscriptionResponseModel with Moshi. The delegate adapters
 * are resolved once from the Moshi instance and reused on every call. fromJson walks the object's
 * keys a single time, matches each against the options table and decodes its value through a
 * delegate. Only after the object ends does it build the model and copy values across. toJson
 * writes the same five keys back in a fixed order.
 */
package com.evtanix.ifind.announcement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 接口响应对应的 Moshi 适配器。
 */
class MySubscriptionResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<MySubscriptionResponseModel>() {

    // what：定义 JSON 字段名称与索引映射。
    // 未知字段会交由 [JsonReader.skipValue] 处理。
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "data",
        "msg",
        "subCode",
        "subMsg"
    )

    // how：基于 Moshi 已注册的类型 Adapter 解码各字段。
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableDataAdapter: JsonAdapter<MySubscriptionResponseModel.Data?> = moshi.adapter(
        MySubscriptionResponseModel.Data::class.java,
        emptySet(),
        "data"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * [JsonAdapter.toString] 负责输出当前适配器描述。
     */
    override fun toString(): String = buildString(49) {
        // The capacity of 49 is the exact text length, 21 + 27 + 1, so the builder never has to
        // grow.
        append("GeneratedJsonAdapter(").append("MySubscriptionResponseModel").append(')')
    }

    /**
     * [JsonAdapter.fromJson] 为核心解析逻辑，直接负责将 [JsonReader] 数据写入模型。
     */
    override fun fromJson(reader: JsonReader): MySubscriptionResponseModel {
        // what：遍历 JSON 对象中的字段，逐个读取并赋值给目标字段。
        reader.beginObject()
        // The Set flags tell a key that is present with JSON null apart from a missing key. code
        // needs no flag because a null code is never kept: it either throws or the key never
        // appeared.
        var codeValue: Int? = null
        var dataValue: MySubscriptionResponseModel.Data? = null
        var msgValue: String? = null
        var subCodeValue: String? = null
        var subMsgValue: String? = null
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            // selectName returns the key's position in options, 0 for code through 4 for subMsg,
            // or -1 for any other key. Reordering that list therefore means renumbering these
            // branches. A repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> codeValue = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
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
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The model comes from its no-argument constructor, so any absent key keeps that
        // constructor's default. For {"msg":null}, code and data keep their defaults and msg
        // becomes null.
        val model = MySubscriptionResponseModel()
        model.code = codeValue ?: model.code
        model.data = if (dataSet) dataValue else model.data
        model.msg = if (msgSet) msgValue else model.msg
        model.subCode = if (subCodeSet) subCodeValue else model.subCode
        model.subMsg = if (subMsgSet) subMsgValue else model.subMsg
        return model
    }

    /**
     * [JsonAdapter.toJson] 负责将模型序列化为 JSON，与 fromJson 对称。
     */
    override fun toJson(writer: JsonWriter, value_: MySubscriptionResponseModel?) {
        // how：显式校验空指针，和其它生成适配器保持一致的异常行为。
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        val value = value_
        writer.beginObject()
        // Every key is written on each call, null values included.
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
