/*
 * Converts BondNYHistoryBondModel to and from JSON for Moshi. fromJson matches each key against
 * options by index and stores the value in a local variable with a matching "set" flag. It then
 * builds a new model and copies only the flagged values, so keys absent from the JSON keep the
 * model's defaults. toJson writes the same eleven keys in a fixed order. The options list, the
 * when branches and the names in toJson must keep the same order and spelling. Both delegate
 * adapters are taken from the Moshi instance once, when the adapter is constructed.
 */
package com.evtanix.android.component.fenshitab.data

import com.evtanix.ifind.market.detail.quotation.relatedplate.model.CommonJumpStockModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BondNYHistoryBondModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BondNYHistoryBondModel>() {
    public override fun toString(): String {
        // The capacity is exact: "GeneratedJsonAdapter(" has 21 characters,
        // "BondNYHistoryBondModel" has 22 and ")" has 1, which gives 44.
        return buildString(44) {
        append("GeneratedJsonAdapter(").append("BondNYHistoryBondModel").append(')') }
    }

    /**
     * A JSON object is required, because beginObject fails on any other token. Duplicate keys are
     * allowed, and the last value read wins.
     */
    public override fun fromJson(reader: JsonReader): BondNYHistoryBondModel {
        var avgPrice_: String? = null
        var avgPriceSet: Boolean = false
        var bondHqCode_: String? = null
        var bondHqCodeSet: Boolean = false
        var bondName_: String? = null
        var bondNameSet: Boolean = false
        var bondThsCode_: String? = null
        var bondThsCodeSet: Boolean = false
        var dayNum_: String? = null
        var dayNumSet: Boolean = false
        var dealNum_: String? = null
        var dealNumSet: Boolean = false
        var endDate_: String? = null
        var endDateSet: Boolean = false
        var jumpInfo_: CommonJumpStockModel? = null
        var jumpInfoSet: Boolean = false
        var maxPrice_: String? = null
        var maxPriceSet: Boolean = false
        var minPrice_: String? = null
        var minPriceSet: Boolean = false
        var startDate_: String? = null
        var startDateSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key. For
            // example, "hqcode" is at index 1, so it fills bondHqCode_.
            when (reader.selectName(options)) {
                0 -> {
                    avgPrice_ = nullableStringAdapter.fromJson(reader)
                    avgPriceSet = true
                }
                1 -> {
                    bondHqCode_ = nullableStringAdapter.fromJson(reader)
                    bondHqCodeSet = true
                }
                2 -> {
                    bondName_ = nullableStringAdapter.fromJson(reader)
                    bondNameSet = true
                }
                3 -> {
                    bondThsCode_ = nullableStringAdapter.fromJson(reader)
                    bondThsCodeSet = true
                }
                4 -> {
                    dayNum_ = nullableStringAdapter.fromJson(reader)
                    dayNumSet = true
                }
                5 -> {
                    dealNum_ = nullableStringAdapter.fromJson(reader)
                    dealNumSet = true
                }
                6 -> {
                    endDate_ = nullableStringAdapter.fromJson(reader)
                    endDateSet = true
                }
                7 -> {
                    jumpInfo_ = nullableCommonJumpStockModelAdapter.fromJson(reader)
                    jumpInfoSet = true
                }
                8 -> {
                    maxPrice_ = nullableStringAdapter.fromJson(reader)
                    maxPriceSet = true
                }
                9 -> {
                    minPrice_ = nullableStringAdapter.fromJson(reader)
                    minPriceSet = true
                }
                10 -> {
                    startDate_ = nullableStringAdapter.fromJson(reader)
                    startDateSet = true
                }
                -1 -> {
                    // Drops the unknown key together with its whole value, including nested
                    // objects or arrays, so the reader stays aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = BondNYHistoryBondModel()

        // The set flag separates an explicit JSON null from a missing key. {"avgPrice":null}
        // stores null, while an object without avgPrice keeps whatever the constructor set.
        result.avgPrice = if (avgPriceSet) avgPrice_ else result.avgPrice
        result.bondHqCode = if (bondHqCodeSet) bondHqCode_ else result.bondHqCode
        result.bondName = if (bondNameSet) bondName_ else result.bondName
        result.bondThsCode = if (bondThsCodeSet) bondThsCode_ else result.bondThsCode
        result.dayNum = if (dayNumSet) dayNum_ else result.dayNum
        result.dealNum = if (dealNumSet) dealNum_ else result.dealNum
        result.endDate = if (endDateSet) endDate_ else result.endDate
        result.jumpInfo = if (jumpInfoSet) jumpInfo_ else result.jumpInfo
        result.maxPrice = if (maxPriceSet) maxPrice_ else result.maxPrice
        result.minPrice = if (minPriceSet) minPrice_ else result.minPrice
        result.startDate = if (startDateSet) startDate_ else result.startDate
        return result
    }

    /**
     * Writing a null model throws; wrap the adapter with nullSafe() to write a JSON null instead.
     */
    public override fun toJson(writer: JsonWriter, value_: BondNYHistoryBondModel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avgPrice")
        nullableStringAdapter.toJson(writer, value_.avgPrice)
        writer.name("hqcode")
        nullableStringAdapter.toJson(writer, value_.bondHqCode)
        writer.name("bondName")
        nullableStringAdapter.toJson(writer, value_.bondName)
        writer.name("bondThscode")
        nullableStringAdapter.toJson(writer, value_.bondThsCode)
        writer.name("dayNum")
        nullableStringAdapter.toJson(writer, value_.dayNum)
        writer.name("dealNum")
        nullableStringAdapter.toJson(writer, value_.dealNum)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("jumpInfo")
        nullableCommonJumpStockModelAdapter.toJson(writer, value_.jumpInfo)
        writer.name("maxPrice")
        nullableStringAdapter.toJson(writer, value_.maxPrice)
        writer.name("minPrice")
        nullableStringAdapter.toJson(writer, value_.minPrice)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.endObject()
    }
    /**
     * The index of each name here is the branch number used in fromJson, so inserting a name
     * shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avgPrice", "hqcode", "bondName", "bondThscode", "dayNum", "dealNum",
      "endDate", "jumpInfo", "maxPrice", "minPrice", "startDate")

    /**
     * One adapter serves all ten string fields. The trailing "avgPrice" is only the field name
     * that Moshi uses when it reports a lookup error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "avgPrice")

    private val nullableCommonJumpStockModelAdapter: JsonAdapter<CommonJumpStockModel?> = moshi.adapter(CommonJumpStockModel::class.java, emptySet(),
      "jumpInfo")
}
