/*
 * Converts FilterData to and from a JSON object keyed total, warrant and cowbear. fromJson
 * collects values in any key order into nullable locals and builds FilterData after the object
 * ends, while toJson writes all three keys in that fixed order. Nested values go through adapters
 * fetched once from the Moshi passed to the constructor, and warrant and cowbear share one
 * WarrantCowbear adapter.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model

import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.FilterDataModel.FilterData
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.FilterDataModel.FilterData.WarrantCowbear
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FilterDataModel_FilterDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterData>() {

    /**
     * Positions must match the when branches in fromJson: 0 total, 1 warrant, 2 cowbear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "warrant", "cowbear")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "total")
    private val nullableWarrantCowbearAdapter: JsonAdapter<WarrantCowbear?> =
        moshi.adapter(WarrantCowbear::class.java, emptySet(), "warrant")

    override fun toString(): String {
        // Capacity 48 is the exact length: 21 prefix characters, 26 for the type name and 1 for
        // the closing parenthesis.
        return StringBuilder(48)
            .append("GeneratedJsonAdapter(")
            .append("FilterDataModel.FilterData")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): FilterData {
        reader.beginObject()
        var total: Int? = null
        var warrant: WarrantCowbear? = null
        var cowbear: WarrantCowbear? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an absent key leaves its field
                // null.
                0 -> total = nullableIntAdapter.fromJson(reader)
                1 -> warrant = nullableWarrantCowbearAdapter.fromJson(reader)
                2 -> cowbear = nullableWarrantCowbearAdapter.fromJson(reader)
                -1 -> {
                    // Keys not in options make selectName return -1, so the name and its value are
                    // both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FilterData(
            total = total,
            warrant = warrant,
            cowbear = cowbear
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.name("warrant")
        nullableWarrantCowbearAdapter.toJson(writer, value_.warrant)
        writer.name("cowbear")
        nullableWarrantCowbearAdapter.toJson(writer, value_.cowbear)
        writer.endObject()
    }
}
