/*
 * Converts EDBOrderAndCollectionListResponseModel to and from JSON with Moshi. Both fromJson and
 * toJson first let PatchProxy supply a result. Otherwise fromJson reads the keys code, data, msg,
 * subCode and subMsg into locals with presence flags and copies the present ones onto a freshly
 * built model, while toJson writes all five. Nested data objects are handed to the DataBean
 * adapter obtained from the same Moshi instance.
 */
package com.evtanix.android.component.edb.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class EDBOrderAndCollectionListResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<EDBOrderAndCollectionListResponseModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * selectName returns positions 0 to 4 in this list, and the when branches in fromJson depend
     * on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    /**
     * Resolved through Moshi, so DataBean's own adapter parses the nested object, including its
     * two lists.
     */
    private val nullableDataBeanAdapter: JsonAdapter<EDBOrderAndCollectionListResponseModel.DataBean?> =
        moshi.adapter(EDBOrderAndCollectionListResponseModel.DataBean::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 21224,
            emptyArray(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return StringBuilder(60).apply {
            append("GeneratedJsonAdapter(")
            append("EDBOrderAndCollectionListResponseModel")
            append(')')
        }.toString()
    }

    /**
     * Needs a reader positioned at the start of an object; a duplicate key simply overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): EDBOrderAndCollectionListResponseModel {
        val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 21225,
            arrayOf(JsonReader::class.java), EDBOrderAndCollectionListResponseModel::class.java)
        if(result.isSupported){
            return result.result as EDBOrderAndCollectionListResponseModel
        }
        reader.beginObject()
        var code: Int? = null
        var data: EDBOrderAndCollectionListResponseModel.DataBean? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // data uses a Boolean flag and the strings use Int flags, but each only means "key was
        // seen", which lets an explicit null replace a default.
        var data_set = false
        var msg_set = 0
        var subCode_set = 0
        var subMsg_set = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // code is a primitive Int, so a JSON null stops parsing with unexpectedNull
                    // naming the field, while an absent code keeps the model's default.
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = nullableDataBeanAdapter.fromJson(reader)
                    data_set = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_set = 1
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCode_set = 1
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsg_set = 1
                }
            }
        }
        reader.endObject()
        // The class body declares only DataBean, so code, data, msg, subCode and subMsg come from
        // NewBaseResponseModel, and their initial values stand for any missing key.
        val result2 = EDBOrderAndCollectionListResponseModel()
        result2.code = code ?: result2.code
        // Example: {"code":0,"data":null} sets data_set, so data ends up null; with no data key
        // the inherited default is kept.
        result2.data = if (data_set) data else result2.data
        result2.msg = if (msg_set != 0) msg else result2.msg
        result2.subCode = if (subCode_set != 0) subCode else result2.subCode
        result2.subMsg = if (subMsg_set != 0) subMsg else result2.subMsg
        return result2
    }

    /**
     * Writes the five keys in a fixed order; null values pass through the nullable adapters, so
     * whether those keys appear depends on the writer's serializeNulls setting.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EDBOrderAndCollectionListResponseModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 21226,
                arrayOf(JsonWriter::class.java, EDBOrderAndCollectionListResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model is refused rather than written as JSON null; wrap the adapter with
        // nullSafe() to allow that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataBeanAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
