/*
 * Converts BondF5TrendRefreshModel to and from JSON with Moshi. The constructor looks up one
 * delegate adapter per field type from the given Moshi. fromJson walks the object once, matches
 * each name against a fixed option table, and stores each value in a local with a flag saying the
 * key was present. Only after the whole object is read does it build the model and copy over the
 * fields that were seen. toJson writes all eight names in the same alphabetical order.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.model

import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.BondTrendModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BondF5TrendRefreshModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BondF5TrendRefreshModel>() {
    /**
     * Names are in alphabetical order, and selectName returns the position of the matched name, so
     * index 0 is bondTrendModel and index 7 is xLabelCount; reordering this list means renumbering
     * the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bondTrendModel", "dealNetPriceCombinedData", "dealYieldCombinedData",
            "leftIAxisValueFormatter", "quoteNetPriceCombinedData", "quoteYieldCombinedData",
            "xAxisValueFormatter", "xLabelCount"
        )

    private val bondTrendModelAdapter: JsonAdapter<BondTrendModel> =
        moshi.adapter(BondTrendModel::class.java, emptySet(), "bondTrendModel")
    /**
     * One adapter serves all four PopCombinedData fields; the last argument only names the
     * property in error messages.
     */
    private val nullablePopCombinedDataAdapter: JsonAdapter<PopCombinedData?> =
        moshi.adapter(PopCombinedData::class.java, emptySet(), "dealNetPriceCombinedData")
    private val nullableIAxisValueFormatterAdapter: JsonAdapter<IAxisValueFormatter?> =
        moshi.adapter(IAxisValueFormatter::class.java, emptySet(), "leftIAxisValueFormatter")
    /**
     * Uses the boxed Integer type so a JSON null reads as null instead of failing as a primitive
     * would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "xLabelCount")

    override fun toString(): String {
        return "GeneratedJsonAdapter(BondF5TrendRefreshModel)"
    }

    /**
     * Example: {"xLabelCount":5,"foo":1} matches option 7 and stores 5 with its flag set, while
     * "foo" returns -1 and is skipped; the result then has xLabelCount 5, a default BondTrendModel
     * and every other field null.
     */
    override fun fromJson(reader: JsonReader): BondF5TrendRefreshModel {
        // Fails unless the next token begins an object.
        reader.beginObject()
        var bondTrendModel: BondTrendModel? = null
        var dealNetPriceCombinedData: PopCombinedData? = null
        // Each flag records that the key appeared, even with a null value, so an explicit null can
        // be told apart from an absent key when the result is filled in.
        var dealNetPriceCombinedDataSet = false
        var dealYieldCombinedData: PopCombinedData? = null
        var dealYieldCombinedDataSet = false
        var leftIAxisValueFormatter: IAxisValueFormatter? = null
        var leftIAxisValueFormatterSet = false
        var quoteNetPriceCombinedData: PopCombinedData? = null
        var quoteNetPriceCombinedDataSet = false
        var quoteYieldCombinedData: PopCombinedData? = null
        var quoteYieldCombinedDataSet = false
        var xAxisValueFormatter: IAxisValueFormatter? = null
        var xAxisValueFormatterSet = false
        var xLabelCount: Int? = null
        var xLabelCountSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bondTrendModel = bondTrendModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "bondTrendModel",
                        "bondTrendModel",
                        reader
                    )
                1 -> {
                    dealNetPriceCombinedData = nullablePopCombinedDataAdapter.fromJson(reader)
                    dealNetPriceCombinedDataSet = true
                }
                2 -> {
                    dealYieldCombinedData = nullablePopCombinedDataAdapter.fromJson(reader)
                    dealYieldCombinedDataSet = true
                }
                3 -> {
                    leftIAxisValueFormatter = nullableIAxisValueFormatterAdapter.fromJson(reader)
                    leftIAxisValueFormatterSet = true
                }
                4 -> {
                    quoteNetPriceCombinedData = nullablePopCombinedDataAdapter.fromJson(reader)
                    quoteNetPriceCombinedDataSet = true
                }
                5 -> {
                    quoteYieldCombinedData = nullablePopCombinedDataAdapter.fromJson(reader)
                    quoteYieldCombinedDataSet = true
                }
                6 -> {
                    xAxisValueFormatter = nullableIAxisValueFormatterAdapter.fromJson(reader)
                    xAxisValueFormatterSet = true
                }
                7 -> {
                    xLabelCount = nullableIntAdapter.fromJson(reader)
                    xLabelCountSet = true
                }
                -1 -> {
                    // Unknown names are dropped together with their values, so extra fields in the
                    // input don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built through the no-arg constructor so its initial values serve as the defaults for
        // keys that never appeared.
        val result = BondF5TrendRefreshModel()
        // A present bondTrendModel can't be null here, since a null read already threw above; only
        // a missing key leaves the default in place.
        result.bondTrendModel = bondTrendModel
            ?: result.bondTrendModel
        result.dealNetPriceCombinedData = if (dealNetPriceCombinedDataSet) dealNetPriceCombinedData else result.dealNetPriceCombinedData
        result.dealYieldCombinedData = if (dealYieldCombinedDataSet) dealYieldCombinedData else result.dealYieldCombinedData
        result.leftIAxisValueFormatter = if (leftIAxisValueFormatterSet) leftIAxisValueFormatter else result.leftIAxisValueFormatter
        result.quoteNetPriceCombinedData = if (quoteNetPriceCombinedDataSet) quoteNetPriceCombinedData else result.quoteNetPriceCombinedData
        result.quoteYieldCombinedData = if (quoteYieldCombinedDataSet) quoteYieldCombinedData else result.quoteYieldCombinedData
        result.xAxisValueFormatter = if (xAxisValueFormatterSet) xAxisValueFormatter else result.xAxisValueFormatter
        result.xLabelCount = if (xLabelCountSet) xLabelCount else result.xLabelCount
        return result
    }

    /**
     * A null model is rejected rather than written; for a nullable top-level value the adapter
     * must be wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BondF5TrendRefreshModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bondTrendModel")
        bondTrendModelAdapter.toJson(writer, value_.bondTrendModel)
        writer.name("dealNetPriceCombinedData")
        nullablePopCombinedDataAdapter.toJson(writer, value_.dealNetPriceCombinedData)
        writer.name("dealYieldCombinedData")
        nullablePopCombinedDataAdapter.toJson(writer, value_.dealYieldCombinedData)
        writer.name("leftIAxisValueFormatter")
        nullableIAxisValueFormatterAdapter.toJson(writer, value_.leftIAxisValueFormatter)
        writer.name("quoteNetPriceCombinedData")
        nullablePopCombinedDataAdapter.toJson(writer, value_.quoteNetPriceCombinedData)
        writer.name("quoteYieldCombinedData")
        nullablePopCombinedDataAdapter.toJson(writer, value_.quoteYieldCombinedData)
        writer.name("xAxisValueFormatter")
        nullableIAxisValueFormatterAdapter.toJson(writer, value_.xAxisValueFormatter)
        writer.name("xLabelCount")
        // Null fields are passed on as nulls; whether their names show up in the output depends on
        // the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.xLabelCount)
        writer.endObject()
    }
}
