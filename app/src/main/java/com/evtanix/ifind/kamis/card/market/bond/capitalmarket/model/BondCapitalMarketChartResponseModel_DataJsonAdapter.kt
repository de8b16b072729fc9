/*
 * Converts BondCapitalMarketChartResponseModel.Data to and from JSON with Moshi. The chart data
 * and style objects go to adapters Moshi supplies for their LineBarCombinedChartModel types, and
 * both texts go to one String adapter. fromJson reads the object in one pass, tracks which keys
 * appeared and only then builds a Data, while toJson writes the four keys in a fixed order. Unlike
 * the enclosing model's adapter, no field here is required, so any subset of keys, including none,
 * yields a Data. Every override starts with a PatchProxy.proxy call whose result is returned when
 * the call reports isSupported.
 */
package com.evtanix.ifind.kamis.card.market.bond.capitalmarket.model

import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BondCapitalMarketChartResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BondCapitalMarketChartResponseModel.Data>() {
    /**
     * Indices 0 to 3 select the when branches in fromJson: "data" is 0, "style" 1, "tipText" 2 and
     * "updateTimeText" 3. The list and the branches must change together.
     */
    private val options = JsonReader.Options.of("data", "style", "tipText", "updateTimeText")

    private val nullableLineBarCombinedChartDataAdapter:
        JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartData?> =
            moshi.adapter(
                LineBarCombinedChartModel.LineBarCombinedChartData::class.java,
                emptySet(),
                "data",
            )

    private val nullableLineBarCombinedChartStyleAdapter:
        JsonAdapter<LineBarCombinedChartModel.LineBarCombinedChartStyle?> =
            moshi.adapter(
                LineBarCombinedChartModel.LineBarCombinedChartStyle::class.java,
                emptySet(),
                "style",
            )

    /**
     * Shared by tipText and updateTimeText; "tipText" only labels Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tipText")

    override fun toString(): String {
        val patchProxy =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                69896,
                arrayOf<Class<*>>(),
                String::class.java,
            )
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "GeneratedJsonAdapter(${"BondCapitalMarketChartResponseModel.Data"})"
    }

    override fun fromJson(reader: JsonReader): BondCapitalMarketChartResponseModel.Data {
        val patchProxy =
            PatchProxy.proxy(
                arrayOf<Any>(reader),
                this,
                changeQuickRedirect,
                false,
                69897,
                arrayOf<Class<*>>(JsonReader::class.java),
                BondCapitalMarketChartResponseModel.Data::class.java,
            )
        if (patchProxy.isSupported) {
            return patchProxy.result as BondCapitalMarketChartResponseModel.Data
        }
        reader.beginObject()
        // A has flag tells a key sent as null, which sets the field to null, from an absent key,
        // which keeps the field's initial value. Both cases end as null here, because every Data
        // field starts null.
        var hasData = false
        var data: LineBarCombinedChartModel.LineBarCombinedChartData? = null
        var hasStyle = false
        var style: LineBarCombinedChartModel.LineBarCombinedChartStyle? = null
        var hasTipText = false
        var tipText: String? = null
        var hasUpdateTimeText = false
        var updateTimeText: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched key loses both its name and its value, so the loop resumes at
                    // the next key; {"foo":[1,2],"tipText":"a"} yields only tipText "a".
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If a key repeats, the later value replaces the earlier one.
                    data = nullableLineBarCombinedChartDataAdapter.fromJson(reader)
                    hasData = true
                }

                1 -> {
                    style = nullableLineBarCombinedChartStyleAdapter.fromJson(reader)
                    hasStyle = true
                }

                2 -> {
                    tipText = nullableStringAdapter.fromJson(reader)
                    hasTipText = true
                }

                3 -> {
                    updateTimeText = nullableStringAdapter.fromJson(reader)
                    hasUpdateTimeText = true
                }
            }
        }
        reader.endObject()
        // The Data is built only after endObject, so a reading error leaves no partly filled Data
        // for the caller.
        return BondCapitalMarketChartResponseModel.Data().apply {
            this.data = if (hasData) data else this.data
            this.style = if (hasStyle) style else this.style
            this.tipText = if (hasTipText) tipText else this.tipText
            this.updateTimeText = if (hasUpdateTimeText) updateTimeText else this.updateTimeText
        }
    }

    override fun toJson(writer: JsonWriter, value_: BondCapitalMarketChartResponseModel.Data?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                69898,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    BondCapitalMarketChartResponseModel.Data::class.java,
                ),
                Void.TYPE,
            ).isSupported
        ) {
            return
        }
        // A null Data throws here; wrapping the adapter in nullSafe() is the way to emit null.
        val model = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in this fixed order whatever order they were read in.
        writer.name("data")
        nullableLineBarCombinedChartDataAdapter.toJson(writer, model.data)
        writer.name("style")
        nullableLineBarCombinedChartStyleAdapter.toJson(writer, model.style)
        writer.name("tipText")
        nullableStringAdapter.toJson(writer, model.tipText)
        writer.name("updateTimeText")
        nullableStringAdapter.toJson(writer, model.updateTimeText)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
