/*
 * Converts EditResultModel.FunctionData to and from a JSON object with two keys. functions holds a
 * list of FunctionDataBean and is read and written through a list adapter requested from Moshi.
 * sortEdit is a nullable string. Every method first offers the call to the Robust PatchProxy with
 * changeQuickRedirect, and returns early if a patch supports it. fromJson applies only the keys it
 * saw to a new FunctionData, and toJson always writes functions and then sortEdit.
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

class EditResultModel_FunctionDataJsonAdapter(moshi: Moshi) : JsonAdapter<EditResultModel.FunctionData>() {

    override fun toString(): String {
        var result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32872, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        // 50 = 21 for "GeneratedJsonAdapter(" + 28 for "EditResultModel.FunctionData" + 1 for ')'.
        var sb = StringBuilder(50);
        sb.append("GeneratedJsonAdapter(");
        sb.append("EditResultModel.FunctionData");
        sb.append(')');
        return sb.toString();
    }

    /**
     * Index 0 is functions and index 1 is sortEdit. Reordering these keys would send values to the
     * wrong field in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("functions", "sortEdit")
    /**
     * Built from the parameterized type ArrayList<FunctionDataBean>, so the elements of each list
     * are read and written through whatever adapter Moshi resolves for FunctionDataBean.
     */
    private val nullableArrayListOfFunctionDataBeanAdapter: JsonAdapter<ArrayList<EditResultModel.FunctionDataBean>?> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, EditResultModel.FunctionDataBean::class.java), emptySet(), "functions")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sortEdit")

    override fun fromJson(reader: JsonReader): EditResultModel.FunctionData {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 32873, arrayOf<Class<*>>(JsonReader::class.java), EditResultModel.FunctionData::class.java)
        if (result.isSupported) {
            return result.result as EditResultModel.FunctionData
        }
        reader.beginObject()
        var functions: ArrayList<EditResultModel.FunctionDataBean>? = null
        var sortEdit: String? = null
        // A key that is present, even with a null value, replaces the field.
        // {"functions":null,"sortEdit":"1"} sets functions to null and sortEdit to "1".
        var functionsSet = false
        var sortEditSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched keys are consumed, name and value, so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    functions = nullableArrayListOfFunctionDataBeanAdapter.fromJson(reader)
                    functionsSet = true
                }
                1 -> {
                    sortEdit = nullableStringAdapter.fromJson(reader)
                    sortEditSet = true
                }
            }
        }
        reader.endObject()
        return EditResultModel.FunctionData().apply {
            this.functions = if (functionsSet) functions else this.functions
            this.sortEdit = if (sortEditSet) sortEdit else this.sortEdit
        }
    }

    override fun toJson(writer: JsonWriter, value_: EditResultModel.FunctionData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32874, arrayOf<Class<*>>(JsonWriter::class.java, EditResultModel.FunctionData::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value throws NullPointerException with this message before anything is written.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("functions")
        nullableArrayListOfFunctionDataBeanAdapter.toJson(writer, value_?.functions)
        writer.name("sortEdit")
        nullableStringAdapter.toJson(writer, value_?.sortEdit)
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
