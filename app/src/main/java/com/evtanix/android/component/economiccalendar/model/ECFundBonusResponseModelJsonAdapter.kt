/*
 * Converts ECFundBonusResponseModel to and from JSON with Moshi, using the keys data, errno and
 * error. fromJson reads the whole object first and notes which keys appeared. Only after that does
 * it copy those values onto a new model. toJson always writes the three keys in one fixed order.
 * Each element of the data list goes through whatever Bean adapter Moshi resolves. Every method
 * first calls PatchProxy, and a supported result from it replaces the method's own body.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class ECFundBonusResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECFundBonusResponseModel>() {
    override fun toString(): String {
        // If a patch attached through changeQuickRedirect reports isSupported, its result is
        // returned and the code below never runs.
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21001, arrayOf<Class<*>>(), String::class.java).let {
            if (it.isSupported) {
                return it.result as String
            }
        }
        // Capacity 46 is the exact text length: 21 for "GeneratedJsonAdapter(", 24 for the model
        // name and 1 for the closing parenthesis.
        return StringBuilder(46).append("GeneratedJsonAdapter(").append("ECFundBonusResponseModel").append(')').toString()
    }

    @kotlin.Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ECFundBonusResponseModel {
        PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 21002, arrayOf(JsonReader::class.java), ECFundBonusResponseModel::class.java).let {
            if (it.isSupported) {
                return it.result as ECFundBonusResponseModel
            }
        }
        reader.beginObject()
        var data: MutableList<ECFundBonusResponseModel.Bean>? = null
        var errno: String? = null
        var error: String? = null
        // The _set flags tell an absent key apart from an explicit null. {"errno":null} overwrites
        // errno with null, but a body without errno keeps the constructor's value.
        var data_set = false
        var errno_set = false
        var error_set = false
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so 0, 1 and 2 mean data, errno and
            // error. A repeated key is read again, and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableMutableListOfBeanAdapter.fromJson(reader)
                    data_set = true
                }
                1 -> {
                    errno = nullableStringAdapter.fromJson(reader)
                    errno_set = true
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    error_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so an enclosing reader, such as the list adapter reading
        // many models, can go on to the next token.
        reader.endObject()
        val result = ECFundBonusResponseModel()
        result.data = if (data_set) data else result.data
        result.errno = if (errno_set) errno else result.errno
        result.error = if (error_set) error else result.error
        return result
    }

    @kotlin.Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ECFundBonusResponseModel?) {
        val proxy = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 21003, arrayOf(JsonWriter::class.java, ECFundBonusResponseModel::class.java), Void.TYPE)
        if (proxy.isSupported) {
            return
        }
        // A null top-level value is rejected here rather than written as JSON null; callers that
        // need nulls must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableMutableListOfBeanAdapter.toJson(writer, value_.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    /**
     * The order of these names fixes the indexes that fromJson's when branches test, so reordering
     * them would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

    /**
     * The "data" argument is only the field name Moshi reports in errors. The empty set means no
     * qualifier annotations affect the lookup.
     */
    private val nullableMutableListOfBeanAdapter: JsonAdapter<MutableList<ECFundBonusResponseModel.Bean>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ECFundBonusResponseModel.Bean::class.java), emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errno")

    companion object {
        // Stays null unless assigned elsewhere; every PatchProxy.proxy call in this class receives
        // it.
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
