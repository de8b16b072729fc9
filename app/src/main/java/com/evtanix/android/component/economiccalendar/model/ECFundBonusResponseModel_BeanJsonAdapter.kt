/*
 * Reads and writes ECFundBonusResponseModel.Bean as a JSON object with four string keys: bonus,
 * hqcode, name and thscode. All four values pass through one shared Moshi String adapter. fromJson
 * gathers values in local variables and sets a flag for each key it sees, then builds a Bean and
 * overwrites only the flagged properties. toJson emits the four keys in a fixed order. Each method
 * checks PatchProxy before running its own logic.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class ECFundBonusResponseModel_BeanJsonAdapter(moshi: Moshi) : JsonAdapter<ECFundBonusResponseModel.Bean>() {
    override fun toString(): String {
        // A supported patch result from PatchProxy is returned directly, bypassing the string
        // built below.
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21004, arrayOf<Class<*>>(), String::class.java).let {
            if (it.isSupported) {
                return it.result as String
            }
        }
        // 51 is the precise length: 21 characters of prefix, 29 for
        // "ECFundBonusResponseModel.Bean" and 1 for ')'.
        return StringBuilder(51).append("GeneratedJsonAdapter(").append("ECFundBonusResponseModel.Bean").append(')').toString()
    }

    @kotlin.Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ECFundBonusResponseModel.Bean {
        PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 21005, arrayOf(JsonReader::class.java), ECFundBonusResponseModel.Bean::class.java).let {
            if (it.isSupported) {
                return it.result as ECFundBonusResponseModel.Bean
            }
        }
        reader.beginObject()
        var bonus: String? = null
        var hqcode: String? = null
        var name: String? = null
        var thscode: String? = null
        var bonus_set = false
        var hqcode_set = false
        var name_set = false
        // A flag is set even when the JSON value is null. {"name":null} therefore clears name,
        // while an object with no name key leaves the Bean's default untouched.
        var thscode_set = false
        while (reader.hasNext()) {
            // Indexes 0 to 3 follow the order in options, meaning bonus, hqcode, name, thscode. If
            // the same key occurs twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    bonus = nullableStringAdapter.fromJson(reader)
                    bonus_set = true
                }
                1 -> {
                    hqcode = nullableStringAdapter.fromJson(reader)
                    hqcode_set = true
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                3 -> {
                    thscode = nullableStringAdapter.fromJson(reader)
                    thscode_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Must run after the loop has drained every name, so the reader is positioned past this
        // object for the caller.
        reader.endObject()
        // The Bean is built only after all keys are read, so key order in the incoming JSON does
        // not matter.
        val result = ECFundBonusResponseModel.Bean()
        result.bonus = if (bonus_set) bonus else result.bonus
        result.hqcode = if (hqcode_set) hqcode else result.hqcode
        result.name = if (name_set) name else result.name
        result.thscode = if (thscode_set) thscode else result.thscode
        return result
    }

    @kotlin.Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ECFundBonusResponseModel.Bean?) {
        val proxy = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 21006, arrayOf(JsonWriter::class.java, ECFundBonusResponseModel.Bean::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // Passing null throws instead of writing JSON null; wrap with nullSafe() where a null Bean
        // is possible.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bonus")
        nullableStringAdapter.toJson(writer, value_.bonus)
        writer.name("hqcode")
        nullableStringAdapter.toJson(writer, value_.hqcode)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("thscode")
        nullableStringAdapter.toJson(writer, value_.thscode)
        writer.endObject()
    }

    /**
     * Index positions here are what the when branches in fromJson depend on; adding a key means
     * adding a matching branch at its index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bonus", "hqcode", "name", "thscode")

    /**
     * All four fields share this one adapter; "bonus" is just the field name Moshi puts in error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bonus")

    companion object {
        // Static field that is null until something assigns it; PatchProxy.proxy reads it on every
        // call.
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
