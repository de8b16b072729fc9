/*
 * Converts StockBean objects, the stock entries carried under stockcodes in each news item,
 * between JSON and Kotlin, using one shared String? adapter for all four fields. fromJson walks
 * the object's keys and records each recognized value with a Set flag, then copies the flagged
 * values onto a new StockBean. toJson writes the four keys back in table order. Each method defers
 * to PatchProxy first and returns its result if the patch claims the call.
 */
package com.evtanix.android.component.newfirstpage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class AllDayNewsListResponseModel_StockBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllDayNewsListResponseModel.StockBean>() {
    /**
     * Positions 0 to 3 are the branch numbers tested in fromJson; here the JSON names match the
     * property names one to one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "stockCode",
        "stockMarket",
        "tagName",
    )

    /**
     * Every field read here is a nullable string, so this single adapter reads and writes them
     * all.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                27405,
                emptyArray<Class<*>>(),
                String::class.java,
            )

        // Only a patch-supplied result short-circuits; otherwise the fixed description is
        // returned.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        return "GeneratedJsonAdapter(AllDayNewsListResponseModel.StockBean)"
    }

    @Throws(IOException::class)
    override fun fromJson(
        reader: JsonReader,
    ): AllDayNewsListResponseModel.StockBean {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf(
                    reader,
                ),
                this,
                changeQuickRedirect,
                false,
                27406,
                arrayOf<Class<*>>(
                    JsonReader::class.java,
                ),
                AllDayNewsListResponseModel.StockBean::class.java,
            )

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as AllDayNewsListResponseModel.StockBean
        }
        reader.beginObject()
        // The flags separate an explicit null from an absent key: {"tagName":null} clears tagName,
        // while a payload without tagName keeps the StockBean default.
        var name: String? = null
        var nameSet = 0
        var stockCode: String? = null
        var stockCodeSet = 0
        var stockMarket: String? = null
        var stockMarketSet = 0
        var tagName: String? = null
        var tagNameSet = 0

        // The loop runs until the object's closing brace, and a key that appears twice keeps its
        // last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unread, so skipName must come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = 1
                }
                1 -> {
                    stockCode = nullableStringAdapter.fromJson(reader)
                    stockCodeSet = 1
                }
                2 -> {
                    stockMarket = nullableStringAdapter.fromJson(reader)
                    stockMarketSet = 1
                }
                3 -> {
                    tagName = nullableStringAdapter.fromJson(reader)
                    tagNameSet = 1
                }
            }
        }
        reader.endObject()

        // Starting from a no-argument StockBean means unset fields retain its constructor values.
        val result = AllDayNewsListResponseModel.StockBean()
        result.name = if (nameSet == 1) name else result.name
        result.stockCode = if (stockCodeSet == 1) stockCode else result.stockCode
        result.stockMarket = if (stockMarketSet == 1) stockMarket else result.stockMarket
        result.tagName = if (tagNameSet == 1) tagName else result.tagName
        return result
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: AllDayNewsListResponseModel.StockBean?,
    ) {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf(
                    writer,
                    value_,
                ),
                this,
                changeQuickRedirect,
                false,
                27407,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    AllDayNewsListResponseModel.StockBean::class.java,
                ),
                Void.TYPE,
            )

        if (patchProxyResult.isSupported) {
            return
        }

        // A null bean cannot be written directly; callers that may pass null must wrap the
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all four keys in options order; null values are emitted or dropped according to
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("stockCode")
        nullableStringAdapter.toJson(writer, value_.stockCode)

        writer.name("stockMarket")
        nullableStringAdapter.toJson(writer, value_.stockMarket)

        writer.name("tagName")
        nullableStringAdapter.toJson(writer, value_.tagName)

        writer.endObject()
    }

    companion object {
        /**
         * This is the patch hook consulted by every method above; it is null until assigned
         * elsewhere.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
