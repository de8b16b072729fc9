/*
 * Converts TodayBrokerHandicapHistoryResponseModel to and from a JSON object with the keys code,
 * data, msg, subCode and subMsg, using Moshi. fromJson reads the object once. It matches each key
 * against a prebuilt options table and decodes the value with one of three delegate adapters, then
 * copies the results onto a newly constructed model, which keeps its own defaults for keys that
 * never appeared. toJson writes the five keys in a fixed order through the same delegates. Each
 * overridden method first asks PatchProxy whether it handles the call, and if so returns that
 * result instead of running its own body.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TodayBrokerHandicapHistoryResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayBrokerHandicapHistoryResponseModel>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The order of this list sets the index that selectName returns in fromJson, with 0 for code
     * through 4 for subMsg. Reordering it means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * This is a non-null Int delegate, so a JSON null under code makes fromJson throw instead of
     * storing null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<TodayBrokerHandicapHistoryResponseModel.Data?> =
        moshi.adapter(
            TodayBrokerHandicapHistoryResponseModel.Data::class.java,
            emptySet(),
            "data"
        )

    /**
     * This one delegate is shared by msg, subCode and subMsg, and all three accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            108923,
            arrayOfNulls<Class<*>>(0),
            String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return StringBuilder(61).apply {
            append("GeneratedJsonAdapter(")
            append("TodayBrokerHandicapHistoryResponseModel")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): TodayBrokerHandicapHistoryResponseModel {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(
                reader as Any
            ),
            this,
            changeQuickRedirect,
            false,
            108924,
            arrayOf<Class<*>>(JsonReader::class.java),
            TodayBrokerHandicapHistoryResponseModel::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as TodayBrokerHandicapHistoryResponseModel
        }
        reader.beginObject()
        // code needs no separate flag because a present key always yields a non-null Int, so null
        // here can only mean the key was absent.
        var code: Int? = null
        var data: TodayBrokerHandicapHistoryResponseModel.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // The Set flags tell an absent key apart from an explicit JSON null. For {"msg":null},
        // msgSet becomes true while msg stays null, so the model's msg is overwritten with null.
        // With no msg key at all, the value from the constructor survives.
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped along with its whole value, including any nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // A JSON null under code is rejected with an exception that names the field
                    // and the reader's path.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> { data = nullableDataAdapter.fromJson(reader); dataSet = true }
                2 -> { msg = nullableStringAdapter.fromJson(reader); msgSet = true }
                3 -> { subCode = nullableStringAdapter.fromJson(reader); subCodeSet = true }
                4 -> { subMsg = nullableStringAdapter.fromJson(reader); subMsgSet = true }
            }
        }
        reader.endObject()
        // The model is built with its no-argument constructor first, so its default values are
        // there as fallbacks for every key that was missing.
        val model = TodayBrokerHandicapHistoryResponseModel()
        model.code = code ?: model.code
        model.data = if (dataSet) data else model.data
        model.msg = if (msgSet) msg else model.msg
        model.subCode = if (subCodeSet) subCode else model.subCode
        model.subMsg = if (subMsgSet) subMsg else model.subMsg
        return model
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TodayBrokerHandicapHistoryResponseModel?
    ) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                writer,
                value_
            ),
            this,
            changeQuickRedirect,
            false,
            108925,
            arrayOf<Class<*>?>(
                JsonWriter::class.java,
                TodayBrokerHandicapHistoryResponseModel::class.java
            ),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // A null model is refused, and callers that need to write null must wrap this adapter with
        // nullSafe().
        val nonNullValue = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as the options list, and null field values are passed
        // to the delegates unchanged.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, nonNullValue.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, nonNullValue.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, nonNullValue.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, nonNullValue.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, nonNullValue.subMsg)
        writer.endObject()
    }
}
