/*
 * Reads and writes BlockTradeData.Frequency as a JSON object with three string fields: discount,
 * premium and total. fromJson walks the object key by key, drops unknown keys, and copies each
 * known value into a fresh Frequency only when that key appeared. toJson writes the same three
 * keys in a fixed order. toString, fromJson and toJson all return early with a replacement result
 * when PatchProxy reports one for changeQuickRedirect.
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

class BlockTradeData_FrequencyJsonAdapter(moshi: Moshi) : JsonAdapter<BlockTradeData.Frequency>() {
    /**
     * Indexes 0, 1 and 2 returned by selectName correspond to discount, premium and total in this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discount", "premium", "total");
    
    /**
     * One String adapter serves all three keys. Because JsonReader returns a number token as text
     * here, a bare 12 is read as "12".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "discount");
    
    override fun toString(): String {
        val  result:PatchProxyResult = PatchProxy.proxy(
            arrayOf(),this,changeQuickRedirect,false,79793,arrayOf(),String::class.java);
        if (result.isSupported) {
            return  result.result  as String
        }
        return ("GeneratedJsonAdapter(" + "BlockTradeData.Frequency" + ')')
    }
    
    /**
     * Example: {"total":"5","extra":[1,2]} yields total "5", skips extra entirely, and leaves
     * discount and premium at their constructor defaults. A key given as null sets that field to
     * null instead.
     */
    override fun fromJson(reader: JsonReader): BlockTradeData.Frequency {
        val  proxyResult:PatchProxyResult = PatchProxy.proxy(
            arrayOf(reader),this,changeQuickRedirect,false,79794,arrayOf(JsonReader::class.java),BlockTradeData.Frequency::class.java);
        if (proxyResult.isSupported) {
            return  proxyResult.result  as BlockTradeData.Frequency
        }
        reader.beginObject();
        var discount: String? = null
        var premium: String? = null
        var total: String? = null
        var discountSet = false
        var premiumSet = false
        var totalSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Skipping the value as well as the name keeps the reader aligned on the next key.
                reader.skipValue()
                }
                0 -> {
                discount = nullableStringAdapter.fromJson(reader)
                discountSet = true
                }
                1 -> {
                premium = nullableStringAdapter.fromJson(reader)
                premiumSet = true
                }
                2 -> {
                total = nullableStringAdapter.fromJson(reader)
                totalSet = true
                }
            }
        }
        // Consumes the closing brace so that the parent adapter continues at the right token.
        reader.endObject()
        // The Frequency is created only after parsing succeeds, so a malformed object produces
        // none.
        val result = BlockTradeData.Frequency()
        result.discount = if (discountSet) discount else result.discount
        result.premium = if (premiumSet) premium else result.premium
        result.total = if (totalSet) total else result.total
        return result
    }
    
    override fun toJson(writer: JsonWriter, value_: BlockTradeData.Frequency?) {
        val  result:PatchProxyResult = PatchProxy.proxy(
            arrayOf(writer,value_),this,changeQuickRedirect,false,79795,arrayOf(JsonWriter::class.java,BlockTradeData.Frequency::class.java),Void.TYPE);
        if (result.isSupported) {
            return
        }
        // A null value throws with this message before any output is written.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // The output uses the same three keys as options, in the same order.
        writer.beginObject()
        writer.name("discount")
        nullableStringAdapter.toJson(writer, value_!!.discount)
        writer.name("premium")
        nullableStringAdapter.toJson(writer, value_!!.premium)
        writer.name("total")
        nullableStringAdapter.toJson(writer, value_!!.total)
        writer.endObject()
    }
    
    /**
     * Static hook consulted by every PatchProxy call in this class. While it is null, the normal
     * bodies run.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
}
