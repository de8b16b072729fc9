/*
 * Reads and writes SearchStockCardResponseModel.Data as a JSON object with eight keys. Seven
 * string keys share one String adapter, and stockInfo uses an EQBasicStockInfo adapter. fromJson
 * gathers each value into a local with a companion flag, then builds a new Data and copies over
 * only the keys it saw. toJson emits all eight keys in the same order as the Options table. Each
 * method defers to PatchProxy with changeQuickRedirect and returns its result when it reports
 * isSupported.
 */
package com.evtanix.android.component.search.fullsite.model

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class SearchStockCardResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchStockCardResponseModel.Data>() {

    /**
     * Keys are listed alphabetically, and their positions 0 to 7 are the when branch numbers, so
     * stockInfo is 2 and zxj is 7. Reordering this list without the branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kpj", "spj", "stockInfo", "zd", "zdf", "zdj", "zgj", "zxj")

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This one adapter, looked up under the name kpj, serves all seven string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "kpj")

    private val nullableEQBasicStockInfoAdapter: JsonAdapter<EQBasicStockInfo?> = moshi.adapter(EQBasicStockInfo::class.java, emptySet(), "stockInfo")

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<kotlin.Any>(0), this, changeQuickRedirect, false, 30364, arrayOfNulls<java.lang.Class<*>>(0), String::class.java)
        // Capacity 55 matches the fallback exactly: 21 prefix characters, 33 for
        // SearchStockCardResponseModel.Data and the closing parenthesis.
        return if (proxy.isSupported) proxy.result as String else StringBuilder(55).apply { append("GeneratedJsonAdapter(").append("SearchStockCardResponseModel.Data").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): SearchStockCardResponseModel.Data {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<kotlin.Any>(reader), this, changeQuickRedirect, false, 30365, arrayOf(JsonReader::class.java), SearchStockCardResponseModel.Data::class.java)
        if (proxy.isSupported) return proxy.result as SearchStockCardResponseModel.Data
        var kpj : String? = null
        var spj : String? = null
        var stockInfo : EQBasicStockInfo? = null
        var zd : String? = null
        var zdf : String? = null
        var zdj : String? = null
        var zgj : String? = null
        var zxj : String? = null

        // Each flag records that its key appeared, even with a JSON null value, so an explicit
        // null and a missing key are handled differently below.
        var kpjSet = false
        var spjSet = false
        var stockInfoSet = false
        var zdSet = false
        var zdfSet = false
        var zdjSet = false
        var zgjSet = false
        var zxjSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in the table are skipped, name and value together.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kpj = nullableStringAdapter.fromJson(reader)
                    kpjSet = true
                }
                1 -> {
                    spj = nullableStringAdapter.fromJson(reader)
                    spjSet = true
                }
                2 -> {
                    // The EQBasicStockInfo adapter parses the nested object. A JSON null leaves
                    // stockInfo null but still marks it as set.
                    stockInfo = nullableEQBasicStockInfoAdapter.fromJson(reader)
                    stockInfoSet = true
                }
                3 -> {
                    zd = nullableStringAdapter.fromJson(reader)
                    zdSet = true
                }
                4 -> {
                    zdf = nullableStringAdapter.fromJson(reader)
                    zdfSet = true
                }
                5 -> {
                    zdj = nullableStringAdapter.fromJson(reader)
                    zdjSet = true
                }
                6 -> {
                    zgj = nullableStringAdapter.fromJson(reader)
                    zgjSet = true
                }
                7 -> {
                    zxj = nullableStringAdapter.fromJson(reader)
                    zxjSet = true
                }
            }
        }
        reader.endObject()
        val data = SearchStockCardResponseModel.Data()
        // Because Data starts every property at null, {"zd":null} and {} give the same result
        // here, and a non-null default would survive only when the key is missing. If a key
        // repeats, the last value read wins.
        data.kpj = if (kpjSet) kpj else data.kpj
        data.spj = if (spjSet) spj else data.spj
        data.stockInfo = if (stockInfoSet) stockInfo else data.stockInfo
        data.zd = if (zdSet) zd else data.zd
        data.zdf = if (zdfSet) zdf else data.zdf
        data.zdj = if (zdjSet) zdj else data.zdj
        data.zgj = if (zgjSet) zgj else data.zgj
        data.zxj = if (zxjSet) zxj else data.zxj
        return data
    }

    override fun toJson(writer: JsonWriter, value_: SearchStockCardResponseModel.Data?) {
        if (PatchProxy.proxy(arrayOf<kotlin.Any?>(writer, value_), this, changeQuickRedirect, false, 30366, arrayOf<Class<*>>(JsonWriter::class.java, SearchStockCardResponseModel.Data::class.java), Void.TYPE).isSupported) return
        // A null Data throws here, so callers holding a nullable value must wrap the adapter with
        // nullSafe.
        Objects.requireNonNull<SearchStockCardResponseModel.Data>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("kpj")
        // The !! cannot fail after the check above, and the keys are written in the same order as
        // the Options table.
        nullableStringAdapter.toJson(writer, value_!!.kpj)
        writer.name("spj")
        nullableStringAdapter.toJson(writer, value_.spj)
        writer.name("stockInfo")
        nullableEQBasicStockInfoAdapter.toJson(writer, value_.stockInfo)
        writer.name("zd")
        nullableStringAdapter.toJson(writer, value_.zd)
        writer.name("zdf")
        nullableStringAdapter.toJson(writer, value_.zdf)
        writer.name("zdj")
        nullableStringAdapter.toJson(writer, value_.zdj)
        writer.name("zgj")
        nullableStringAdapter.toJson(writer, value_.zgj)
        writer.name("zxj")
        nullableStringAdapter.toJson(writer, value_.zxj)
        writer.endObject()
    }
}
