/*
 * Converts one fund-company row (DataBean) to and from JSON with Moshi. fromJson matches each key
 * against options and decodes it with one of three shared adapters: Double, String, or List of
 * PositionTrendBean. It keeps each value in a nullable local, then creates a default DataBean and
 * copies in only the values read. Every DataBean field is non-null, so a JSON null for any known
 * key aborts with an exception. A missing key keeps the default: -1.0 for the numbers, an empty
 * string for orgId and orgName, and an empty list for positionTrend. Unknown keys are skipped, and
 * toJson writes all six keys in alphabetical order.
 */
package com.evtanix.ifind.market.detail.quotation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException

class QuotationHoldFundCompanyModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<QuotationHoldFundCompanyModel.DataBean>() {
    /**
     * The position of each name is the index selectName returns and the branch number in fromJson,
     * so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("marketValueOfPosition",
            "numberOfSharesHeld", "orgId", "orgName", "positionTrend",
            "proportionOfTradableShares")
    /**
     * This single Double adapter serves marketValueOfPosition, numberOfSharesHeld and
     * proportionOfTradableShares.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet<Annotation>(),
            "marketValueOfPosition")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "orgId")
    /**
     * Types.newParameterizedType builds the List<PositionTrendBean> type, so Moshi supplies a list
     * adapter whose elements are decoded by the PositionTrendBean adapter.
     */
    private val listOfPositionTrendBeanAdapter: JsonAdapter<List<QuotationHoldFundCompanyModel.DataBean.PositionTrendBean>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    QuotationHoldFundCompanyModel.DataBean.PositionTrendBean::class.java), emptySet<Annotation>(),
                    "positionTrend")
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "QuotationHoldFundCompanyModel.DataBean" + ")"
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): com.evtanix.ifind.market.detail.quotation.QuotationHoldFundCompanyModel.DataBean {
        // Each local starts as null to mean "key not seen". No isSet flags are needed because none
        // of the target fields can hold null.
        var result_marketValueOfPosition: Double? = null
        var result_numberOfSharesHeld: Double? = null
        var result_orgId: String? = null
        var result_orgName: String? = null
        var result_positionTrend: List<QuotationHoldFundCompanyModel.DataBean.PositionTrendBean>? = null
        var result_proportionOfTradableShares: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For example, {"marketValueOfPosition":null} throws here, while a row without
                    // that key keeps -1.0.
                    result_marketValueOfPosition = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marketValueOfPosition", "marketValueOfPosition", reader)
                }
                1 -> {
                    result_numberOfSharesHeld = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "numberOfSharesHeld", "numberOfSharesHeld", reader)
                }
                2 -> {
                    result_orgId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orgId", "orgId",
                            reader)
                }
                3 -> {
                    result_orgName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orgName", "orgName",
                            reader)
                }
                4 -> {
                    // An empty JSON array is accepted and gives an empty list, and only a JSON
                    // null throws.
                    result_positionTrend = listOfPositionTrendBeanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("positionTrend", "positionTrend", reader)
                }
                5 -> {
                    result_proportionOfTradableShares = doubleAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("proportionOfTradableShares", "proportionOfTradableShares", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the full value, nested or not, keeps the reader positioned on the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"orgId":"A1","numberOfSharesHeld":1000} gives orgId "A1" and
        // numberOfSharesHeld 1000.0. It leaves orgName "", marketValueOfPosition and
        // proportionOfTradableShares at -1.0, and positionTrend empty.
        return QuotationHoldFundCompanyModel.DataBean().apply {
            marketValueOfPosition = result_marketValueOfPosition ?: this.marketValueOfPosition
            numberOfSharesHeld = result_numberOfSharesHeld ?: this.numberOfSharesHeld
            orgId = result_orgId ?: this.orgId
            orgName = result_orgName ?: this.orgName
            positionTrend = result_positionTrend ?: this.positionTrend
            proportionOfTradableShares = result_proportionOfTradableShares ?: this.proportionOfTradableShares
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: com.evtanix.ifind.market.detail.quotation.QuotationHoldFundCompanyModel.DataBean?) {
        // A null row is rejected here, not written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaults are written like real values, so a row read without marketValueOfPosition is
        // written back with "marketValueOfPosition":-1.0.
        writer.beginObject()
        writer.name("marketValueOfPosition")
        doubleAdapter.toJson(writer, value_.marketValueOfPosition)
        writer.name("numberOfSharesHeld")
        doubleAdapter.toJson(writer, value_.numberOfSharesHeld)
        writer.name("orgId")
        stringAdapter.toJson(writer, value_.orgId)
        writer.name("orgName")
        stringAdapter.toJson(writer, value_.orgName)
        writer.name("positionTrend")
        listOfPositionTrendBeanAdapter.toJson(writer, value_.positionTrend)
        writer.name("proportionOfTradableShares")
        doubleAdapter.toJson(writer, value_.proportionOfTradableShares)
        writer.endObject()
    }
}
