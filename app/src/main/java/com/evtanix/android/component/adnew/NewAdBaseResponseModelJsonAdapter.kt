/*
 * Moshi adapter for the generic ad envelope, built with exactly one type argument that picks the
 * adapter used for the data field. fromJson reads status_code as a required non-null int, data
 * through the type-argument adapter and status_msg as a nullable string, skipping unknown keys. It
 * then copies only the keys that appeared onto a new envelope. toJson always writes all three keys
 * in order.
 */
package com.evtanix.android.component.adnew

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class NewAdBaseResponseModelJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<NewAdBaseResponseModel<T>>() {

    init {
        // A parameterized type such as NewAdBaseResponseModel<Foo> supplies one entry here; any
        // other count fails with IllegalArgumentException before any adapter is looked up.
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting ")
                append(1)
                append(" type for generic type variables [")
                append("T")
                append("], but received ")
                append(types.size)
            }
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("status_code", "data", "status_msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "code")

    /**
     * types[0] decides how data is parsed; for NewAdBaseResponseModel<List<String>> the data value
     * is read as a list of strings.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0],
            emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("NewAdBaseResponseModel").append(')')
        }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    public override fun fromJson(reader: JsonReader): NewAdBaseResponseModel<T> {
        // code needs no Set flag, because a null here can only mean the key was absent: an
        // explicit JSON null throws instead.
        var code: kotlin.Int? = null
        var data: Any? = null
        var dataSet: Boolean = false
        var msg: kotlin.String? = null
        var msgSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "status_code", reader)
                }

                1 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                    dataSet = true
                }

                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields absent from the JSON keep the model's defaults.
        return NewAdBaseResponseModel<T>().apply {
            this.code = code ?: this.code
            // T is erased, so this unchecked cast is not checked at runtime, and a type mismatch
            // surfaces only where the caller uses data.
            this.data = if (dataSet) data as T else this.data
            this.msg = if (msgSet) msg else this.msg
        }
    }

    public override fun toJson(writer: JsonWriter, value_: NewAdBaseResponseModel<T>?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status_code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("status_msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
