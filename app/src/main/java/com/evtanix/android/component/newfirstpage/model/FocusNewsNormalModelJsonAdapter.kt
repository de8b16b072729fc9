/*
 * Reads and writes FocusNewsNormalModel with Moshi, handling the top-level keys code, data, msg,
 * subCode and subMsg. fromJson walks the object once and matches each key against the options
 * table. It hands each value to one of the adapters built in the constructor and records which
 * keys appeared. Only those recorded values are copied onto a fresh model, so keys that are absent
 * keep the model's defaults. toJson writes all five names in a fixed order, and every public
 * method first lets PatchProxy supply a replacement result.
 */
package com.evtanix.android.component.newfirstpage.model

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

class FocusNewsNormalModelJsonAdapter(moshi: Moshi) : JsonAdapter<FocusNewsNormalModel>() {

    /**
     * The order matters: selectName returns 0 for "code" up to 4 for "subMsg", which matches the
     * branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * code uses a non-nullable Int adapter, so a JSON null for code fails the read instead of
     * being stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * The trailing names passed to moshi.adapter only label error messages.
     */
    private val nullableMutableListOfResultBeanAdapter: JsonAdapter<List<FocusNewsNormalModel.ResultBean>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, FocusNewsNormalModel.ResultBean::class.java),
            emptySet(), "data")

    /**
     * A single nullable String adapter serves msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27434, arrayOf<Class<*>>(), String::class.java)
        return if (patchRedirect.isSupported)
            patchRedirect.result as String
        else {
            // Produces "GeneratedJsonAdapter(FocusNewsNormalModel)"; the 42 only sets the
            // builder's starting capacity.
            buildString(42) {
                append("GeneratedJsonAdapter(").append("FocusNewsNormalModel")
                append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): FocusNewsNormalModel {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 27435, arrayOf<Class<*>>(JsonReader::class.java), FocusNewsNormalModel::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as FocusNewsNormalModel
        }
        reader.beginObject()
        var code: Int? = null
        var data: List<FocusNewsNormalModel.ResultBean>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        var codeSet = false
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false

        // If a key appears twice, its variable is overwritten, so the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options, such as "extra", are dropped together with their whole
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws a JsonDataException that names the field and the
                    // reader's path.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                    codeSet = true
                }
                1 -> {
                    // A JSON null still sets dataSet, so an explicit null replaces the default
                    // list.
                    data = nullableMutableListOfResultBeanAdapter.fromJson(reader)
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
                else -> Unit
            }
        }

        reader.endObject()
        val result = FocusNewsNormalModel()
        // The Set flags tell a missing key apart from a null one: {"msg":null} sets msg to null,
        // while {} leaves msg at its inherited default. code!! cannot fail, because codeSet
        // becomes true only after a non-null read.
        result.code = if (codeSet) code!! else result.code
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FocusNewsNormalModel?) {
        // When a patch handles the call, nothing is written here.
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 27436, arrayOf<Class<*>>(JsonWriter::class.java, FocusNewsNormalModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value throws a NullPointerException with this message; to write null, callers
        // wrap the adapter in nullSafe().
        Objects.requireNonNull(value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All five names are written on every call, and how a null value appears in the output
        // depends on the writer's settings.
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_!!.code as Int?)
        writer.name("data")
        this.nullableMutableListOfResultBeanAdapter.toJson(writer,
            value_!!.data)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value_!!.msg)
        writer.name("subCode")
        this.nullableStringAdapter.toJson(writer, value_!!.subCode)
        writer.name("subMsg")
        this.nullableStringAdapter.toJson(writer, value_!!.subMsg)
        writer.endObject()
    }

    /**
     * Static hook that PatchProxy.proxy reads for this adapter's methods.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
