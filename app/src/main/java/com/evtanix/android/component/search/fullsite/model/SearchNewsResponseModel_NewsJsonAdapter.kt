/*
 * Converts between JSON objects and SearchNewsResponseModel.News with Moshi, mapping only the
 * "data" key to a list of DataBean items. Each public method first calls PatchProxy with the
 * class-wide changeQuickRedirect and a per-method id, and when the result reports isSupported,
 * that result replaces the method body. Reading builds a fresh News and overwrites its data only
 * when the key appeared, while writing always emits that one key.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class SearchNewsResponseModel_NewsJsonAdapter(moshi: Moshi) : JsonAdapter<SearchNewsResponseModel.News>() {

    /**
     * selectName returns 0 for "data" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A single list adapter, resolved once for List<DataBean> with no qualifier annotations,
     * serves both reading and writing.
     */
    private val nullableListOfDataBeanAdapter: JsonAdapter<MutableList<SearchNewsResponseModel.DataBean>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, SearchNewsResponseModel.DataBean::class.java), emptySet(), "data")

    override fun toString(): String {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<kotlin.Any>(0), this, changeQuickRedirect, false, 30358, arrayOfNulls<java.lang.Class<*>>(0), String::class.java)
        // Capacity 50 fits the fallback text exactly: 21 prefix characters, 28 for the type name
        // and the closing parenthesis.
        return if (proxy.isSupported) proxy.result as String else StringBuilder(50).apply { append("GeneratedJsonAdapter(").append("SearchNewsResponseModel.News").append(')') }.toString()
    }

    override fun fromJson(reader: JsonReader): SearchNewsResponseModel.News {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOf<kotlin.Any>(reader), this, changeQuickRedirect, false, 30359, arrayOf(JsonReader::class.java), SearchNewsResponseModel.News::class.java)
        if (proxy.isSupported) return proxy.result as SearchNewsResponseModel.News
        var data: MutableList<SearchNewsResponseModel.DataBean>? = null
        // The flag tells an explicit null apart from an absent key: {"data":null} stores null,
        // while {} keeps whatever News() starts with.
        var dataSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name then value so the reader stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableListOfDataBeanAdapter.fromJson(reader)
                    dataSet = true
                }
            }
        }
        reader.endObject()
        val news = SearchNewsResponseModel.News()
        news.data = if (dataSet) data else news.data
        return news
    }

    override fun toJson(writer: JsonWriter, value_: SearchNewsResponseModel.News?) {
        if (PatchProxy.proxy(arrayOf<kotlin.Any?>(writer, value_), this, changeQuickRedirect, false, 30360, arrayOf<Class<*>>(JsonWriter::class.java, SearchNewsResponseModel.News::class.java), Void.TYPE).isSupported) return
        // A null value throws here instead of writing JSON null; nullable callers need the
        // nullSafe wrapper named in the message.
        Objects.requireNonNull<SearchNewsResponseModel.News>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableListOfDataBeanAdapter.toJson(writer, value_!!.data)
        writer.endObject()
    }
}
