/*
 * Reads and writes CBondAnalysisFilterResultResponseModel with the same five envelope keys as the
 * config response. The one difference is that data is a JSON array, read element by element as
 * Stock through a parameterized List adapter. Before doing their own work, toString, fromJson and
 * toJson return whatever PatchProxy reports when a patch is supported. Parsing keeps per-field
 * presence flags, so a key sent as null overwrites the default while an absent key leaves it; only
 * code refuses null.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class CBondAnalysisFilterResultResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<CBondAnalysisFilterResultResponseModel>() {
    /**
     * selectName returns the position in this list, so reordering the keys would mean changing the
     * when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    /**
     * Built once per adapter from List<Stock>; the empty set means no qualifier annotation selects
     * a different element adapter.
     */
    private val nullableMutableListOfStockAdapter: JsonAdapter<List<Stock>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Stock::class.java), emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 20056, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        return "GeneratedJsonAdapter(${"CBondAnalysisFilterResultResponseModel"})"
    }

    override fun fromJson(reader: JsonReader): CBondAnalysisFilterResultResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 20057, arrayOf<Class<*>>(JsonReader::class.java), CBondAnalysisFilterResultResponseModel::class.java)
        if (result.isSupported) return result.result as CBondAnalysisFilterResultResponseModel
        reader.beginObject()
        // code stays null only when the key is absent, since a JSON null for it throws in the
        // loop.
        var code: Int? = null
        var data: List<Stock>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            // Unknown keys are skipped whole. If a key repeats, the later value overwrites the
            // earlier one and its flag stays true.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> { data = nullableMutableListOfStockAdapter.fromJson(reader); dataSet = true }
                2 -> { msg = nullableStringAdapter.fromJson(reader); msgSet = true }
                3 -> { subCode = nullableStringAdapter.fromJson(reader); subCodeSet = true }
                4 -> { subMsg = nullableStringAdapter.fromJson(reader); subMsgSet = true }
            }
        }
        reader.endObject()
        return CBondAnalysisFilterResultResponseModel().apply {
            this.code = code ?: this.code
            // For example, {"code":0,"data":[]} gives an empty list with dataSet true, while a
            // body without a data key keeps the base class's default.
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: CBondAnalysisFilterResultResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 20058, arrayOf<Class<*>>(JsonWriter::class.java, CBondAnalysisFilterResultResponseModel::class.java), Void.TYPE).isSupported) return
        // Passing null throws NullPointerException instead of emitting a JSON null.
        val value = Objects.requireNonNull<CBondAnalysisFilterResultResponseModel>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject(); writer.name("code"); intAdapter.toJson(writer, value.code); writer.name("data")
        nullableMutableListOfStockAdapter.toJson(writer, value.data); writer.name("msg"); nullableStringAdapter.toJson(writer, value.msg)
        writer.name("subCode"); nullableStringAdapter.toJson(writer, value.subCode); writer.name("subMsg"); nullableStringAdapter.toJson(writer, value.subMsg); writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
