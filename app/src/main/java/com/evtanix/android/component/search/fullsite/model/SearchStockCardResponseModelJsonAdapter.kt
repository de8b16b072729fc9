/*
 * Reads and writes SearchStockCardResponseModel as a JSON object with the keys code, data, msg,
 * subCode and subMsg, matched by position in one Options table. Three adapters taken from Moshi at
 * construction do the value work: an Int adapter for code, a Data adapter for the payload and one
 * String adapter shared by the three text keys. Reading collects values into locals and then
 * copies them onto a new model. Every method first consults PatchProxy with changeQuickRedirect
 * and returns its result when it reports isSupported.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class SearchStockCardResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchStockCardResponseModel>() {

    /**
     * The when branches below depend on this order: code 0, data 1, msg 2, subCode 3, subMsg 4,
     * and any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableDataAdapter: JsonAdapter<SearchStockCardResponseModel.Data?> = moshi.adapter(SearchStockCardResponseModel.Data::class.java, emptySet(), "data")

    /**
     * Although it is looked up under the name msg, the same adapter also reads and writes subCode
     * and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<kotlin.Any>(0), this, changeQuickRedirect, false, 30361, arrayOfNulls<java.lang.Class<*>>(0), String::class.java)
        // Capacity 50 equals the fallback length: 21 prefix characters, 28 for the type name and 1
        // for the parenthesis.
        return if (proxy.isSupported) proxy.result as String else StringBuilder(50).apply { append("GeneratedJsonAdapter(").append("SearchStockCardResponseModel").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): SearchStockCardResponseModel {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<kotlin.Any>(reader), this, changeQuickRedirect, false, 30362, arrayOf(JsonReader::class.java), SearchStockCardResponseModel::class.java)
        if (proxy.isSupported) return proxy.result as SearchStockCardResponseModel
        // code needs no flag because it only becomes non-null by being read, so null here means
        // the key was absent.
        var code : Int? = null
        var data : SearchStockCardResponseModel.Data? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null

        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for code stops parsing with the exception built by
                    // Util.unexpectedNull rather than storing null.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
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
        val model = SearchStockCardResponseModel()
        // An absent code keeps the model's own default. For {"code":0,"extra":1}, code becomes 0,
        // extra is skipped and the other four fields keep their defaults.
        model.code = code ?: model.code
        // The flags let an explicit JSON null overwrite a default, while a missing key leaves the
        // default untouched.
        model.data = if (dataSet) data else model.data
        model.msg = if (msgSet) msg else model.msg
        model.subCode = if (subCodeSet) subCode else model.subCode
        model.subMsg = if (subMsgSet) subMsg else model.subMsg
        return model
    }

    override fun toJson(writer: JsonWriter, value_: SearchStockCardResponseModel?) {
        if (PatchProxy.proxy(arrayOf<kotlin.Any?>(writer, value_), this, changeQuickRedirect, false, 30363, arrayOf<Class<*>>(JsonWriter::class.java, SearchStockCardResponseModel::class.java), Void.TYPE).isSupported) return
        // Passing null throws a NullPointerException with this message instead of writing JSON
        // null.
        Objects.requireNonNull<SearchStockCardResponseModel>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All five keys are written every time in Options order, and null values pass through the
        // nullable adapters.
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
