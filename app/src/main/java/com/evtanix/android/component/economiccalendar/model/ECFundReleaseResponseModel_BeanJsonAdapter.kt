/*
 * Reads and writes ECFundReleaseResponseModel.Bean as a JSON object with the string keys fundType
 * and number. fromJson records each key it meets, then sets only those properties on a fresh Bean.
 * toJson always writes both keys, in fixed order. A single String adapter serves both fields, and
 * every method first defers to PatchProxy when a patch supports it.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class ECFundReleaseResponseModel_BeanJsonAdapter(moshi: Moshi) : JsonAdapter<ECFundReleaseResponseModel.Bean>() {
    override fun toString(): String {
        // A supported patch result is returned as is, skipping the builder below.
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21011, arrayOf<Class<*>>(), String::class.java).let {
            if (it.isSupported) {
                return it.result as String
            }
        }
        // 53 covers 21 prefix characters, 31 for "ECFundReleaseResponseModel.Bean" and 1 for ')'.
        return StringBuilder(53).append("GeneratedJsonAdapter(").append("ECFundReleaseResponseModel.Bean").append(')').toString()
    }

    @kotlin.Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ECFundReleaseResponseModel.Bean {
        PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 21012, arrayOf(JsonReader::class.java), ECFundReleaseResponseModel.Bean::class.java).let {
            if (it.isSupported) {
                return it.result as ECFundReleaseResponseModel.Bean
            }
        }
        reader.beginObject()
        var fundType: String? = null
        var number: String? = null
        var fundType_set = false
        // A key with a JSON null still sets its flag and clears the field. A missing key leaves
        // the Bean's default in place.
        var number_set = false
        while (reader.hasNext()) {
            // 0 is fundType and 1 is number, by their order in options. A repeated key replaces
            // the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    fundType = nullableStringAdapter.fromJson(reader)
                    fundType_set = true
                }
                1 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    number_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the unknown value entirely, nested content included, so
                    // unrecognised keys from the server do not break parsing.
                    reader.skipValue()
                }
            }
        }
        // Reads the closing brace, so the list adapter reading many Beans can move to the next
        // element.
        reader.endObject()
        // The Bean is created only after parsing, so key order in the JSON does not matter.
        val result = ECFundReleaseResponseModel.Bean()
        result.fundType = if (fundType_set) fundType else result.fundType
        result.number = if (number_set) number else result.number
        return result
    }

    @kotlin.Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ECFundReleaseResponseModel.Bean?) {
        val proxy = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 21013, arrayOf(JsonWriter::class.java, ECFundReleaseResponseModel.Bean::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // A null Bean throws here; wrapping in nullSafe() is needed to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fundType")
        nullableStringAdapter.toJson(writer, value_.fundType)
        writer.name("number")
        // number is written as text, exactly as it is held, with no conversion through
        // getNumberAsInt.
        nullableStringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }

    /**
     * Indexes in this list are what fromJson's when branches match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fundType", "number")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fundType")

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
