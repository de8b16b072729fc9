/*
 * Converts EditResultModel.LayoutData to and from a JSON object with one nullable string key,
 * showType. Each method first offers the call to the Robust PatchProxy with changeQuickRedirect,
 * and returns the patched result when supported. fromJson builds a new LayoutData and overwrites
 * showType only if the key appeared. toJson always writes the key.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class EditResultModel_LayoutDataJsonAdapter(moshi: Moshi) : JsonAdapter<EditResultModel.LayoutData>() {

    override fun toString(): String {
        var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32878, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 48 = 21 for "GeneratedJsonAdapter(" + 26 for "EditResultModel.LayoutData" + 1 for ')'.
        var sb = StringBuilder(48);
        sb.append("GeneratedJsonAdapter(");
        sb.append("EditResultModel.LayoutData");
        sb.append(')');
        return sb.toString();
    }

    private val options: JsonReader.Options = JsonReader.Options.of("showType")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "showType")

    override fun fromJson(reader: JsonReader): EditResultModel.LayoutData {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 32879, arrayOf<Class<*>>(JsonReader::class.java), EditResultModel.LayoutData::class.java)
        if (result.isSupported) {
            return result.result as EditResultModel.LayoutData
        }
        var showType: String? = null
        // {"showType":null} sets showType to null, while {} keeps the LayoutData constructor's
        // value.
        var showTypeSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    showType = nullableStringAdapter.fromJson(reader)
                    showTypeSet = true
                }
            }
        }
        reader.endObject()
        return EditResultModel.LayoutData().apply {
            this.showType = if (showTypeSet) showType else this.showType
        }
    }

    override fun toJson(writer: JsonWriter, value_: EditResultModel.LayoutData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32880, arrayOf<Class<*>>(JsonWriter::class.java, EditResultModel.LayoutData::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value throws NullPointerException here instead of writing a JSON null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("showType")
        nullableStringAdapter.toJson(writer, value_?.showType)
        writer.endObject()
    }

    /**
     * Robust sets this patch hook. When it is null, the methods run normally.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
