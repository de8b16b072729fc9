/*
 * Converts between JSON and Level1QuoteDetailResponseModel using Moshi's streaming reader and
 * writer. fromJson walks the object key by key and hands each known key's value to a delegate
 * adapter for its type. Only after the whole object is read does it build a fresh model and copy
 * in the values that were present. toJson writes the five keys in a fixed order. Each public
 * method first asks PatchProxy whether a patch replaces it, and the delegates are fetched once
 * from Moshi at construction.
 */
package com.evtanix.ifind.market.bond.model.level1quote

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class Level1QuoteDetailResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<Level1QuoteDetailResponseModel>() {

    /**
     * selectName returns a key's position in this table, and the when branches in fromJson use
     * that position as the branch number: "code" is 0 and "subMsg" is 4. Reordering the table
     * without renumbering the branches sends values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * Used only for code. A null result from it triggers the unexpectedNull error in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Decoding of the nested data object is left to whatever adapter this Moshi instance resolves
     * for Data.
     */
    private val nullableDataAdapter: JsonAdapter<Level1QuoteDetailResponseModel.Data?> =
        moshi.adapter(
            Level1QuoteDetailResponseModel.Data::class.java,
            emptySet(), "data"
        )

    /**
     * One String adapter serves msg, subCode and subMsg alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): Level1QuoteDetailResponseModel {
        // When a patch claims this call, its result replaces parsing entirely. Otherwise
        // isSupported is false and the else branch runs.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            71215,
            arrayOf<Class<*>>(JsonReader::class.java),
            Level1QuoteDetailResponseModel::class.java
        )
        if (result.isSupported) {
            return result.result as Level1QuoteDetailResponseModel
        } else {
            reader.beginObject()
            var code: Int? = null
            var data: Level1QuoteDetailResponseModel.Data? = null
            var msg: String? = null
            var subCode: String? = null
            var subMsg: String? = null
            // These flags tell an explicit JSON null apart from a missing key. {"msg":null} sets
            // msg to null, while a body without msg keeps the model's initial value. code has no
            // flag because it is never null once read.
            var dataSet: Boolean = false
            var msgSet: Boolean = false
            var subCodeSet: Boolean = false
            var subMsgSet: Boolean = false

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Any key not in options is skipped together with its whole value.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        code = intAdapter.fromJson(reader)
                        // A null code fails the whole parse with a JsonDataException naming the
                        // field and the reader path.
                        if (code == null) {
                            val exception: JsonDataException =
                                Util.unexpectedNull("code", "code", reader)
                            throw exception
                        }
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
                }
            }
            reader.endObject()
            // The model is built only after endObject, so a parse that throws midway yields no
            // partly filled object.
            val _result: Level1QuoteDetailResponseModel = Level1QuoteDetailResponseModel()
            // If code was absent, this keeps whatever value the base class constructor sets.
            _result.code = code ?: _result.code
            _result.data = if (dataSet) data else _result.data
            _result.msg = if (msgSet) msg else _result.msg
            _result.subCode = if (subCodeSet) subCode else _result.subCode
            _result.subMsg = if (subMsgSet) subMsg else _result.subMsg
            return _result
        }
    }

    override fun toJson(writer: JsonWriter, value_: Level1QuoteDetailResponseModel?) {
        // Returns at once when a patch claims the write, and nothing is written then.
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                71216,
                arrayOf<Class<*>>(JsonWriter::class.java, Level1QuoteDetailResponseModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            // A null value_ throws NullPointerException with this message. Callers that need null
            // output must wrap the adapter with nullSafe().
            Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
            // All five keys are written even when their values are null. Whether null pairs appear
            // in the output depends on the writer's serializeNulls setting.
            writer.beginObject()
            writer.name("code")
            intAdapter.toJson(writer, value_!!.code)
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

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            71214,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        } else {
            // Capacity 52 is exactly the result length: 21 characters for "GeneratedJsonAdapter(",
            // 30 for the class name and 1 for the closing parenthesis.
            val sb: StringBuilder = StringBuilder(52)
            sb.append("GeneratedJsonAdapter(")
            sb.append("Level1QuoteDetailResponseModel")
            sb.append(')')
            return sb.toString()
        }
    }

    companion object {
        /**
         * Patch hook read by each PatchProxy call in this adapter. It starts null and is a public
         * static field, so it can be assigned from elsewhere.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
