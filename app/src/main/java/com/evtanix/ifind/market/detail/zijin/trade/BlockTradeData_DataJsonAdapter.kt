/*
 * Maps a JSON object with the keys date, deal_turnover and premium_rate to a BlockTradeData.Data
 * and back. BlockTradeData.Data is the element type that BlockTradeDataJsonAdapter requests from
 * Moshi for last_day and list. The date is carried as a string and both amounts as boxed doubles.
 * fromJson keeps constructor defaults for keys that are absent. Every method defers to a
 * PatchProxy result when changeQuickRedirect supports the call.
 */
package com.evtanix.ifind.market.detail.zijin.trade

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class BlockTradeData_DataJsonAdapter(moshi: Moshi) : JsonAdapter<BlockTradeData.Data>() {
    /**
     * Index 0 is date, 1 is deal_turnover and 2 is premium_rate. These indexes pick the when
     * branch in fromJson, so this order and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "deal_turnover", "premium_rate");
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date");
    
    /**
     * One Double adapter serves both deal_turnover and premium_rate. The name passed is only a
     * label for Moshi.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "dealTurnover");
    
    override fun toString(): String {
        val  result:PatchProxyResult = PatchProxy.proxy(
            arrayOf(),this,changeQuickRedirect,false,79790,arrayOf(),String::class.java);
        if (result.isSupported) {
            return  result.result  as String
        }
        return ("GeneratedJsonAdapter(" + "BlockTradeData.Data" + ')')
    }
    
    /**
     * A JSON number such as 1.25E8 for deal_turnover becomes the Double 1.25E8, and JsonReader
     * also parses a quoted number such as "3.5". An explicit null sets the field to null, while an
     * omitted key leaves what BlockTradeData.Data() assigned.
     */
    override fun fromJson(reader: JsonReader): BlockTradeData.Data {
        val  proxyResult:PatchProxyResult = PatchProxy.proxy(
            arrayOf(reader),this,changeQuickRedirect,false,79791,arrayOf(JsonReader::class.java),BlockTradeData.Data::class.java);
        if (proxyResult.isSupported) {
            return  proxyResult.result  as BlockTradeData.Data
        }
        reader.beginObject();
        var date: String? = null
        var dealTurnover: Double? = null
        var premiumRate: Double? = null
        var dateSet = false
        var dealTurnoverSet = false
        var premiumRateSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Consumes the unknown key's value, nested or not, so parsing resumes at the next
                // key.
                reader.skipValue()
                }
                0 -> {
                date = nullableStringAdapter.fromJson(reader)
                dateSet = true
                }
                1 -> {
                dealTurnover = nullableDoubleAdapter.fromJson(reader)
                dealTurnoverSet = true
                }
                // premium_rate shares the deal_turnover adapter, so both fields get the same
                // number and null handling.
                2 -> {
                premiumRate = nullableDoubleAdapter.fromJson(reader)
                premiumRateSet = true
                }
            }
        }
        // Consumes the closing brace so that an enclosing list adapter can move on to its next
        // element.
        reader.endObject()
        // Fields are copied only after the whole object has parsed, so a failure mid-object
        // produces no instance.
        val result = BlockTradeData.Data()
        result.date = if (dateSet) date else result.date
        result.dealTurnover = if (dealTurnoverSet) dealTurnover else result.dealTurnover
        result.premiumRate = if (premiumRateSet) premiumRate else result.premiumRate
        return result
    }
    
    override fun toJson(writer: JsonWriter, value_: BlockTradeData.Data?) {
        val  result:PatchProxyResult = PatchProxy.proxy(
            arrayOf(writer,value_),this,changeQuickRedirect,false,79792,arrayOf(JsonWriter::class.java,BlockTradeData.Data::class.java),Void.TYPE);
        if (result.isSupported) {
            return
        }
        // A null value throws here before any output, which is what makes the !! accesses below
        // safe to evaluate.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as options.
        writer.beginObject()
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_!!.date)
        writer.name("deal_turnover")
        nullableDoubleAdapter.toJson(writer, value_!!.dealTurnover)
        writer.name("premium_rate")
        nullableDoubleAdapter.toJson(writer, value_!!.premiumRate)
        writer.endObject()
    }
    
    /**
     * Static hook checked by every PatchProxy call in this class. While it is null, the normal
     * bodies run.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
}
