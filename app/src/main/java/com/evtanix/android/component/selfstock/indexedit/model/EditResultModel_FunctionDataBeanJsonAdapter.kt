/*
 * Converts EditResultModel.FunctionDataBean to and from a JSON object with two nullable string
 * keys, function and switch, and uses one Moshi string adapter for both. Each method first asks
 * the Robust PatchProxy, through changeQuickRedirect, whether a patch handles the call, and
 * returns that result when it does. fromJson builds a new bean and overwrites only the fields
 * whose keys appeared. toJson writes both keys in order.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class EditResultModel_FunctionDataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<EditResultModel.FunctionDataBean>() {

    override fun toString(): String {
        var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32869, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 54 = 21 for "GeneratedJsonAdapter(" + 32 for "EditResultModel.FunctionDataBean" + 1 for
        // ')', so the builder never grows.
        var sb = StringBuilder(54);
        sb.append("GeneratedJsonAdapter(");
        sb.append("EditResultModel.FunctionDataBean");
        sb.append(')');
        return sb.toString();
    }

    /**
     * selectName returns 0 for function and 1 for switch, which matches the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("function", "switch")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "function")

    override fun fromJson(reader: JsonReader): EditResultModel.FunctionDataBean {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 32870, arrayOf<Class<*>>(JsonReader::class.java), EditResultModel.FunctionDataBean::class.java)
        if (result.isSupported) {
            return result.result as EditResultModel.FunctionDataBean
        }
        reader.beginObject()
        var function: String? = null
        var switch: String? = null
        // These flags record whether a key was seen. {"switch":null} clears switch, while a
        // missing function key keeps the constructor default.
        var functionSet = false
        var switchSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    function = nullableStringAdapter.fromJson(reader)
                    functionSet = true
                }
                1 -> {
                    // If a key repeats, it is read again, and the last value wins.
                    switch = nullableStringAdapter.fromJson(reader)
                    switchSet = true
                }
            }
        }
        reader.endObject()
        return EditResultModel.FunctionDataBean().apply {
            this.function = if (functionSet) function else this.function
            this.switch = if (switchSet) switch else this.switch
        }
    }

    override fun toJson(writer: JsonWriter, value_: EditResultModel.FunctionDataBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32871, arrayOf<Class<*>>(JsonWriter::class.java, EditResultModel.FunctionDataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value fails here with NullPointerException, so the value_?. reads below never see
        // null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("function")
        nullableStringAdapter.toJson(writer, value_?.function)
        writer.name("switch")
        nullableStringAdapter.toJson(writer, value_?.switch)
        writer.endObject()
    }

    /**
     * Robust fills this hook when a patch is loaded.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
