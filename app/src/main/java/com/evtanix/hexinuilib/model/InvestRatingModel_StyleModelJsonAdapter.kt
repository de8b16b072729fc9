/*
 * Converts InvestRatingModel.StyleModel to and from JSON with the keys "colors" (a list of
 * strings) and "fontSize" (a string). Each key is read independently onto a freshly constructed
 * StyleModel, so keys missing from the input keep that model's defaults. Unknown keys are skipped
 * together with their values. Writing emits both keys in a fixed order and delegates the values to
 * adapters resolved from Moshi at construction.
 */
package com.evtanix.hexinuilib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class InvestRatingModel_StyleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvestRatingModel.StyleModel>() {
    /**
     * Index order matters here: selectName yields 0 for "colors" and 1 for "fontSize", matching
     * the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colors", "fontSize")

    private val nullableMutableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
            "colors")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fontSize")

    public override fun toString(): String = "GeneratedJsonAdapter(InvestRatingModel.StyleModel)"

    public override fun fromJson(reader: JsonReader): InvestRatingModel.StyleModel {
        var value_: InvestRatingModel.StyleModel = InvestRatingModel.StyleModel()
        var colors: List<String>? = null
        // Each flag becomes 1 once its key is read, even when the JSON value is null.
        var colorsSet = 0
        var fontSize: String? = null
        var fontSizeSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    colors = nullableMutableListOfNullableStringAdapter.fromJson(reader)
                    colorsSet = 1
                }

                1 -> {
                    fontSize = nullableStringAdapter.fromJson(reader)
                    fontSizeSet = 1
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"fontSize":"14"} sets fontSize to "14" and leaves colors as StyleModel()
        // set it.
        value_.colors = if (colorsSet == 0) value_.colors else colors
        value_.fontSize = if (fontSizeSet == 0) value_.fontSize else fontSize
        return value_
    }

    public override fun toJson(writer: JsonWriter, value_: InvestRatingModel.StyleModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colors")
        nullableMutableListOfNullableStringAdapter.toJson(writer, value_.colors)

        writer.name("fontSize")
        nullableStringAdapter.toJson(writer, value_.fontSize)

        writer.endObject()
    }
}
