/*
 * Reads and writes the DataBean model, one entry of the announcement list, as a JSON object with
 * eight string members and a nested "stock" object. Each override first goes through
 * PatchProxy.proxy with changeQuickRedirect and its own constant, and returns early when the
 * result reports isSupported. Otherwise fromJson walks the object once, keeping a value and a
 * was-seen flag for each member, and builds the DataBean at the end. toJson writes all nine
 * members in a fixed order. The string members share one adapter and stock uses a Stock adapter,
 * both taken from Moshi at construction.
 */
package com.evtanix.android.component.search.fullsite.model

import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel.DataBean
import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel.Stock
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchAnnouncementResponseModel_DataBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataBean>() {

    companion object {

        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Each name's position here is its case number in fromJson, from mobileDetail at 0 to url at
     * 8. Adding a member means appending its name and a branch with the next index; a mismatch
     * would store a value in the wrong local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobileDetail", "seq", "source",
            "stock", "summary", "timeTmp", "title", "type", "url")

    /**
     * Although it is requested under the "mobileDetail" name, this single adapter is reused for
     * all eight string members below.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mobileDetail")

    /**
     * Stock values are passed on whole, so their inner members are parsed by whichever adapter
     * Moshi returns for Stock.
     */
    private val nullableStockAdapter: JsonAdapter<Stock?> = moshi.adapter(Stock::class.java,
            emptySet(), "stock")

    override fun toString(): String {
        val patch = com.meituan.robust.PatchProxy.proxy(emptyArray<Any>(), this,
                changeQuickRedirect, false, 30296, emptyArray<Class<*>>(), String::class.java)
        return if (patch.isSupported) { patch.result as String } else run{
            // 62 = 21 for the prefix, 40 for "SearchAnnouncementResponseModel.DataBean" and 1 for
            // ')'.
            buildString(capacity = 62) {
                append("GeneratedJsonAdapter(").append("SearchAnnouncementResponseModel.DataBean")
                append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): DataBean {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(reader), this,
                changeQuickRedirect, false, 30297, arrayOf<Class<*>>(JsonReader::class.java), DataBean::class.java)
        if (patch.isSupported) {
            return patch.result as DataBean
        } else {
            // beginObject throws if the next token is not an object, so a bare JSON null or an
            // array here fails. Calling it before the locals are declared changes nothing, because
            // they are used only inside the loop.
            reader.beginObject()
            // Each member has a value and a flag, so a key sent as null can be told apart from one
            // that never appeared.
            var mobileDetail: String? = null
            var mobileDetailSet = false
            var seq: String? = null
            var seqSet = false
            var source: String? = null
            var sourceSet = false
            var stock: Stock? = null
            var stockSet = false
            var summary: String? = null
            var summarySet = false
            var timeTmp: String? = null
            var timeTmpSet = false
            var title: String? = null
            var titleSet = false
            var type: String? = null
            var typeSet = false
            var url: String? = null
            var urlSet = false
            while (reader.hasNext()) {
                // For {"title": "A", "seq": null, "extra": 5} the loop takes branch 6, then branch
                // 1, then -1. It sets title to "A" and seq to null, marks both flags true, and
                // skips extra.
                when (reader.selectName(options)) {
                    0 -> {
                        mobileDetail = nullableStringAdapter.fromJson(reader)
                        mobileDetailSet = true
                    }
                    1 -> {
                        seq = nullableStringAdapter.fromJson(reader)
                        seqSet = true
                    }
                    2 -> {
                        source = nullableStringAdapter.fromJson(reader)
                        sourceSet = true
                    }
                    3 -> {
                        // The nested stock object is read by the Stock adapter; a JSON null here
                        // still sets stockSet and so clears the default.
                        stock = nullableStockAdapter.fromJson(reader)
                        stockSet = true
                    }
                    4 -> {
                        summary = nullableStringAdapter.fromJson(reader)
                        summarySet = true
                    }
                    5 -> {
                        timeTmp = nullableStringAdapter.fromJson(reader)
                        timeTmpSet = true
                    }
                    6 -> {
                        title = nullableStringAdapter.fromJson(reader)
                        titleSet = true
                    }
                    7 -> {
                        type = nullableStringAdapter.fromJson(reader)
                        typeSet = true
                    }
                    8 -> {
                        url = nullableStringAdapter.fromJson(reader)
                        urlSet = true
                    }
                    -1 -> {
                        // Skipping both the name and its value keeps the reader aligned on the
                        // next key, whatever shape the unknown value has.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Fields whose key was absent keep what DataBean() assigns. In the example above only
            // title and seq change, and the other seven keep their defaults.
            return DataBean().apply {
                this.mobileDetail = if (mobileDetailSet) mobileDetail else this.mobileDetail
                this.seq = if (seqSet) seq else this.seq
                this.source = if (sourceSet) source else this.source
                this.stock = if (stockSet) stock else this.stock
                this.summary = if (summarySet) summary else this.summary
                this.timeTmp = if (timeTmpSet) timeTmp else this.timeTmp
                this.title = if (titleSet) title else this.title
                this.type = if (typeSet) type else this.type
                this.url = if (urlSet) url else this.url
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: DataBean?) {
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
                        changeQuickRedirect, false, 30298,
                        arrayOf<Class<*>>(JsonWriter::class.java, DataBean::class.java), Void.TYPE).isSupported) {
            return
        } else {
            if (value_ == null) {
                // A null DataBean cannot be written directly; the nullSafe() wrapper is the way to
                // emit JSON null for it.
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // All nine names are written in the same order as options, whether or not they
            // appeared in the parsed input. Null values go through the nullable adapters, and the
            // writer's serializeNulls setting decides whether such name/null pairs appear in the
            // output.
            writer.beginObject()
            writer.name("mobileDetail")
            nullableStringAdapter.toJson(writer, value_.mobileDetail)
            writer.name("seq")
            nullableStringAdapter.toJson(writer, value_.seq)
            writer.name("source")
            nullableStringAdapter.toJson(writer, value_.source)
            writer.name("stock")
            nullableStockAdapter.toJson(writer, value_.stock)
            writer.name("summary")
            nullableStringAdapter.toJson(writer, value_.summary)
            writer.name("timeTmp")
            nullableStringAdapter.toJson(writer, value_.timeTmp)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            writer.name("type")
            nullableStringAdapter.toJson(writer, value_.type)
            writer.name("url")
            nullableStringAdapter.toJson(writer, value_.url)
            writer.endObject()
        }
    }
}
