/*
 * Converts InvestRatingModel.DescModel to and from a JSON object whose only known key is
 * "content", a list of string-to-string maps. Reading starts from a default DescModel and replaces
 * content only when that key appears. Writing always emits the key. The nested list and map
 * conversion goes through an adapter obtained from the supplied Moshi instance at construction.
 */
package com.evtanix.hexinuilib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class InvestRatingModel_DescModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvestRatingModel.DescModel>() {
    /**
     * selectName returns 0 for "content" and -1 for any other name, which matches the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val nullableMutableListOfMutableMapOfStringNullableStringAdapter:
            JsonAdapter<MutableList<Map<String, String>>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)), emptySet(),
            "content")

    public override fun toString(): String = "GeneratedJsonAdapter(InvestRatingModel.DescModel)"

    public override fun fromJson(reader: JsonReader): InvestRatingModel.DescModel {
        var value_: InvestRatingModel.DescModel = InvestRatingModel.DescModel()
        var content: MutableList<Map<String, String>>? = null
        // Records whether the key was seen, so an explicit JSON null (content null, flag 1) can be
        // told apart from an absent key.
        var contentSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableMutableListOfMutableMapOfStringNullableStringAdapter.fromJson(reader)
                    contentSet = 1
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent key keeps whatever DescModel() initialised: {"content":null} sets content to
        // null, while {} leaves the default in place.
        value_.content = if (contentSet == 0) value_.content else content
        return value_
    }

    public override fun toJson(writer: JsonWriter, value_: InvestRatingModel.DescModel?) {
        // A null model is rejected; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableMutableListOfMutableMapOfStringNullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
