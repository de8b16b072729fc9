/*
 * Converts OptionFilterDataModel to and from a JSON object with the keys code, data, msg, subCode
 * and subMsg. Each value is delegated to an adapter obtained from the Moshi instance once, at
 * construction. Every overridden method first calls PatchProxy.proxy and returns that result
 * instead when it reports isSupported, so the normal body runs only otherwise. fromJson accepts
 * the keys in any order and builds a new instance, while toJson writes all five keys in a fixed
 * order.
 */
package com.evtanix.android.component.option.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [OptionFilterDataModel].
 */
public class OptionFilterDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<OptionFilterDataModel>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * numbered by it. Moving a name here without renumbering the branches sends values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
        "subMsg")

    /**
     * This Int adapter is non-nullable, which is why fromJson treats a JSON null for code as an
     * error instead of storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableMutableListOfDataAdapter: JsonAdapter<List<OptionFilterDataModel.Data>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OptionFilterDataModel.Data::class.java),
        emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27913, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        // Capacity 43 is the exact result length: 21 for GeneratedJsonAdapter(, 21 for
        // OptionFilterDataModel and 1 for the closing parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("OptionFilterDataModel").append(')') }
    }

    override fun fromJson(reader: JsonReader): OptionFilterDataModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 27914, arrayOf<Class<*>>(JsonReader::class.java), OptionFilterDataModel::class.java)
        if (result.isSupported) return result.result as OptionFilterDataModel
        reader.beginObject()

        var mutableListOfDataValue: List<OptionFilterDataModel.Data>? = null
        // A null codeValue means code was absent, because a present null already threw. The other
        // fields need separate seen flags, because null is a valid parsed value for them.
        var codeValue: Int? = null
        var msgValue: String? = null
        var subCodeValue: String? = null
        var subMsgValue: String? = null

        var seenData: Boolean = false
        var seenMsg: Boolean = false
        var seenSubCode: Boolean = false
        var seenSubMsg: Boolean = false
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    codeValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                1 -> {
                    mutableListOfDataValue = nullableMutableListOfDataAdapter.fromJson(reader)
                    seenData = true
                }
                2 -> {
                    msgValue = nullableStringAdapter.fromJson(reader)
                    seenMsg = true
                }
                3 -> {
                    subCodeValue = nullableStringAdapter.fromJson(reader)
                    seenSubCode = true
                }
                4 -> {
                    subMsgValue = nullableStringAdapter.fromJson(reader)
                    seenSubMsg = true
                }
                -1 -> {
                    // Keys outside the five known names, for which selectName gives -1, are
                    // skipped together with their values, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OptionFilterDataModel().apply {
            // Absent keys keep the new instance's own values, while a key sent as null overwrites
            // with null. For example, msg:null yields msg null, but an empty object leaves msg as
            // the instance already held it.
            this.code = codeValue ?: this.code
            this.data = if (seenData) mutableListOfDataValue else this.data
            this.msg = if (seenMsg) msgValue else this.msg
            this.subCode = if (seenSubCode) subCodeValue else this.subCode
            this.subMsg = if (seenSubMsg) subMsgValue else this.subMsg
        }
    }


    override fun toJson(writer: JsonWriter, value_: OptionFilterDataModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 27915, arrayOf<Class<*>>(JsonWriter::class.java, OptionFilterDataModel::class.java), Void.TYPE).isSupported) {
            return }
        // Writing a null model directly is refused; callers needing null output wrap this adapter
        // with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // The names are written even for null values. With Moshi's writer, a null entry is kept or
        // dropped according to its serializeNulls setting.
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
