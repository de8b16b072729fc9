/*
 * Reads and writes SelfCodeDefaultConfigModel.IndexBean as a flat JSON object of twelve
 * string-valued keys for Moshi. All twelve keys, from handicapType to thsCode, go through one
 * nullable String adapter. For each key, reading keeps a local value and a presence flag. After
 * endObject, only the keys that were present are applied to a fresh IndexBean. Writing emits all
 * twelve keys in one fixed order. As in the sibling adapters, each method is first offered to
 * Robust's PatchProxy, and it runs its own body only when the proxy does not report the call as
 * supported.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class SelfCodeDefaultConfigModel_IndexBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SelfCodeDefaultConfigModel.IndexBean>() {
    /**
     * The twelve names are indexed 0 to 11 in this order, and each when branch in fromJson relies
     * on that index. To add a key, append it here, then add the matching branch, the assignment in
     * the apply block and the write in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("handicapType", "indexPrice", 
                "indexRisePercent", "indexRisePrice", "marketId", "permissionType",
                "stockCode", "stockName", "stockShortName", "template", "templateExt",
                "thsCode")


    /**
     * Shared by all twelve fields. A JSON number comes back as its text and a JSON null as null,
     * while an object or array value throws.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
                moshi.adapter(String::class.java, emptySet(), "handicapType")


    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32896, arrayOf<Class<*>>(), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else buildString(58) {
            append("GeneratedJsonAdapter(")
            append("SelfCodeDefaultConfigModel.IndexBean")
            append(')')
        }
    }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SelfCodeDefaultConfigModel.IndexBean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 32897, arrayOf<Class<*>>(JsonReader::class.java), SelfCodeDefaultConfigModel.IndexBean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as SelfCodeDefaultConfigModel.IndexBean
        }
        // beginObject throws if the next token is not an object, so a top-level array or string
        // never reaches the loop.
        reader.beginObject()

        var handicapType: String? = null
        // The same pattern holds for every flag below. A null value alone can't show whether the
        // key was absent, so the flag records that it appeared.
        var handicapTypeSet = false

        var indexPrice: String? = null
        var indexPriceSet = false

        var indexRisePercent: String? = null
        var indexRisePercentSet = false

        var indexRisePrice: String? = null
        var indexRisePriceSet = false

        var marketId: String? = null
        var marketIdSet = false

        var permissionType: String? = null
        var permissionTypeSet = false

        var stockCode: String? = null
        var stockCodeSet = false

        var stockName: String? = null
        var stockNameSet = false

        var stockShortName: String? = null
        var stockShortNameSet = false

        var template: String? = null
        var templateSet = false

        var templateExt: String? = null
        var templateExtSet = false

        var thsCode: String? = null
        var thsCodeSet = false

        // hasNext turns false at the closing brace without consuming it, which is why endObject
        // follows the loop.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped with their full value, so extra fields in the
                    // input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so its last occurrence wins.
                    handicapType = nullableStringAdapter.fromJson(reader)
                    handicapTypeSet = true
                }
                1 -> {
                    indexPrice = nullableStringAdapter.fromJson(reader)
                    indexPriceSet = true
                }
                2 -> {
                    indexRisePercent = nullableStringAdapter.fromJson(reader)
                    indexRisePercentSet = true
                }
                3 -> {
                    indexRisePrice = nullableStringAdapter.fromJson(reader)
                    indexRisePriceSet = true
                }
                4 -> {
                    marketId = nullableStringAdapter.fromJson(reader)
                    marketIdSet = true
                }
                5 -> {
                    permissionType = nullableStringAdapter.fromJson(reader)
                    permissionTypeSet = true
                }
                6 -> {
                    stockCode = nullableStringAdapter.fromJson(reader)
                    stockCodeSet = true
                }
                7 -> {
                    stockName = nullableStringAdapter.fromJson(reader)
                    stockNameSet = true
                }
                8 -> {
                    stockShortName = nullableStringAdapter.fromJson(reader)
                    stockShortNameSet = true
                }
                9 -> {
                    template = nullableStringAdapter.fromJson(reader)
                    templateSet = true
                }
                10 -> {
                    templateExt = nullableStringAdapter.fromJson(reader)
                    templateExtSet = true
                }
                11 -> {
                    thsCode = nullableStringAdapter.fromJson(reader)
                    thsCodeSet = true
                }
            }
        }
        reader.endObject()
        // Each property starts from IndexBean()'s initial value, and only keys seen in the input
        // replace it. For example, {"stockCode":"600000","indexPrice":null} sets stockCode to
        // "600000" and indexPrice to null, and the other ten properties keep their initial values.
        val result =SelfCodeDefaultConfigModel.IndexBean().apply {
            this.handicapType = if (handicapTypeSet) handicapType else this.handicapType
            this.indexPrice = if (indexPriceSet) indexPrice else this.indexPrice
            this.indexRisePercent = if (indexRisePercentSet) indexRisePercent else this.indexRisePercent
            this.indexRisePrice = if (indexRisePriceSet) indexRisePrice else this.indexRisePrice
            this.marketId = if (marketIdSet) marketId else this.marketId
            this.permissionType = if (permissionTypeSet) permissionType else this.permissionType
            this.stockCode = if (stockCodeSet) stockCode else this.stockCode
            this.stockName = if (stockNameSet) stockName else this.stockName
            this.stockShortName = if (stockShortNameSet) stockShortName else this.stockShortName
            this.template = if (templateSet) template else this.template
            this.templateExt = if (templateExtSet) templateExt else this.templateExt
            this.thsCode = if (thsCodeSet) thsCode else this.thsCode
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SelfCodeDefaultConfigModel.IndexBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32898, arrayOf<Class<*>>(JsonWriter::class.java, SelfCodeDefaultConfigModel.IndexBean::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Throws instead of writing JSON null; wrap the adapter with nullSafe() for nullable
            // values.
            value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            // Keys are written in this fixed order, which matches the options list, whatever order
            // they had in the input. A read-then-write round trip can therefore reorder keys, and
            // it drops any keys the reader skipped.
            writer.name("handicapType")
            // Null properties are passed on as JSON nulls. Whether their keys appear in the output
            // depends on the writer's serializeNulls setting.
            nullableStringAdapter.toJson(writer, value_.handicapType)
            writer.name("indexPrice")
            nullableStringAdapter.toJson(writer, value_.indexPrice)
            writer.name("indexRisePercent")
            nullableStringAdapter.toJson(writer, value_.indexRisePercent)
            writer.name("indexRisePrice")
            nullableStringAdapter.toJson(writer, value_.indexRisePrice)
            writer.name("marketId")
            nullableStringAdapter.toJson(writer, value_.marketId)
            writer.name("permissionType")
            nullableStringAdapter.toJson(writer, value_.permissionType)
            writer.name("stockCode")
            nullableStringAdapter.toJson(writer, value_.stockCode)
            writer.name("stockName")
            nullableStringAdapter.toJson(writer, value_.stockName)
            writer.name("stockShortName")
            nullableStringAdapter.toJson(writer, value_.stockShortName)
            writer.name("template")
            nullableStringAdapter.toJson(writer, value_.template)
            writer.name("templateExt")
            nullableStringAdapter.toJson(writer, value_.templateExt)
            writer.name("thsCode")
            nullableStringAdapter.toJson(writer, value_.thsCode)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
