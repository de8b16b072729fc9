/*
 * Converts the NewsBean items of the all-day news list between JSON and objects through Moshi.
 * fromJson matches each key against the options table by index and reads its value with one of
 * four shared child adapters, noting which keys were seen. It then copies only the seen values
 * onto a freshly built NewsBean, so absent keys keep the constructor defaults. toJson writes the
 * same eleven keys back in table order. Each overridden method first asks PatchProxy whether a
 * patch takes over, and if so returns that result instead of running its own body.
 */
package com.evtanix.android.component.newfirstpage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class AllDayNewsListResponseModel_NewsBeanJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllDayNewsListResponseModel.NewsBean>() {
    /**
     * Each name's index here is its branch number in fromJson's when, so reordering or inserting
     * names shifts every mapping. Three JSON keys feed differently named properties: abstract goes
     * to digest, stockcodes to stock and detailUrl to url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date",
        "abstract",
        "id",
        "import",
        "isExpand",
        "seq",
        "stockcodes",
        "time",
        "title",
        "detailUrl",
        "week",
    )

    /**
     * One String? adapter serves all eight string fields; the name argument is just the first
     * property it is requested for.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * The boxed Integer type lets a JSON null for id come back as null, where a primitive int
     * adapter would fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Non-null Boolean adapter: a JSON null under isExpand ends the parse with an exception rather
     * than keeping the default.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isExpand")

    /**
     * Builds a List<StockBean> type so Moshi pairs its list adapter with the StockBean element
     * adapter; a JSON null gives a null list.
     */
    private val nullableListOfStockBeanAdapter: JsonAdapter<List<AllDayNewsListResponseModel.StockBean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AllDayNewsListResponseModel.StockBean::class.java,
            ),
            emptySet(),
            "stock",
        )

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                27402,
                emptyArray<Class<*>>(),
                String::class.java,
            )

        // A supported result means a patch supplied the value, and the default description below
        // is skipped.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        return "GeneratedJsonAdapter(AllDayNewsListResponseModel.NewsBean)"
    }

    @Throws(IOException::class)
    override fun fromJson(
        reader: JsonReader,
    ): AllDayNewsListResponseModel.NewsBean {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf(
                    reader,
                ),
                this,
                changeQuickRedirect,
                false,
                27403,
                arrayOf<Class<*>>(
                    JsonReader::class.java,
                ),
                AllDayNewsListResponseModel.NewsBean::class.java,
            )

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as AllDayNewsListResponseModel.NewsBean
        }
        reader.beginObject()
        // Each field pairs a value with a Set flag so an explicit JSON null can be told apart from
        // a missing key. For example, {"title":null} sets titleSet to 1 and clears title, while {}
        // leaves the NewsBean default.
        var date: String? = null
        var dateSet = 0
        var abstract_: String? = null
        var abstractSet = 0
        var id: Int? = null
        var idSet = 0
        var import: String? = null
        var importSet = 0
        // isExpand has no flag because its adapter never yields null here, so null simply means
        // the key did not appear.
        var isExpand: Boolean? = null
        var seq: String? = null
        var seqSet = 0
        var stockcodes: List<AllDayNewsListResponseModel.StockBean>? = null
        var stockcodesSet = 0
        var time: String? = null
        var timeSet = 0
        var title: String? = null
        var titleSet = 0
        var detailUrl: String? = null
        var detailUrlSet = 0
        var week: String? = null
        var weekSet = 0

        // Keys may arrive in any order; a repeated key overwrites the earlier value, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name must be
                    // skipped before its value; a nested value such as an extra object is passed
                    // over whole.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    dateSet = 1
                }
                1 -> {
                    abstract_ = nullableStringAdapter.fromJson(reader)
                    abstractSet = 1
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = 1
                }
                3 -> {
                    import = nullableStringAdapter.fromJson(reader)
                    importSet = 1
                }
                4 -> {
                    isExpand = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isExpand",
                        "isExpand",
                        reader,
                    )
                }
                5 -> {
                    seq = nullableStringAdapter.fromJson(reader)
                    seqSet = 1
                }
                6 -> {
                    stockcodes = nullableListOfStockBeanAdapter.fromJson(reader)
                    stockcodesSet = 1
                }
                7 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    timeSet = 1
                }
                8 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = 1
                }
                9 -> {
                    detailUrl = nullableStringAdapter.fromJson(reader)
                    detailUrlSet = 1
                }
                10 -> {
                    week = nullableStringAdapter.fromJson(reader)
                    weekSet = 1
                }
                else -> Unit
            }
        }
        reader.endObject()

        // Values are applied to a default-constructed NewsBean, so any property whose key was
        // absent keeps whatever the constructor set.
        val result = AllDayNewsListResponseModel.NewsBean()
        result.date = if (dateSet == 1) date else result.date
        result.digest = if (abstractSet == 1) abstract_ else result.digest
        result.id = if (idSet == 1) id else result.id
        result.import = if (importSet == 1) import else result.import
        result.isExpand = if (isExpand != null) isExpand else result.isExpand
        result.seq = if (seqSet == 1) seq else result.seq
        result.stock = if (stockcodesSet == 1) stockcodes else result.stock
        result.time = if (timeSet == 1) time else result.time
        result.title = if (titleSet == 1) title else result.title
        result.url = if (detailUrlSet == 1) detailUrl else result.url
        result.week = if (weekSet == 1) week else result.week
        return result
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: AllDayNewsListResponseModel.NewsBean?,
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
                27404,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    AllDayNewsListResponseModel.NewsBean::class.java,
                ),
                Void.TYPE,
            )

        if (patchProxyResult.isSupported) {
            return
        }

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, null or not, in the same order as options; whether null values
        // actually appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)

        writer.name("abstract")
        nullableStringAdapter.toJson(writer, value_.digest)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("import")
        nullableStringAdapter.toJson(writer, value_.import)

        writer.name("isExpand")
        booleanAdapter.toJson(writer, value_.isExpand)

        writer.name("seq")
        nullableStringAdapter.toJson(writer, value_.seq)

        writer.name("stockcodes")
        nullableListOfStockBeanAdapter.toJson(writer, value_.stock)

        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("week")
        nullableStringAdapter.toJson(writer, value_.week)

        writer.endObject()
    }

    companion object {
        /**
         * This is the hook field PatchProxy reads on every call in this class; it stays null
         * unless something assigns a patch.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
