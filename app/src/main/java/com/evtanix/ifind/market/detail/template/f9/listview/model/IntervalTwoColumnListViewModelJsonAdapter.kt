/*
 * Reads and writes IntervalTwoColumnListViewModel as a JSON object with a data key and a style
 * key. Each value is delegated to a Moshi adapter built once in the constructor. The style value
 * uses TwoColumnListViewModel.Style, the same type the view model declares as its style parameter.
 * fromJson copies onto a new view model only the keys it saw, and toJson always emits both keys in
 * the order data, style. Each method first lets PatchProxy claim the call and returns the patch
 * result when isSupported is true.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IntervalTwoColumnListViewModelJsonAdapter(moshi: Moshi) : JsonAdapter<IntervalTwoColumnListViewModel>() {
    /**
     * selectName yields 0 for data and 1 for style, and the when in fromJson relies on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "style")

    private val nullableDataAdapter: JsonAdapter<IntervalTwoColumnListViewModel.Data?> =
        moshi.adapter(IntervalTwoColumnListViewModel.Data::class.java, emptySet(), "data")

    private val nullableStyleAdapter: JsonAdapter<TwoColumnListViewModel.Style?> =
        moshi.adapter(TwoColumnListViewModel.Style::class.java, emptySet(), "style")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 77840, arrayOf<Class<*>>(), String::class.java
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as String
        return "GeneratedJsonAdapter(${"IntervalTwoColumnListViewModel"})"
    }

    override fun fromJson(reader: JsonReader): IntervalTwoColumnListViewModel {
        var result: IntervalTwoColumnListViewModel?
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77841, arrayOf<Class<*>>(JsonReader::class.java), IntervalTwoColumnListViewModel::class.java
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as IntervalTwoColumnListViewModel

        reader.beginObject()
        var data: IntervalTwoColumnListViewModel.Data? = null
        // dataSet turns true even when the JSON value is null, so {"data":null} clears data, while
        // a missing key keeps the constructor's value.
        var dataSet: Boolean = false
        var style: TwoColumnListViewModel.Style? = null
        var styleSet: Boolean = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    dataSet = true
                }

                1 -> {
                    style = nullableStyleAdapter.fromJson(reader)
                    styleSet = true
                }

                -1 -> {
                    // Keys outside options, such as an extra "title", are dropped together with
                    // their whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localResult = IntervalTwoColumnListViewModel().apply {
            this.data = if (dataSet) data else this.data
            this.style = if (styleSet) style else this.style
        }
        result = localResult
        return result
    }

    override fun toJson(writer: JsonWriter, value_: IntervalTwoColumnListViewModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77842, arrayOf<Class<*>>(JsonWriter::class.java, IntervalTwoColumnListViewModel::class.java), Void.TYPE
            ).isSupported
        ) return

        // toJson accepts a nullable type but throws on null, so wrap it with nullSafe() wherever
        // null can reach it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // A null data is passed on to the nullable adapter rather than skipped, so the data name
        // is always written first.
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("style")
        nullableStyleAdapter.toJson(writer, value_.style)
        writer.endObject()
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
