/*
 * Converts a PushSettingModel to and from a JSON object with the keys code, data, msg, subCode and
 * subMsg. Reading goes key by key through selectName; a missing code keeps the model's own
 * default, while a present null code fails. The list of sections is read through a list adapter
 * that Moshi resolves for the element type PushSettingModel.PushSettingBean. As in the sibling
 * adapters, every overridden method first offers the call to the Robust PatchProxy.
 */
package com.evtanix.android.component.systemconfig.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PushSettingModelJsonAdapter(moshi: Moshi) : JsonAdapter<PushSettingModel>() {
    /**
     * The indices 0 to 4 returned by selectName follow this key order, which the when branches in
     * fromJson mirror one for one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableListOfPushSettingBeanAdapter:
            JsonAdapter<List<PushSettingModel.PushSettingBean>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PushSettingModel.PushSettingBean::class.java), emptySet(), "data")

    /**
     * One adapter covers msg, subCode and subMsg; the name "msg" only labels errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36715,
                arrayOfNulls<java.lang.Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity of 38 matches the text: 21 for "GeneratedJsonAdapter(", 16 for
        // "PushSettingModel" and 1 for ")".
        return (StringBuilder(38).append("GeneratedJsonAdapter(").append("PushSettingModel").append(')')).toString()
    }

    override fun fromJson(reader: JsonReader): PushSettingModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 36716,
                arrayOf(JsonReader::class.java), PushSettingModel::class.java)
        if (result.isSupported) {
            return result.result as PushSettingModel
        }
        reader.beginObject()
        // code has no xSet flag, because a non-null Int leaves null only when the key was absent.
        var code: Int? = null
        var data: List<PushSettingModel.PushSettingBean>? = null
        // The flags keep an explicit JSON null apart from a missing key, so only keys that really
        // appeared replace the model's defaults.
        var dataSet = false
        var msg: String? = null
        var msgSet = false
        var subCode: String? = null
        var subCodeSet = false
        var subMsg: String? = null
        var subMsgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    // If the int adapter returns null, a present "code": null aborts the whole
                    // parse here, with the field and the JSON path in the exception.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    data = nullableListOfPushSettingBeanAdapter.fromJson(reader)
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fields belong to the superclass and are assigned after construction, so defaults set
        // there survive any key the JSON omits.
        val result_ = PushSettingModel()

        // Example: {"code":0} sets code to 0, while {} leaves code as the constructor set it.
        result_.code = if (code != null) code else result_.code
        // Example: {"data":[]} stores an empty list and {"data":null} stores null; only a missing
        // data key keeps the default.
        result_.data = if (dataSet) data else result_.data
        result_.msg = if (msgSet) msg else result_.msg
        result_.subCode = if (subCodeSet) subCode else result_.subCode
        result_.subMsg = if (subMsgSet) subMsg else result_.subMsg

        return result_
    }

    override fun toJson(writer: JsonWriter, value_: PushSettingModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 36717,
                        arrayOf(JsonWriter::class.java, PushSettingModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Writing a null model is refused; callers wanting JSON null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, with null values subject to the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableListOfPushSettingBeanAdapter.toJson(writer, value_.data)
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
