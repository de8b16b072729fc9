/*
 * Converts a report label, made of three optional strings (code, name and type), between JSON and
 * SearchReportResponseModel.Label. fromJson matches keys through the options table, keeps a seen
 * flag per key and copies only the seen values onto a default Label. toJson writes the three keys
 * in table order with the same string adapter.
 */
package com.evtanix.ifind.researchreport.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

class SearchReportResponseModel_LabelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchReportResponseModel.Label>() {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The position here is the branch number in fromJson: code is 0, name is 1 and type is 2.
     * Reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
        "name",
        "type")

    /**
     * All three fields share this adapter. A JSON null decodes to null, while an object or array
     * where a string is expected makes Moshi throw.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "code")

    override fun toString(): String = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 83890, arrayOfNulls<Class<*>>(0), String::class.java).let {
        if (it.isSupported) {
            it.result as String
        } else {
            // The capacity of 53 is 21 for "GeneratedJsonAdapter(" plus 31 for the class name plus
            // 1 for the closing parenthesis.
            buildString(53) {
                append("GeneratedJsonAdapter(").append("SearchReportResponseModel.Label").append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): SearchReportResponseModel.Label {
        val proxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 83891, arrayOf(JsonReader::class.java), SearchReportResponseModel.Label::class.java)
        if (proxy.isSupported) {
            return proxy.result as SearchReportResponseModel.Label
        }
        reader.beginObject()
        var code: String? = null
        var name: String? = null
        var type: String? = null
        // A flag of 0 means the key never appeared and 1 means it did, even with null. The flags
        // decide which defaults survive.
        var codeSet = 0
        var nameSet = 0
        var typeSet = 0
        // Keys may come in any order. A duplicate key overwrites the earlier value, so the last
        // one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    codeSet = 1
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = 1
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = 1
                }
            }
        }
        reader.endObject()
        // For example, {"name":"x"} yields name "x" and leaves code and type at whatever Label's
        // constructor set, while {"code":null} clears code.
        return SearchReportResponseModel.Label().apply {
            this.code = if (codeSet == 0) this.code else code
            this.name = if (nameSet == 0) this.name else name
            this.type = if (typeSet == 0) this.type else type
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchReportResponseModel.Label?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 83892, arrayOf(JsonWriter::class.java, SearchReportResponseModel.Label::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value_ throws NullPointerException here. Writing a nullable Label requires
        // wrapping this adapter with nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_!!.code)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
