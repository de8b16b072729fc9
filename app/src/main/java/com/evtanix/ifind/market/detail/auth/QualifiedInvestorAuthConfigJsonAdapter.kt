/*
 * Reads and writes QualifiedInvestorAuthConfig with Moshi, mapping the keys markets and templates
 * onto the two list properties through one shared list-of-strings adapter. fromJson walks the
 * object key by key and builds the result only after endObject returns. toJson writes both keys in
 * a fixed order.
 */
package com.evtanix.ifind.market.detail.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class QualifiedInvestorAuthConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QualifiedInvestorAuthConfig>() {
    /**
     * selectName returns the position of the matching key in this list, so 0 means markets, 1
     * means templates and -1 any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("markets", "templates")

    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
        moshi.adapter<ArrayList<String>?>(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(),
            "markets")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("QualifiedInvestorAuthConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): QualifiedInvestorAuthConfig {
        var markets: ArrayList<String>? = null
        var templates: ArrayList<String>? = null
        // These flags record whether a key appeared at all, so a property is assigned only for
        // keys present in the JSON, including ones given as explicit null.
        var marketsSet: Boolean = false
        var templatesSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    markets = nullableArrayListOfStringAdapter.fromJson(reader)
                    marketsSet = true
                }
                1 -> {
                    templates = nullableArrayListOfStringAdapter.fromJson(reader)
                    templatesSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader on the next key, so
                    // unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = QualifiedInvestorAuthConfig()
        if (marketsSet) {
            result.markets = markets
        }
        if (templatesSet) {
            result.templates = templates
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: QualifiedInvestorAuthConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("markets")
        nullableArrayListOfStringAdapter.toJson(writer, value_.markets)
        writer.name("templates")
        nullableArrayListOfStringAdapter.toJson(writer, value_.templates)
        writer.endObject()
    }
}
