/*
 * Converts between JSON objects and NewFirstPageFocusNewsModel with Moshi, covering the response
 * fields the model inherits from NewBaseResponseModel. fromJson reads keys through the options
 * table into locals, each with a seen flag, and hands the nested data object to the adapter Moshi
 * resolves for ResultBean. It then assigns only the seen values to a new model. toJson writes all
 * five keys in a fixed order, reusing one string adapter for msg, subCode and subMsg.
 */
package com.evtanix.android.component.newfirstpage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class NewFirstPageFocusNewsModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewFirstPageFocusNewsModel>() {
    /**
     * Index order here drives the when branches: code is 0, data 1, msg 2, subCode 3 and subMsg 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val resultBeanAdapter: JsonAdapter<NewFirstPageFocusNewsModel.ResultBean> = moshi.adapter(NewFirstPageFocusNewsModel.ResultBean::class.java, emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(NewFirstPageFocusNewsModel)"

    override fun fromJson(reader: JsonReader): NewFirstPageFocusNewsModel {
                var codeVal: Int? = null
        var dataVal: NewFirstPageFocusNewsModel.ResultBean? = null
        var msgVal: String? = null
        var subCodeVal: String? = null
        var subMsgVal: String? = null


        var set0 = false
        var set1 = false
        var set2 = false
        var set3 = false
        var set4 = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    codeVal = intAdapter.fromJson(reader)
                    // code is the one field whose JSON null is rejected, with a JsonDataException
                    // that names the key.
                    if (codeVal == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    set0 = true
                }
                1 -> {
                    dataVal = resultBeanAdapter.fromJson(reader)
                    set1 = true
                }
                2 -> {
                    msgVal = stringAdapter.fromJson(reader)
                    set2 = true
                }
                3 -> {
                    subCodeVal = stringAdapter.fromJson(reader)
                    set3 = true
                }
                4 -> {
                    subMsgVal = stringAdapter.fromJson(reader)
                    set4 = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()            
        val result = NewFirstPageFocusNewsModel()
        // Example: for {"code":200,"msg":null}, only code and msg are assigned, with msg becoming
        // null, while data, subCode and subMsg keep their constructor values.
        if (set0 && codeVal != null) result.code = codeVal
        if (set1) result.data = dataVal
        if (set2) result.msg = msgVal
        if (set3) result.subCode = subCodeVal
        if (set4) result.subMsg = subMsgVal
        return result
    }

    override fun toJson(writer: JsonWriter, value: NewFirstPageFocusNewsModel?) {
        // Passing null throws a NullPointerException here, so nullSafe() is needed to serialize a
        // null model.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value!!.code)
        writer.name("data")
        resultBeanAdapter.toJson(writer, value.data)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("subCode")
        stringAdapter.toJson(writer, value.subCode)
        writer.name("subMsg")
        stringAdapter.toJson(writer, value.subMsg)
        writer.endObject()
    }
}
