/*
 * Converts one table column header, ECTableResponseModel.Head, to and from JSON with its string
 * fields name, sort and type. Each override first offers its arguments to PatchProxy.proxy and
 * returns that result if it reports isSupported. Otherwise fromJson reads keys in any order,
 * remembers which ones appeared and applies only those to a new Head. toJson writes name, sort and
 * type in that order, and one string adapter serves all three fields.
 */
package com.evtanix.android.component.economiccalendar.model

import com.evtanix.android.component.economiccalendar.model.ECTableResponseModel.Head
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class ECTableResponseModel_HeadJsonAdapter(moshi: Moshi) : JsonAdapter<Head>() {

    /**
     * Index 0 is name, 1 is sort and 2 is type, the numbering that the when in fromJson relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "sort", "type")

    /**
     * The "name" argument only labels lookup errors; the same adapter also reads sort and type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21077,
            arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 47 is 21 for the prefix, plus 25 for "ECTableResponseModel.Head", plus 1 for
        // ')'.
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("ECTableResponseModel.Head")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Head {
        val params = arrayOfNulls<Any>(1)
        params[0] = reader
        val result = PatchProxy.proxy(
            params,
            this,
            changeQuickRedirect,
            false,
            21078,
            arrayOf<Class<*>>(JsonReader::class.java),
            ECTableResponseModel.Head::class.java
        )
        return if (result.isSupported) {
            result.result as ECTableResponseModel.Head
        } else {
            reader.beginObject()
            var name: String? = null
            var sort: String? = null
            var type: String? = null
            var nameSet = false
            var sortSet = false
            var typeSet = false

            while (reader.hasNext()) {
                val index = reader.selectName(options)
                if (index != -1) {
                    when (index) {
                        0 -> {
                            name = nullableStringAdapter.fromJson(reader)
                            nameSet = true
                        }
                        1 -> {
                            // sort is stored as received, so a numeric 1 becomes "1" and later
                            // passes isSupportSort. A boolean true makes this call throw.
                            sort = nullableStringAdapter.fromJson(reader)
                            sortSet = true
                        }
                        2 -> {
                            type = nullableStringAdapter.fromJson(reader)
                            typeSet = true
                        }
                        else -> {
                        }
                    }
                } else {
                    // An unrecognised key is dropped together with its value, whatever its shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }

            reader.endObject()
            // Properties missing from the JSON keep the model's defaults
            val head = ECTableResponseModel.Head()
            // Example: for {"name":"Price","sort":null}, name is set, sort becomes null and type
            // keeps the default from Head().
            head.name = if (nameSet) name else head.name
            head.sort = if (sortSet) sort else head.sort
            head.type = if (typeSet) type else head.type
            head
        }
    }

    override fun toJson(writer: JsonWriter, value_: Head?) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(
                    writer,
                    value_
                ),
                this,
                changeQuickRedirect,
                false,
                21079,
                arrayOf<Class<*>?>(
                    JsonWriter::class.java,
                    ECTableResponseModel.Head::class.java
                ),
                Void.TYPE
            )
                .isSupported
        ) {
            // Passing null throws NullPointerException; use nullSafe() to write null instead.
            Objects.requireNonNull(
                value_,
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
            writer.beginObject()
            writer.name("name")
            // Null fields are passed on as null values, which the writer keeps or drops according
            // to serializeNulls.
            nullableStringAdapter.toJson(writer, value_!!.name)
            writer.name("sort")
            nullableStringAdapter.toJson(writer, value_.sort)
            writer.name("type")
            nullableStringAdapter.toJson(writer, value_.type)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }
}
