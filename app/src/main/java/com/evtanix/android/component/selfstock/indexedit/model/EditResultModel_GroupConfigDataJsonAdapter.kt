/*
 * Converts EditResultModel.GroupConfigData to and from a JSON object whose only known key,
 * groupIndexs, maps string keys to lists of strings. A Moshi adapter for the nested
 * HashMap<String, ArrayList<String>> type does the inner work. Each method first lets the Robust
 * PatchProxy take over through changeQuickRedirect if a patch supports it. Otherwise fromJson
 * fills a new GroupConfigData and toJson writes it back.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class EditResultModel_GroupConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<EditResultModel.GroupConfigData>() {

    override fun toString(): String {
        var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32875, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 53 = 21 for "GeneratedJsonAdapter(" + 31 for "EditResultModel.GroupConfigData" + 1 for
        // ')'.
        var sb = StringBuilder(53);
        sb.append("GeneratedJsonAdapter(");
        sb.append("EditResultModel.GroupConfigData");
        sb.append(')');
        return sb.toString();
    }

    private val options: JsonReader.Options = JsonReader.Options.of("groupIndexs")
    /**
     * The nested type is built inside out: first ArrayList<String>, then HashMap<String, that
     * list>. So {"groupIndexs":{"a":["x","y"]}} reads as the key "a" mapped to the list of x and
     * y.
     */
    private val nullableHashMapOfStringArrayListOfStringAdapter: JsonAdapter<HashMap<String, ArrayList<String>>?> =
            moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java, Types.newParameterizedType(ArrayList::class.java, String::class.java)), emptySet(), "groupIndexs")

    override fun fromJson(reader: JsonReader): EditResultModel.GroupConfigData {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 32876, arrayOf<Class<*>>(JsonReader::class.java), EditResultModel.GroupConfigData::class.java)
        if (result.isSupported) {
            return result.result as EditResultModel.GroupConfigData
        }
        var groupIndexs: HashMap<String, ArrayList<String>>? = null
        // The flag keeps the constructor's default when groupIndexs is missing. An explicit null
        // still clears the field.
        var groupIndexsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Every key other than groupIndexs is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    groupIndexs = nullableHashMapOfStringArrayListOfStringAdapter.fromJson(reader)
                    groupIndexsSet = true
                }
            }
        }
        reader.endObject()
        return EditResultModel.GroupConfigData().apply {
            this.groupIndexs = if (groupIndexsSet) groupIndexs else this.groupIndexs
        }
    }

    override fun toJson(writer: JsonWriter, value_: EditResultModel.GroupConfigData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32877, arrayOf<Class<*>>(JsonWriter::class.java, EditResultModel.GroupConfigData::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value throws NullPointerException here. Writing a possibly null value needs the
        // nullSafe wrapper that the message names.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("groupIndexs")
        nullableHashMapOfStringArrayListOfStringAdapter.toJson(writer, value_?.groupIndexs)
        writer.endObject()
    }

    /**
     * Robust assigns this hook. While it is null, PatchProxy lets every method run its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
