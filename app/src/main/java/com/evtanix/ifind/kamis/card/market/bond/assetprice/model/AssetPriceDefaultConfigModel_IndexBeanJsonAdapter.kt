/*
 * Converts an IndexBean to and from JSON with Moshi, covering all twelve public properties,
 * including the price display fields. The option names are in alphabetical order, and each
 * selectName index picks a when branch in fromJson. All string properties share one nullable
 * String adapter. The colour uses an Int adapter and isBP uses a boxed Boolean adapter. fromJson
 * gathers values into local variables, then builds a new IndexBean and copies only the values
 * whose keys appeared. toJson writes every property in the same alphabetical order.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AssetPriceDefaultConfigModel_IndexBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AssetPriceDefaultConfigModel.IndexBean>() {
    /**
     * The indices run from 0 for indexPrice to 11 for thsCode. Each branch of the when in fromJson
     * relies on this exact order, so adding or moving a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("indexPrice", "indexPriceColor", "indexRisePercent", "indexRisePrice", "isBP", "marketId",
            "stockCode", "stockName", "stockShortName", "template", "templateExt", "thsCode")

    /**
     * One adapter is reused for all ten String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "indexPrice")

    /**
     * indexPriceColor is a non-null Int, so this adapter is paired with the explicit null check in
     * fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "indexPriceColor")

    /**
     * javaObjectType asks for the boxed Boolean class, so the adapter can carry null for isBP.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "isBP")

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("AssetPriceDefaultConfigModel.IndexBean").append(')')
    }

    override fun fromJson(reader: JsonReader): AssetPriceDefaultConfigModel.IndexBean {
        var indexPrice: String? = null
        var indexPrice_set: Boolean = false
        // indexPriceColor has no _set flag. A non-null local already means the key was read,
        // because a null result throws instead of being stored.
        var indexPriceColor: Int? = null
        var indexRisePercent: String? = null
        var indexRisePercent_set: Boolean = false
        var indexRisePrice: String? = null
        var indexRisePrice_set: Boolean = false
        var isBP: Boolean? = null
        var isBP_set: Boolean = false
        var marketId: String? = null
        var marketId_set: Boolean = false
        var stockCode: String? = null
        var stockCode_set: Boolean = false
        var stockName: String? = null
        var stockName_set: Boolean = false
        var stockShortName: String? = null
        var stockShortName_set: Boolean = false
        var template: String? = null
        var template_set: Boolean = false
        var templateExt: String? = null
        var templateExt_set: Boolean = false
        var thsCode: String? = null
        var thsCode_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    indexPrice = this.nullableStringAdapter.fromJson(reader)
                    indexPrice_set = true
                }
                1 -> {
                    // If the adapter yields null, parsing stops with the error from
                    // Util.unexpectedNull, which gives the property name, the JSON name and the
                    // reader's position. The default -1 is not used in that case.
                    indexPriceColor = this.intAdapter.fromJson(reader)
                    if ((indexPriceColor == null)) {
                        throw Util.unexpectedNull("indexPriceColor", "indexPriceColor", reader)
                    }
                }
                2 -> {
                    indexRisePercent = this.nullableStringAdapter.fromJson(reader)
                    indexRisePercent_set = true
                }
                3 -> {
                    indexRisePrice = this.nullableStringAdapter.fromJson(reader)
                    indexRisePrice_set = true
                }
                4 -> {
                    // An explicit "isBP": null still sets isBP_set, so the result holds null for
                    // that key.
                    isBP = this.nullableBooleanAdapter.fromJson(reader)
                    isBP_set = true
                }
                5 -> {
                    marketId = this.nullableStringAdapter.fromJson(reader)
                    marketId_set = true
                }
                6 -> {
                    stockCode = this.nullableStringAdapter.fromJson(reader)
                    stockCode_set = true
                }
                7 -> {
                    stockName = this.nullableStringAdapter.fromJson(reader)
                    stockName_set = true
                }
                8 -> {
                    stockShortName = this.nullableStringAdapter.fromJson(reader)
                    stockShortName_set = true
                }
                9 -> {
                    template = this.nullableStringAdapter.fromJson(reader)
                    template_set = true
                }
                10 -> {
                    templateExt = this.nullableStringAdapter.fromJson(reader)
                    templateExt_set = true
                }
                11 -> {
                    thsCode = this.nullableStringAdapter.fromJson(reader)
                    thsCode_set = true
                }
                -1 -> {
                    // An unmatched key is dropped together with its whole value, including nested
                    // objects, and reading goes on with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A new bean supplies the declared defaults (null for every String and for isBP, -1 for
        // the colour) for any key that did not appear.
        val result: AssetPriceDefaultConfigModel.IndexBean = AssetPriceDefaultConfigModel.IndexBean()
        result.indexPrice = if (indexPrice_set) indexPrice else result.indexPrice
        // For example, with no indexPriceColor key the result keeps -1, and "indexPriceColor": 5
        // gives 5.
        result.indexPriceColor = if ((indexPriceColor == null)) result.indexPriceColor else indexPriceColor.toInt()
        result.indexRisePercent = if (indexRisePercent_set) indexRisePercent else result.indexRisePercent
        result.indexRisePrice = if (indexRisePrice_set) indexRisePrice else result.indexRisePrice
        // The flags matter here: a missing isBP keeps the bean's default, while an explicit null
        // is copied as null.
        result.isBP = if (isBP_set) isBP else result.isBP
        result.marketId = if (marketId_set) marketId else result.marketId
        result.stockCode = if (stockCode_set) stockCode else result.stockCode
        result.stockName = if (stockName_set) stockName else result.stockName
        result.stockShortName = if (stockShortName_set) stockShortName else result.stockShortName
        result.template = if (template_set) template else result.template
        result.templateExt = if (templateExt_set) templateExt else result.templateExt
        result.thsCode = if (thsCode_set) thsCode else result.thsCode
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AssetPriceDefaultConfigModel.IndexBean?) {
        // A null bean is rejected. Callers that may hold null need the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve keys are written, null values included, in the same order as the options
        // list.
        writer.beginObject()
        writer.name("indexPrice")
        this.nullableStringAdapter.toJson(writer, value_.indexPrice)
        writer.name("indexPriceColor")
        // The colour is always written as a number, so a bean whose colour was never set writes
        // -1.
        this.intAdapter.toJson(writer, value_.indexPriceColor)
        writer.name("indexRisePercent")
        this.nullableStringAdapter.toJson(writer, value_.indexRisePercent)
        writer.name("indexRisePrice")
        this.nullableStringAdapter.toJson(writer, value_.indexRisePrice)
        writer.name("isBP")
        this.nullableBooleanAdapter.toJson(writer, value_.isBP)
        writer.name("marketId")
        this.nullableStringAdapter.toJson(writer, value_.marketId)
        writer.name("stockCode")
        this.nullableStringAdapter.toJson(writer, value_.stockCode)
        writer.name("stockName")
        this.nullableStringAdapter.toJson(writer, value_.stockName)
        writer.name("stockShortName")
        this.nullableStringAdapter.toJson(writer, value_.stockShortName)
        writer.name("template")
        this.nullableStringAdapter.toJson(writer, value_.template)
        writer.name("templateExt")
        this.nullableStringAdapter.toJson(writer, value_.templateExt)
        writer.name("thsCode")
        this.nullableStringAdapter.toJson(writer, value_.thsCode)
        writer.endObject()
    }
}
