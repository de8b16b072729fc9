/*
 * Reads and writes BondMarketSelfBondResponseModel.Data with Moshi. fromJson reads only the
 * thsCodes key and skips any other key. toJson always writes thsCodes, as null when it is unset.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class BondMarketSelfBondResponseModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BondMarketSelfBondResponseModel.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("thsCodes")

    /**
     * Built as a List<String> parameterized type so elements are read as strings; a null list is
     * allowed.
     */
    private val nullableMutableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "thsCodes"
        )

    override fun toString(): String = "GeneratedJsonAdapter(BondMarketSelfBondResponseModel.Data)"

    override fun fromJson(reader: JsonReader): BondMarketSelfBondResponseModel.Data {
        var thsCodesValue: List<String>? = null
        // Marks that thsCodes was present, even as null, so a missing key keeps Data's default.
        var thsCodesSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    thsCodesValue = nullableMutableListOfStringAdapter.fromJson(reader)
                    thsCodesSet = true
                }
            }
        }
        reader.endObject()

        return BondMarketSelfBondResponseModel.Data().apply {
            // Example: {"thsCodes":["a","b"],"x":1} gives a two-element list, and x is skipped.
            thsCodes = if (thsCodesSet) thsCodesValue else thsCodes
        }
    }

    override fun toJson(writer: JsonWriter, value_: BondMarketSelfBondResponseModel.Data?) {
        // A null Data is rejected rather than written as JSON null.
        val value = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("thsCodes")
        nullableMutableListOfStringAdapter.toJson(writer, value.thsCodes)
        writer.endObject()
    }
}
