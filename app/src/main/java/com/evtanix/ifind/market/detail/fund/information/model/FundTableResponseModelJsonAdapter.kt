/*
 * Converts FundTableResponseModel to and from a JSON object with the keys code, data, msg, subCode
 * and subMsg. fromJson collects each known key into a local, hands data to the FundTableData
 * adapter so the nested table is parsed separately, then copies the collected values onto a new
 * response. toJson writes all five keys in a fixed order. code is handled apart from the rest: it
 * uses a primitive Int adapter and may not be null. Each method first offers the call to
 * PatchProxy.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.Objects

class FundTableResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<FundTableResponseModel>() {
    /**
     * Indexes 0 to 4 from selectName follow this order and must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * Primitive Int type, so code has no null form, unlike every other field here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "code")

    private val nullableFundTableDataAdapter: JsonAdapter<FundTableResponseModel.FundTableData?> = moshi.adapter(FundTableResponseModel.FundTableData::class.java,
        emptySet(), "data")

    /**
     * One String adapter serves msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73134, arrayOf<Class<*>>(), String::class.java)
        return if (patchResult.isSupported) ((patchResult.result as String?)!!) else (StringBuilder(44).append("GeneratedJsonAdapter(").append("FundTableResponseModel").append(')').toString())
    }

    override fun fromJson(reader: JsonReader): FundTableResponseModel {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 73135, arrayOf<Class<*>>(JsonReader::class.java), FundTableResponseModel::class.java)
        if (patchResult.isSupported) {
            return ((patchResult.result as FundTableResponseModel?)!!)
        }
        reader.beginObject()
        // code has no presence flag; it stays non-null after a successful read, so its null state
        // alone shows whether the key appeared.
        var code: Int? = null
        var data: FundTableResponseModel.FundTableData? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var data_ = false
        var msg_ = false
        var subCode_ = false
        var subMsg_ = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A null here raises Moshi's unexpected-null error naming the code field,
                    // which aborts the whole parse instead of keeping a default.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    // A JSON null gives null data, which still overwrites the default because
                    // data_ is set.
                    data = nullableFundTableDataAdapter.fromJson(reader)
                    data_ = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_ = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCode_ = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsg_ = true
                }
            }
        }
        reader.endObject()
        val result = FundTableResponseModel()
        // An absent code keeps whatever the new instance holds; for example {"code":0,"msg":null}
        // sets code to 0 and msg to null, while {} keeps both defaults.
        result.code = if (code == null) result.code else code
        result.data = if (data_) data else result.data
        result.msg = if (msg_) msg else result.msg
        result.subCode = if (subCode_) subCode else result.subCode
        result.subMsg = if (subMsg_) subMsg else result.subMsg
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: FundTableResponseModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 73136, arrayOf<Class<*>>(JsonWriter::class.java, FundTableResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Throws NullPointerException for a null value; callers with nullable values need
        // nullSafe().
        val value_NonNull = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("code")
        // code is boxed for the Int adapter and is always written, while data, msg, subCode and
        // subMsg may each be null.
        intAdapter.toJson(writer, Integer.valueOf(value_NonNull.code))
        writer.name("data")
        nullableFundTableDataAdapter.toJson(writer, value_NonNull.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_NonNull.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_NonNull.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_NonNull.subMsg)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
