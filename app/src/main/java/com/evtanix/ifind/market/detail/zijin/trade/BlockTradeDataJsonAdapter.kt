/*
 * Converts BlockTradeData to and from a JSON object with the keys data_status, frequency, last_day
 * and list. fromJson matches each key by its index in options and hands the value to one of four
 * Moshi adapters. last_day and every list element are both read with the adapter Moshi resolves
 * for BlockTradeData.Data. Keys missing from the input leave the defaults set by BlockTradeData().
 * Each method first asks PatchProxy whether changeQuickRedirect supplies a replacement result, and
 * returns that result when it does.
 */
package com.evtanix.ifind.market.detail.zijin.trade

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class BlockTradeDataJsonAdapter(moshi: Moshi) : JsonAdapter<BlockTradeData>() {
    /**
     * The order of names fixes the indexes 0 to 3 that selectName returns in fromJson. Reordering
     * them without also reordering the when branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data_status", "frequency", "last_day", "list");
    
    /**
     * The third argument only names the property for Moshi's diagnostics. The JSON key that is
     * read comes from options.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "dataStatus");
    
    private val nullableFrequencyAdapter: JsonAdapter<BlockTradeData.Frequency?> = moshi.adapter(BlockTradeData.Frequency::class.java, emptySet(), "frequency");
    
    private val nullableDataAdapter: JsonAdapter<BlockTradeData.Data?> = moshi.adapter(BlockTradeData.Data::class.java, emptySet(), "lastDay");
    
    /**
     * The adapter is requested for MutableList of Data but held as a read-only List. The list
     * produced is whatever collection Moshi's list adapter builds.
     */
    private val nullableMutableListOfDataAdapter: JsonAdapter<List<BlockTradeData.Data>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, BlockTradeData.Data::class.java), emptySet(), "list");
    
    override fun toString(): String {
        // While no patch supports this call, the plain adapter label below is returned.
        val  result:PatchProxyResult = PatchProxy.proxy(
            arrayOf(),this,changeQuickRedirect,false,79787,arrayOf(),String::class.java);
        if (result.isSupported) {
            return  result.result  as String
        }
        return ("GeneratedJsonAdapter(" + "BlockTradeData" + ')')
    }
    
    /**
     * Each field is paired with a Set flag. A key present with an explicit null overwrites the
     * default with null, while a missing key keeps the value from the no-arg constructor. Example:
     * {"data_status":null,"x":1} sets dataStatus to null, skips x, and leaves frequency, lastDay
     * and list as constructed. Duplicate keys are not rejected, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): BlockTradeData {
        val  proxyResult:PatchProxyResult = PatchProxy.proxy(
            arrayOf(reader),this,changeQuickRedirect,false,79788,arrayOf(JsonReader::class.java),BlockTradeData::class.java);
        if (proxyResult.isSupported) {
            return  proxyResult.result  as BlockTradeData
        }
        reader.beginObject();
        var dataStatus: Int? = null
        var frequency: BlockTradeData.Frequency? = null
        var lastDay: BlockTradeData.Data? = null
        var list: List<BlockTradeData.Data>? = null
        var dataStatusSet = false
        var frequencySet = false
        var lastDaySet = false
        var listSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // skipName alone would leave the value pending. skipValue consumes it, including a
                // whole nested object or array, so the next hasNext sees the following key.
                reader.skipValue()
                }
                0 -> {
                dataStatus = nullableIntAdapter.fromJson(reader)
                dataStatusSet = true
                }
                1 -> {
                frequency = nullableFrequencyAdapter.fromJson(reader)
                frequencySet = true
                }
                2 -> {
                lastDay = nullableDataAdapter.fromJson(reader)
                lastDaySet = true
                }
                3 -> {
                list = nullableMutableListOfDataAdapter.fromJson(reader)
                listSet = true
                }
            }
        }
        // Consumes the closing brace so that a caller reading an enclosing array or object
        // continues from the right token.
        reader.endObject()
        // The object is built only after the whole input has been read, so a parse error part-way
        // through never yields a partly filled instance.
        val result = BlockTradeData()
        result.dataStatus = if (dataStatusSet) dataStatus else result.dataStatus
        result.frequency = if (frequencySet) frequency else result.frequency
        result.lastDay = if (lastDaySet) lastDay else result.lastDay
        result.list = if (listSet) list else result.list
        return result
    }
    
    override fun toJson(writer: JsonWriter, value_: BlockTradeData?) {
        val  result:PatchProxyResult = PatchProxy.proxy(
            arrayOf(writer,value_),this,changeQuickRedirect,false,79789,arrayOf(JsonWriter::class.java,BlockTradeData::class.java),Void.TYPE);
        if (result.isSupported) {
            return
        }
        // A null argument throws a NullPointerException with this message before anything is
        // written. After this check, the !! below cannot fail.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written under their snake_case JSON names in the same order as options.
        writer.beginObject()
        writer.name("data_status")
        nullableIntAdapter.toJson(writer, value_!!.dataStatus)
        writer.name("frequency")
        nullableFrequencyAdapter.toJson(writer, value_!!.frequency)
        writer.name("last_day")
        nullableDataAdapter.toJson(writer, value_!!.lastDay)
        writer.name("list")
        nullableMutableListOfDataAdapter.toJson(writer, value_!!.list)
        writer.endObject()
    }
    
    /**
     * Static hook read by every PatchProxy.proxy call in this class. While it is null, each method
     * runs its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
}
