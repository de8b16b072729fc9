/*
 * Converts FocusNewsImportantModel to and from JSON with Moshi, handling only the five envelope
 * keys code, data, msg, subCode and subMsg. The data list is passed on to Moshi's adapter for a
 * list of ResultBean. Each public method first asks the Robust PatchProxy whether the
 * changeQuickRedirect hook handles the call, and if so returns that result instead. Otherwise
 * fromJson gathers values into locals in one pass and then copies them onto a new model, keeping
 * the model's defaults for keys the JSON lacked. toJson writes all five keys in a fixed order.
 */
package com.evtanix.android.component.newfirstpage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class FocusNewsImportantModelJsonAdapter(moshi: Moshi) : JsonAdapter<FocusNewsImportantModel>() {

    companion object {


        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


    }

    /**
     * The position of each name here is the index that selectName returns, so the when branches 0
     * to 4 in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * Requested for Int itself, not a nullable type. In fromJson, a null result from it is turned
     * into a JsonDataException.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableMutableListOfResultBeanAdapter: JsonAdapter<MutableList<FocusNewsImportantModel.ResultBean>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, FocusNewsImportantModel.ResultBean::class.java), emptySet(), "data")

    /**
     * The one String adapter is shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            27421,
            arrayOf<Class<*>>(),
            String::class.java
        )
        // A supported result means the hook produced the value, and the body below does not run.
        if (result.isSupported) {
            return result.result as String
        }

        // 45 is only the starting buffer size. The text built is
        // GeneratedJsonAdapter(FocusNewsImportantModel).
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("FocusNewsImportantModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FocusNewsImportantModel {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            27422,
            arrayOf<Class<*>>(JsonReader::class.java),
            FocusNewsImportantModel::class.java
        )
        if (result.isSupported) {
            return result.result as FocusNewsImportantModel
        }

        reader.beginObject()

        var code: Int? = null
        var data: MutableList<FocusNewsImportantModel.ResultBean>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null

        // These flags record whether a key appeared at all, so an explicit null can be told apart
        // from an absent key. For example, {"msg":null} sets msg$set to 1 and the model gets null,
        // while JSON with no msg key leaves the model's own msg in place.
        var `data$set` = 0
        var `msg$set` = 0
        var `subCode$set` = 0
        var `subMsg$set` = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                -1 -> run {
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // first and then its value, including any nested content.
                    reader.skipName()
                    reader.skipValue()
                }

                // If code appears twice, the second value overwrites the first, as with every key
                // here. A null result aborts the whole parse with a JsonDataException that names
                // code.
                0 -> run {
                    code = intAdapter.fromJson(reader)
                    if (code == null) run {
                        val exception: JsonDataException = Util.unexpectedNull("code", "code", reader)
                        throw exception
                    }

                }

                1 -> run {
                    data = nullableMutableListOfResultBeanAdapter.fromJson(reader)
                    `data$set` = 1
                }

                2 -> run {
                    msg = nullableStringAdapter.fromJson(reader)
                    `msg$set` = 1
                }

                3 -> run {
                    subCode = nullableStringAdapter.fromJson(reader)
                    `subCode$set` = 1
                }

                4 -> run {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    `subMsg$set` = 1
                }

            }

        }

        // Consumes the closing brace, so an enclosing reader, such as one looping over an array,
        // continues from the right place.
        reader.endObject()

        return FocusNewsImportantModel().apply {
            // code needs no set flag, because a null read has already thrown above. Null here
            // therefore means the key was absent, and the model's default code is kept.
            this.code = code ?: this.code
            this.data = if (`data$set` == 0) this.data else data
            this.msg = if (`msg$set` == 0) this.msg else msg
            this.subCode = if (`subCode$set` == 0) this.subCode else subCode
            this.subMsg = if (`subMsg$set` == 0) this.subMsg else subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value: FocusNewsImportantModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value),
                this,
                changeQuickRedirect,
                false,
                27423,
                arrayOf<Class<*>>(JsonWriter::class.java, FocusNewsImportantModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // A null model throws NullPointerException with this message. To write JSON null instead,
        // wrap the adapter with nullSafe().
        val value_: FocusNewsImportantModel =
            Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()

        // All five names are written every time. For null fields, the writer's serializeNulls
        // setting decides whether the key appears with null or is dropped.
        writer.name("code")
        intAdapter.toJson(writer, value_.code)

        writer.name("data")
        nullableMutableListOfResultBeanAdapter.toJson(writer, value_.data)

        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)

        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)

        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)

        writer.endObject()
    }

}
