/*
 * Converts TodayBrokerTrendHistoryResponseModel to and from JSON with Moshi. The reader walks one
 * object and matches its keys against a fixed options table. It hands code to an Int adapter, data
 * to a List<Data> adapter and the three text fields to a String adapter, then copies only the keys
 * it saw onto a new model. The writer emits the same five keys in a fixed order. Each override
 * first calls PatchProxy.proxy with the shared changeQuickRedirect and its own method number, and
 * returns that result instead when isSupported is true.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "DEPRECATION")
class TodayBrokerTrendHistoryResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayBrokerTrendHistoryResponseModel>() {
    /**
     * The key order defines the index that selectName returns in fromJson, from code at 0 to
     * subMsg at 4. Reordering this list without also changing the when branches would send values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Built from MutableList so the requested type is java.util.List<Data>, which is the same
     * runtime type as a Kotlin List<Data>. The rows are decoded by whichever adapter moshi
     * supplies for Data.
     */
    private val nullableListOfDataAdapter: JsonAdapter<List<TodayBrokerTrendHistoryResponseModel.Data>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                TodayBrokerTrendHistoryResponseModel.Data::class.java
            ), emptySet(), "data"
        )

    /**
     * One String adapter is shared by msg, subCode and subMsg. The "msg" argument only labels this
     * adapter's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            109322,
            arrayOf(),
            String::class.java
        )
        // When the proxy handles the call, its result replaces the fixed description below.
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(TodayBrokerTrendHistoryResponseModel)".toString()
    }

    override fun fromJson(reader: JsonReader): TodayBrokerTrendHistoryResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(reader),
            this,
            changeQuickRedirect,
            false,
            109323,
            arrayOf(JsonReader::class.java),
            TodayBrokerTrendHistoryResponseModel::class.java
        )
        if (result.isSupported) {
            return result.result as TodayBrokerTrendHistoryResponseModel
        }
        reader.beginObject()
        // code needs no Set flag, because a JSON null for it throws during the read. A non-null
        // value therefore shows on its own that the key was present.
        var code: Int? = null
        // The *Set flags record that the key was present, so an explicit null overrides the default
        var dataSet = 0
        var data: List<TodayBrokerTrendHistoryResponseModel.Data>? = null
        var msgSet = 0
        var msg: String? = null
        var subCodeSet = 0
        var subCode: String? = null
        var subMsgSet = 0
        var subMsg: String? = null
        // If a key appears twice, the later value wins, since each branch simply reassigns its
        // variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // For example, {"code":null} fails here with the reader's path instead of
                    // leaving the default code in place.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }

                }

                1 -> {
                    data = nullableListOfDataAdapter.fromJson(reader)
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

                -1 -> {
                    // selectName returns -1 for any key that is not in options. Skipping both the
                    // name and the value lets the loop continue instead of failing on an unknown
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from a default-constructed model lets absent keys keep their inherited
        // defaults. For example, {"msg":null} sets msg to null, while {} leaves all five
        // properties untouched.
        val model = TodayBrokerTrendHistoryResponseModel()
        model.code = if (code == null) {
            model.code
        } else {
            code
        }
        model.data = if (dataSet == 0) {
            model.data
        } else {
            data
        }
        model.msg = if (msgSet == 0) {
            model.msg
        } else {
            msg
        }
        model.subCode = if (subCodeSet == 0) {
            model.subCode
        } else {
            subCode
        }
        model.subMsg = if (subMsgSet == 0) {
            model.subMsg
        } else {
            subMsg
        }
        return model
    }

    override fun toJson(writer: JsonWriter, value_: TodayBrokerTrendHistoryResponseModel?) {
        if (PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                109324,
                arrayOf(JsonWriter::class.java, TodayBrokerTrendHistoryResponseModel::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null model is rejected rather than written as JSON null. Callers who want null output
        // wrap the adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // All five names are written even when their values are null. Whether a null value
            // then appears in the output depends on the writer's own settings.
            writer.beginObject()
            writer.name("code")
            intAdapter.toJson(writer, value_.code)
            writer.name("data")
            nullableListOfDataAdapter.toJson(writer, value_.data)
            writer.name("msg")
            nullableStringAdapter.toJson(writer, value_.msg)
            writer.name("subCode")
            nullableStringAdapter.toJson(writer, value_.subCode)
            writer.name("subMsg")
            nullableStringAdapter.toJson(writer, value_.subMsg)
            writer.endObject()
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
