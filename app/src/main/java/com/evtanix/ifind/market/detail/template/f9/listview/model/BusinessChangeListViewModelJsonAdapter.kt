/*
 * Reads and writes BusinessChangeListViewModel as a JSON object with two keys, data and style. The
 * contents of each key are left to adapters that Moshi supplies for
 * BusinessChangeListViewModel.Data and Style. fromJson matches keys against a two-entry options
 * table, records which keys were present, and assigns only those onto a new instance. toJson
 * writes data and then style. As in the PageInfo adapter, every method first lets PatchProxy
 * substitute its own result.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Objects

internal class BusinessChangeListViewModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BusinessChangeListViewModel>() {
    /**
     * Index 0 is data and index 1 is style; the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "style")

    /**
     * The adapter comes from Moshi, so the Data type's own adapter decides how the nested object
     * is parsed; a JSON null yields null.
     */
    private val nullableDataAdapter: JsonAdapter<BusinessChangeListViewModel.Data?> =
        moshi.adapter(
            BusinessChangeListViewModel.Data::class.java, emptySet<Annotation>(),
            "data"
        )

    private val nullableStyleAdapter: JsonAdapter<BusinessChangeListViewModel.Style?> =
        moshi.adapter(
            BusinessChangeListViewModel.Style::class.java,
            emptySet<Annotation>(), "style"
        )

    public override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(
                0
            ), this, changeQuickRedirect, false, 77825, arrayOf<Class<*>>(),
            String::class.java
        )
        // A supported patch result replaces the label entirely.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "BusinessChangeListViewModel" + ')'
    }

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): BusinessChangeListViewModel {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader), this, changeQuickRedirect, false, 77826,
            arrayOf<Class<*>>(JsonReader::class.java),
            BusinessChangeListViewModel::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as BusinessChangeListViewModel
        }
        reader.beginObject()
        var data: BusinessChangeListViewModel.Data? = null
        var style: BusinessChangeListViewModel.Style? = null
        // With these presence flags, a key given as JSON null sets its field to null, while a
        // missing key leaves the value the constructor gave.
        var `data$set` = false
        var `style$set` = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    `data$set` = true
                }

                1 -> {
                    style = nullableStyleAdapter.fromJson(reader)
                    `style$set` = true
                }

                -1 -> {
                    // Keys other than data and style are dropped along with their values, however
                    // deeply nested those values are.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are assigned after construction, which relies on data and style being writable
        // properties of the model.
        val result: BusinessChangeListViewModel = BusinessChangeListViewModel()
        result.data = if (`data$set`) data else result.data
        result.style = if (`style$set`) style else result.style
        return result
    }

    @Throws(IOException::class)
    public override fun toJson(
        writer: JsonWriter,
        value_: BusinessChangeListViewModel?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_), this, changeQuickRedirect,
                false, 77827, arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    BusinessChangeListViewModel::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Throws NullPointerException for a null model; wrap the adapter with nullSafe() wherever
        // the model may be absent.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_?.data)
        writer.name("style")
        nullableStyleAdapter.toJson(writer, value_?.style)
        writer.endObject()
    }

    companion object {
        /**
         * Static hook passed to each PatchProxy.proxy call in this adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
