/*
 * Reads and writes CBondAnalysisFilterConfigResponseModel through five keys: code, data, msg,
 * subCode and subMsg. The data object goes to the adapter Moshi resolves for
 * CBondAnalysisFilterConfigModel, and the three string keys share one nullable string adapter.
 * Each override defers to a PatchProxy result whenever a patch supplies one. Of the five keys,
 * only code rejects an explicit JSON null; the others accept null and record presence flags.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class CBondAnalysisFilterConfigResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<CBondAnalysisFilterConfigResponseModel>() {
    /**
     * The indices follow this order: 0 code, 1 data, 2 msg, 3 subCode and 4 subMsg. A -1 marks any
     * other key, which is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableCBondAnalysisFilterConfigModelAdapter: JsonAdapter<CBondAnalysisFilterConfigModel?> =
        moshi.adapter(CBondAnalysisFilterConfigModel::class.java, emptySet(), "data")
    /**
     * Shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 20053, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        return "GeneratedJsonAdapter(${"CBondAnalysisFilterConfigResponseModel"})"
    }

    override fun fromJson(reader: JsonReader): CBondAnalysisFilterConfigResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 20054, arrayOf<Class<*>>(JsonReader::class.java), CBondAnalysisFilterConfigResponseModel::class.java)
        if (result.isSupported) return result.result as CBondAnalysisFilterConfigResponseModel
        reader.beginObject()
        // code needs no presence flag: null here can only mean the key was absent, because an
        // explicit null throws below.
        var code: Int? = null
        var data: CBondAnalysisFilterConfigModel? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null for code throws the JsonDataException built by Util.unexpectedNull,
                // which names the code field and the reader's path.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> { data = nullableCBondAnalysisFilterConfigModelAdapter.fromJson(reader); dataSet = true }
                2 -> { msg = nullableStringAdapter.fromJson(reader); msgSet = true }
                3 -> { subCode = nullableStringAdapter.fromJson(reader); subCodeSet = true }
                4 -> { subMsg = nullableStringAdapter.fromJson(reader); subMsgSet = true }
            }
        }
        reader.endObject()
        return CBondAnalysisFilterConfigResponseModel().apply {
            // A missing code keeps the base class's default. For example, {"msg":null} leaves code
            // at that default and sets msg to null, because msgSet is true.
            this.code = code ?: this.code
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }

    override fun toJson(writer: JsonWriter, value_: CBondAnalysisFilterConfigResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 20055, arrayOf<Class<*>>(JsonWriter::class.java, CBondAnalysisFilterConfigResponseModel::class.java), Void.TYPE).isSupported) return
        // Writes every key in a fixed order, and null fields still pass through their adapters
        // after each name is written.
        val value = Objects.requireNonNull<CBondAnalysisFilterConfigResponseModel>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject(); writer.name("code"); intAdapter.toJson(writer, value.code); writer.name("data")
        nullableCBondAnalysisFilterConfigModelAdapter.toJson(writer, value.data); writer.name("msg"); nullableStringAdapter.toJson(writer, value.msg)
        writer.name("subCode"); nullableStringAdapter.toJson(writer, value.subCode); writer.name("subMsg"); nullableStringAdapter.toJson(writer, value.subMsg); writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
