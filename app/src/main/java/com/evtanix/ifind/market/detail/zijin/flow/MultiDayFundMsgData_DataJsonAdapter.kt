/*
 * Converts MultiDayFundMsgData.Data to and from JSON with Moshi, using one nullable Float adapter
 * for all three figures. fromJson reads keys in any order, notes which were present and copies
 * only those onto a new Data, so missing figures stay at their 0.0f defaults. toJson writes the
 * three keys in a fixed order, and each method first defers to PatchProxy.proxy when it reports
 * isSupported.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import com.evtanix.ifind.market.detail.zijin.flow.MultiDayFundMsgData.Data
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class MultiDayFundMsgData_DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * Names are listed alphabetically, and their indices 0 to 2 select the when branches in
     * fromJson, so any reordering must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avgProfit", "mainHoldCostAvgPrice"
            , "mainHoldCostProfitRatio")
    /**
     * javaObjectType asks for the boxed Float type, so the adapter can return and accept null,
     * unlike primitive float.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "avgProfit")

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 79703, arrayOf<Class<*>>(), String::class.java) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 46 matches the text: 21 prefix characters, 24 for the class name and one
        // parenthesis.
        return StringBuilder(46).append("GeneratedJsonAdapter(").append("MultiDayFundMsgData.Data").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Data {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 79704, arrayOf<Class<*>>(JsonReader::class.java), Data::class.java) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Data
        }
        // These flags are needed because the Float locals are null both when a key is missing and
        // when its value is JSON null.
        var avgProfit_set = false
        var mainHoldCostAvgPrice_set = false
        var mainHoldCostProfitRatio_set = false
        reader.beginObject()
        var avgProfit: Float? = null
        var mainHoldCostAvgPrice: Float? = null
        var mainHoldCostProfitRatio: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted here and later replaces the 0.0f default.
                    avgProfit = nullableFloatAdapter.fromJson(reader)
                    avgProfit_set = true
                }
                1 -> {
                    mainHoldCostAvgPrice = nullableFloatAdapter.fromJson(reader)
                    mainHoldCostAvgPrice_set = true
                }
                2 -> {
                    mainHoldCostProfitRatio = nullableFloatAdapter.fromJson(reader)
                    mainHoldCostProfitRatio_set = true
                }
            }
        }
        reader.endObject()
        val data = Data()
        // For {"avgProfit":null,"mainHoldCostAvgPrice":12.5}, avgProfit becomes null,
        // mainHoldCostAvgPrice becomes 12.5, and mainHoldCostProfitRatio stays 0.0f.
        data.avgProfit = if (avgProfit_set) avgProfit else data.avgProfit
        data.mainHoldCostAvgPrice = if (mainHoldCostAvgPrice_set) mainHoldCostAvgPrice else data.mainHoldCostAvgPrice
        data.mainHoldCostProfitRatio = if (mainHoldCostProfitRatio_set) mainHoldCostProfitRatio else data.mainHoldCostProfitRatio
        return data
    }

    override fun toJson(writer: JsonWriter, data: Data?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, data), this, changeQuickRedirect, false, 79705, arrayOf<Class<*>>(JsonWriter::class.java, Data::class.java), Void.TYPE) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return
        }
        // A null Data throws NullPointerException here, while null fields inside a non-null Data
        // are passed to the Float adapter as they are.
        Objects.requireNonNull<Data?>(data, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("avgProfit")
        nullableFloatAdapter.toJson(writer, data!!.avgProfit)
        writer.name("mainHoldCostAvgPrice")
        nullableFloatAdapter.toJson(writer, data.mainHoldCostAvgPrice)
        writer.name("mainHoldCostProfitRatio")
        nullableFloatAdapter.toJson(writer, data.mainHoldCostProfitRatio)
        writer.endObject()
    }
}
