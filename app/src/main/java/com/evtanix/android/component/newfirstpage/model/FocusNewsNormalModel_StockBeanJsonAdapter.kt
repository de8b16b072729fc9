/*
 * Converts FocusNewsNormalModel.StockBean to and from a JSON object with the keys marketId,
 * stockCode and stockName, all of which are read and written through one nullable String adapter.
 * fromJson gathers the values and copies only the keys that appeared onto a new StockBean, so
 * missing keys keep the bean's defaults. toJson writes the three keys in that order. Each method
 * first lets PatchProxy.proxy, called with changeQuickRedirect, take over the call when it reports
 * the call as supported.
 */
package com.evtanix.android.component.newfirstpage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FocusNewsNormalModel_StockBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<FocusNewsNormalModel.StockBean>() {
    /**
     * These positions are the numbers matched in fromJson: marketId is 0, stockCode is 1 and
     * stockName is 2, while an unknown key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("marketId", "stockCode",
        "stockName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "marketId")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27440, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 21 characters of "GeneratedJsonAdapter(", 30 of "FocusNewsNormalModel.StockBean" and the
        // closing parenthesis give the capacity of 52.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("FocusNewsNormalModel.StockBean").append(')') }
    }

    override fun fromJson(reader: JsonReader): FocusNewsNormalModel.StockBean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 27441, arrayOf<Class<*>>(JsonReader::class.java), FocusNewsNormalModel.StockBean::class.java)
        if (result.isSupported) {
            return result.result as FocusNewsNormalModel.StockBean
        }

        reader.beginObject()
        var marketId: String? = null
        var stockCode: String? = null
        var stockName: String? = null

        // A flag becomes 1 when its key is read, even with a null value, so an explicit null
        // replaces the default while a missing key does not.
        var marketId_set = 0
        var stockCode_set = 0
        var stockName_set = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // marketId
                0 -> {
                    marketId = nullableStringAdapter.fromJson(reader)
                    marketId_set = 1
                }
                // stockCode
                1 -> {
                    stockCode = nullableStringAdapter.fromJson(reader)
                    stockCode_set = 1
                }
                // stockName
                2 -> {
                    stockName = nullableStringAdapter.fromJson(reader)
                    stockName_set = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key, or
                    // at the end of the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val _result = FocusNewsNormalModel.StockBean()
        // For {"stockCode":"A1"} only stockCode changes; marketId and stockName keep the values
        // that the StockBean constructor gave them.
        _result.marketId = if (marketId_set == 0) _result.marketId else marketId
        _result.stockCode = if (stockCode_set == 0) _result.stockCode else stockCode
        _result.stockName = if (stockName_set == 0) _result.stockName else stockName
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: FocusNewsNormalModel.StockBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 27442, arrayOf<Class<*>>(JsonWriter::class.java, FocusNewsNormalModel.StockBean::class.java), Void.TYPE).isSupported) {
            return
        }

        // A null bean has to be handled by a nullSafe() wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("marketId")
        nullableStringAdapter.toJson(writer, value_.marketId)

        writer.name("stockCode")
        nullableStringAdapter.toJson(writer, value_.stockCode)

        writer.name("stockName")
        nullableStringAdapter.toJson(writer, value_.stockName)
        writer.endObject()
    }

    public companion object {
        /**
         * Starts as null; each method hands it to PatchProxy.proxy.
         */
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
