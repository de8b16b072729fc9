/*
 * Converts HttpToHQModel.DataModel to and from a JSON object with color and value keys, both read
 * and written through one nullable String adapter from Moshi. fromJson records which keys appeared
 * and overwrites only those fields on a fresh DataModel, while toJson writes both keys in order.
 * Each method first returns PatchProxy's result when it reports isSupported.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HttpToHQModel_DataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HttpToHQModel.DataModel>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * color is index 0 and value is index 1, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "color")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this,
                HttpToHQModel_DataModelJsonAdapter.changeQuickRedirect, false, 44383, arrayOf(), java.lang.String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else buildString(45) { append("GeneratedJsonAdapter(").append("HttpToHQModel.DataModel").append(')') }
    }

    override fun fromJson(reader: JsonReader): HttpToHQModel.DataModel {
        val patchProxyResult = PatchProxy.proxy(arrayOf(reader), this,
                HttpToHQModel_DataModelJsonAdapter.changeQuickRedirect, false, 44384, arrayOf<Class<*>>(JsonReader::class.java), HttpToHQModel.DataModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as HttpToHQModel.DataModel
        }
        var color: String? = null
        var value: String? = null
        // Flags mark keys seen even with a null value: {"color":null} sets color to null and
        // leaves value at its default, which is also null here.
        var colorSet = false
        var valueSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    colorSet = true
                }

                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    valueSet = true
                }

                -1 -> {
                    // Keys outside options, such as a misspelled name, are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return HttpToHQModel.DataModel().apply {
            this.color = if (colorSet) color else this.color
            this.value = if (valueSet) value else this.value
        }
    }

    override fun toJson(writer: JsonWriter, value_: HttpToHQModel.DataModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, HttpToHQModel_DataModelJsonAdapter.changeQuickRedirect, false, 44385, arrayOf<Class<*>>(JsonWriter::class.java, HttpToHQModel.DataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are emitted by name; whether a null value appears depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
