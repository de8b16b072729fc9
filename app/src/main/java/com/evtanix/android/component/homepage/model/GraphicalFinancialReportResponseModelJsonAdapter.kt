/*
 * Converts the JSON envelope of a financial report response to and from
 * GraphicalFinancialReportResponseModel with Moshi. The envelope holds an int code, a nullable
 * list of Data under "data", and three nullable strings. The child adapters are built once in the
 * constructor from the given Moshi instance, and fromJson and toJson reuse them. Each override
 * first offers its call to PatchProxy through the shared changeQuickRedirect field, and runs its
 * own body only when the proxy result is not supported. Parsed values are copied onto a new model,
 * so keys missing from the JSON keep the model's defaults.
 */
package com.evtanix.android.component.homepage.model

import com.evtanix.android.component.homepage.model.GraphicalFinancialReportResponseModel.Data
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GraphicalFinancialReportResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<GraphicalFinancialReportResponseModel>() {
    /**
     * The order of names here fixes the index that selectName returns in fromJson, so 0 is code
     * and 4 is subMsg. Reordering or inserting a name means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * This Int adapter does not accept null. The trailing name only labels the property in Moshi's
     * error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Moshi resolves the Data element type when it builds this list adapter. Each array element is
     * then handed to whatever adapter Moshi has for Data.
     */
    private val nullableMutableListOfDataAdapter: JsonAdapter<MutableList<Data>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Data::class.java
            ),
            emptySet(), "data"
        )

    /**
     * One nullable String adapter serves msg, subCode and subMsg. Its name argument is only a
     * label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        // When PatchProxy reports the call as supported, its result replaces this method's output.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),
            this as Any, changeQuickRedirect, false, 25351, arrayOf<Class<*>?>(),
            String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // The capacity of 59 is only a size hint. The result is
        // GeneratedJsonAdapter(GraphicalFinancialReportResponseModel) either way.
        return buildString(59) {
            append("GeneratedJsonAdapter(").append("GraphicalFinancialReportResponseModel")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GraphicalFinancialReportResponseModel {
        val os = arrayOfNulls<Any>(1)
        os[0] = reader
        val proxyResult: PatchProxyResult = PatchProxy.proxy(os, this as Any,
            changeQuickRedirect, false, 25352, arrayOf<Class<*>>(
                JsonReader::class.java), GraphicalFinancialReportResponseModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as GraphicalFinancialReportResponseModel
        }

        // code_ stays null until its key is read, so null stands for "absent" on the one field
        // that cannot be null. The other four fields need separate _set flags because a JSON null
        // is a real value they must keep.
        var code_: Int? = null
        var data_: MutableList<Data>? = null
        var msg_: String? = null
        var subCode_: String? = null
        var subMsg_: String? = null

        var data_set = false
        var msg_set = false
        var subCode_set = false
        var subMsg_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for code makes the adapter return null. unexpectedNull then
                    // turns that into a thrown error naming code, instead of storing a null Int.
                    code_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )
                }

                1 -> {
                    data_ = nullableMutableListOfDataAdapter.fromJson(reader)
                    data_set = true
                }

                2 -> {
                    msg_ = nullableStringAdapter.fromJson(reader)
                    msg_set = true
                }

                3 -> {
                    subCode_ = nullableStringAdapter.fromJson(reader)
                    subCode_set = true
                }

                4 -> {
                    subMsg_ = nullableStringAdapter.fromJson(reader)
                    subMsg_set = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The model is built only after endObject, so a malformed object throws before any
        // instance is returned. If a key repeats, the last value read wins.
        val result = GraphicalFinancialReportResponseModel()
        result.code = code_ ?: result.code
        // Example: {"data":null} sets data to null even when the constructor gives it a value. A
        // payload without "data" leaves that value untouched.
        result.data = if (data_set) data_ else result.data
        result.msg = if (msg_set) msg_ else result.msg
        result.subCode = if (subCode_set) subCode_ else result.subCode
        result.subMsg = if (subMsg_set) subMsg_ else result.subMsg
        return result
    }

    /**
     * Writes all five keys in the same order as options. Null fields are passed to their nullable
     * adapters rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: GraphicalFinancialReportResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                writer, value_), this as Any, changeQuickRedirect, false, 25353,
                arrayOf<Class<*>?>(JsonWriter::class.java, GraphicalFinancialReportResponseModel::class.java),
                Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableMutableListOfDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
