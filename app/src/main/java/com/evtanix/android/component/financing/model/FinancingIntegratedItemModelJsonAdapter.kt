/*
 * Converts between JSON objects and FinancingIntegratedItemModel with Moshi, covering its five
 * declared properties and six more that the model inherits from FinancingBaseItemModel. fromJson
 * collects each recognised key into a local together with a flag, and builds the model only after
 * the whole object has been read. It then copies in just the flagged values, so missing keys keep
 * the model's defaults while explicit JSON nulls still override them. No key is required, so an
 * empty object {} yields a default model. toJson writes all eleven keys in the same order as the
 * option list.
 */
package com.evtanix.android.component.financing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "UNUSED_EXPRESSION", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
class FinancingIntegratedItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<FinancingIntegratedItemModel>() {

    /**
     * Indexes 0 to 4 are the properties declared in FinancingIntegratedItemModel, and indexes 5 to
     * 10 are properties it does not declare, so they come from its base class. The when branches
     * in fromJson depend on this exact order, for example "thscode" at index 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("endDate", "eval", "lastEval", "raiseRate", "thisYearRate", "hqCode", "marketId", "other", "stockName", "thscode", "tpl")

    /**
     * All eleven values are nullable strings, so this one adapter serves every field in both
     * directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "endDate")

    override fun toString(): String = "GeneratedJsonAdapter(FinancingIntegratedItemModel)"

    override fun fromJson(reader: JsonReader): FinancingIntegratedItemModel {
        var endDate: String? = null
        var eval: String? = null
        var lastEval: String? = null
        var raiseRate: String? = null
        var thisYearRate: String? = null
        var hqCode: String? = null
        var marketId: String? = null
        var other: String? = null
        var stockName: String? = null
        var thscode: String? = null
        var tpl: String? = null
        // Each flag records whether its key appeared at all, even with a null value, which lets
        // the copy step below tell "set to null" apart from "absent".
        var endDateSet = false
        var evalSet = false
        var lastEvalSet = false
        var raiseRateSet = false
        var thisYearRateSet = false
        var hqCodeSet = false
        var marketIdSet = false
        var otherSet = false
        var stockNameSet = false
        var thscodeSet = false
        var tplSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped as a name plus its whole value, so nested objects
                    // or arrays under an unrecognised key are passed over without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    endDateSet = true
                }
                1 -> {
                    eval = nullableStringAdapter.fromJson(reader)
                    evalSet = true
                }
                2 -> {
                    lastEval = nullableStringAdapter.fromJson(reader)
                    lastEvalSet = true
                }
                3 -> {
                    raiseRate = nullableStringAdapter.fromJson(reader)
                    raiseRateSet = true
                }
                4 -> {
                    thisYearRate = nullableStringAdapter.fromJson(reader)
                    thisYearRateSet = true
                }
                // From here on the values belong to the inherited fields, yet they are read the
                // same way as the declared ones.
                5 -> {
                    hqCode = nullableStringAdapter.fromJson(reader)
                    hqCodeSet = true
                }
                6 -> {
                    marketId = nullableStringAdapter.fromJson(reader)
                    marketIdSet = true
                }
                7 -> {
                    other = nullableStringAdapter.fromJson(reader)
                    otherSet = true
                }
                8 -> {
                    stockName = nullableStringAdapter.fromJson(reader)
                    stockNameSet = true
                }
                9 -> {
                    thscode = nullableStringAdapter.fromJson(reader)
                    thscodeSet = true
                }
                10 -> {
                    tpl = nullableStringAdapter.fromJson(reader)
                    tplSet = true
                }
            }
        }
        reader.endObject()
        // The model is created with its no-argument constructor only after endObject, so whatever
        // it initialises stays in place wherever no key was read.
        val result = FinancingIntegratedItemModel()
        // Worked example: for {"endDate":null,"eval":"x"}, endDate is set to null, eval becomes
        // "x", and the other nine properties keep their constructor values.
        result.endDate = if (endDateSet) endDate else result.endDate
        result.eval = if (evalSet) eval else result.eval
        result.lastEval = if (lastEvalSet) lastEval else result.lastEval
        result.raiseRate = if (raiseRateSet) raiseRate else result.raiseRate
        result.thisYearRate = if (thisYearRateSet) thisYearRate else result.thisYearRate
        result.hqCode = if (hqCodeSet) hqCode else result.hqCode
        result.marketId = if (marketIdSet) marketId else result.marketId
        result.other = if (otherSet) other else result.other
        result.stockName = if (stockNameSet) stockName else result.stockName
        result.thscode = if (thscodeSet) thscode else result.thscode
        result.tpl = if (tplSet) tpl else result.tpl

        return result
    }

    override fun toJson(writer: JsonWriter, value_: FinancingIntegratedItemModel?) {
        // A null model cannot be written here; the message points callers to nullSafe() for
        // writing nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("eval")
        nullableStringAdapter.toJson(writer, value_.eval)
        writer.name("lastEval")
        nullableStringAdapter.toJson(writer, value_.lastEval)
        writer.name("raiseRate")
        nullableStringAdapter.toJson(writer, value_.raiseRate)
        writer.name("thisYearRate")
        nullableStringAdapter.toJson(writer, value_.thisYearRate)
        // The inherited fields are written after the declared ones, in option order, so reading
        // this output back maps every key to the same property.
        writer.name("hqCode")
        nullableStringAdapter.toJson(writer, value_.hqCode)
        writer.name("marketId")
        nullableStringAdapter.toJson(writer, value_.marketId)
        writer.name("other")
        nullableStringAdapter.toJson(writer, value_.other)
        writer.name("stockName")
        nullableStringAdapter.toJson(writer, value_.stockName)
        writer.name("thscode")
        nullableStringAdapter.toJson(writer, value_.thscode)
        writer.name("tpl")
        nullableStringAdapter.toJson(writer, value_.tpl)
        writer.endObject()
    }
}
