/*
 * Converts the search response's data object, made of a list of result beans and a total count,
 * between JSON and SearchReportResponseModel.Data. fromJson reads "searchData" and "total" in any
 * order and skips other keys. It applies only the keys it actually saw to a default-constructed
 * Data, and toJson always writes both keys. Each searchData element goes through the adapter Moshi
 * resolves for DataBean.
 */
package com.evtanix.ifind.researchreport.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.Objects

class SearchReportResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchReportResponseModel.Data>() {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val options: JsonReader.Options = JsonReader.Options.of("searchData",
        "total")

    private val nullableListOfDataBeanAdapter: JsonAdapter<List<SearchReportResponseModel.DataBean>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SearchReportResponseModel.DataBean::class.java),
        emptySet(), "searchData")

    /**
     * The boxed Integer type lets a JSON null decode to a null total instead of failing as a
     * primitive int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "total")

    override fun toString(): String= PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 83887, arrayOfNulls<Class<*>>(0), String::class.java).let {
        if (it.isSupported) {
            it.result as String
        } else {
            // The capacity of 52 is 21 for "GeneratedJsonAdapter(" plus 30 for the class name plus
            // 1 for the closing parenthesis.
            buildString(52) {
                append("GeneratedJsonAdapter(").append("SearchReportResponseModel.Data").append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): SearchReportResponseModel.Data {
        val proxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 83888, arrayOf(JsonReader::class.java), SearchReportResponseModel.Data::class.java)
        if (proxy.isSupported) {
            return proxy.result as SearchReportResponseModel.Data
        }
        reader.beginObject()
        var searchData: List<SearchReportResponseModel.DataBean>? = null
        var total: Int? = null
        // A flag of 0 means the key was absent and 1 means it appeared, even with a null value.
        // Only flagged fields replace Data's defaults.
        var searchDataSet = 0
        var totalSet = 0
        while (reader.hasNext()) {
            // Unmatched names return -1 and are skipped along with their values. A repeated key
            // overwrites the earlier one, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    searchData = nullableListOfDataBeanAdapter.fromJson(reader)
                    searchDataSet = 1
                }
                1 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    totalSet = 1
                }
            }
        }
        reader.endObject()
        return SearchReportResponseModel.Data().apply {
            // A present list is copied into a new mutable list before assignment. A present null
            // clears the default, and an absent key keeps it.
            this.searchData = if (searchDataSet == 0) this.searchData else searchData?.toMutableList()
            this.total = if (totalSet == 0) this.total else total
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchReportResponseModel.Data?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 83889, arrayOf(JsonWriter::class.java, SearchReportResponseModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value_ throws NullPointerException rather than writing JSON null.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("searchData")
        nullableListOfDataBeanAdapter.toJson(writer, value_!!.searchData)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
