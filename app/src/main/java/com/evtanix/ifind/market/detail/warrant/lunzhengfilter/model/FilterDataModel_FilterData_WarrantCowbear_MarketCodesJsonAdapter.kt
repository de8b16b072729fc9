/*
 * Converts a MarketCodes object to and from a JSON object with keys market_code, a string, and
 * code_list, an array of strings. fromJson reads the keys in any order, skips keys it does not
 * know, and constructs MarketCodes from whatever was found, while toJson writes both keys back in
 * fixed order. The snake_case JSON keys are mapped by hand to the camelCase properties marketCode
 * and codeList.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model

import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.FilterDataModel.FilterData.WarrantCowbear
import com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model.FilterDataModel.FilterData.WarrantCowbear.MarketCodes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FilterDataModel_FilterData_WarrantCowbear_MarketCodesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WarrantCowbear.MarketCodes>() {

    /**
     * The order fixes the indices tested in fromJson: 0 market_code, 1 code_list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("market_code",
        "code_list")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "marketCode")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "codeList")

    override fun toString(): String {
        // 75 is 21 prefix characters plus 53 for the type name plus 1 for the parenthesis.
        return StringBuilder(75)
            .append("GeneratedJsonAdapter(")
            .append("FilterDataModel.FilterData.WarrantCowbear.MarketCodes")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): WarrantCowbear.MarketCodes {
        reader.beginObject()
        var marketCode: String? = null
        var codeList: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> marketCode = nullableStringAdapter.fromJson(reader)
                1 -> codeList = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // skipValue discards a nested object or array whole, so an unknown key with a
                    // structured value still leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MarketCodes(
            marketCode = marketCode,
            codeList = codeList
        )
    }

    override fun toJson(writer: JsonWriter, value_: WarrantCowbear.MarketCodes?) {
        // A null MarketCodes cannot be written directly; only its fields may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("market_code")
        nullableStringAdapter.toJson(writer, value_.marketCode)
        writer.name("code_list")
        nullableListOfStringAdapter.toJson(writer, value_.codeList)
        writer.endObject()
    }
}
