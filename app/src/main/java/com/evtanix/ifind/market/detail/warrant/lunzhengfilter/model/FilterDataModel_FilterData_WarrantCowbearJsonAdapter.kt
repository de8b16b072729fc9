/*
 * Converts WarrantCowbear to and from a JSON object with keys total and market_codes, the second
 * holding an array of MarketCodes objects. fromJson gathers both values into nullable locals in
 * any order and constructs WarrantCowbear after the closing brace, while toJson writes total then
 * market_codes. The list adapter is built from a parameterized List of MarketCodes type, so Moshi
 * finds an element adapter for MarketCodes to decode each entry.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model

import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.FilterDataModel.FilterData.WarrantCowbear
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FilterDataModel_FilterData_WarrantCowbearJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WarrantCowbear>() {

    /**
     * Index 0 maps to total and 1 to market_codes in fromJson; the JSON key market_codes differs
     * from the property name marketCodes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total",
        "market_codes")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "total")
    private val nullableListOfMarketCodesAdapter: JsonAdapter<List<WarrantCowbear.MarketCodes>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WarrantCowbear.MarketCodes::class.java), emptySet(),
            "marketCodes")

    override fun toString(): String {
        // 63 is 21 prefix characters plus 41 for the type name plus 1 for the parenthesis.
        return StringBuilder(63)
            .append("GeneratedJsonAdapter(")
            .append("FilterDataModel.FilterData.WarrantCowbear")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): WarrantCowbear {
        reader.beginObject()
        var total: Int? = null
        var marketCodes: List<WarrantCowbear.MarketCodes>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> total = nullableIntAdapter.fromJson(reader)
                // An absent key leaves marketCodes null rather than an empty list.
                1 -> marketCodes = nullableListOfMarketCodesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WarrantCowbear(
            total = total,
            marketCodes = marketCodes
        )
    }

    override fun toJson(writer: JsonWriter, value_: WarrantCowbear?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.name("market_codes")
        nullableListOfMarketCodesAdapter.toJson(writer, value_.marketCodes)
        writer.endObject()
    }
}
