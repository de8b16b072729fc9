/*
 * Converts TwoColumnListViewModel to and from a JSON object with the keys data and style, handing
 * each value to the adapter that Moshi supplies for its nested type. Each public method first
 * offers the call to PatchProxy with the shared changeQuickRedirect and returns that result when
 * the proxy reports the call supported; otherwise it runs its own body. Reading builds a fresh
 * model and overwrites only the fields whose keys appeared, while writing emits both keys on every
 * call.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class TwoColumnListViewModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwoColumnListViewModel>() {
    /**
     * selectName returns the position of a matched name in this list, so 0 means data and 1 means
     * style in fromJson; reordering these names means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "style")

    private val nullableDataAdapter: JsonAdapter<TwoColumnListViewModel.Data?> =
        moshi.adapter(TwoColumnListViewModel.Data::class.java, emptySet(), "data")

    private val nullableStyleAdapter: JsonAdapter<TwoColumnListViewModel.Style?> =
        moshi.adapter(TwoColumnListViewModel.Style::class.java, emptySet(), "style")

    override fun toString(): String {
        // PatchProxy receives the arguments, this instance and changeQuickRedirect; if it reports
        // the call supported, its result is returned in place of the text below.
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                77864,
                arrayOf<Class<*>>(),
                String::class.java
            )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as String)
        }
        return "GeneratedJsonAdapter(TwoColumnListViewModel)"
    }

    @Throws(IOException::class)
    override fun fromJson(
        reader: JsonReader
    ): TwoColumnListViewModel {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any>(reader),
                this,
                changeQuickRedirect,
                false,
                77865,
                arrayOf<Class<*>>(JsonReader::class.java),
                TwoColumnListViewModel::class.java
            )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as TwoColumnListViewModel)
        }
        reader.beginObject()
        var data: TwoColumnListViewModel.Data? = null
        var style: TwoColumnListViewModel.Style? = null
        // The Set flags tell an absent key from an explicit JSON null: both leave the local at
        // null, but only a key that was present replaces the model's default.
        var dataSet = false
        var styleSet = false
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their values, so extra keys are
            // ignored; a repeated key is read again and its last value wins.
            when (reader.selectName(this.options)) {
                0 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    style = nullableStyleAdapter.fromJson(reader)
                    styleSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The model comes from its no-argument constructor, so {} keeps its initial data and
        // style, while {"style":null} sets style to null.
        return TwoColumnListViewModel().apply {
            this.data = if (dataSet) data else this.data
            this.style = if (styleSet) style else this.style
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: TwoColumnListViewModel?
    ) {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                77866,
                arrayOf<Class<*>>(JsonWriter::class.java, TwoColumnListViewModel::class.java),
                Void.TYPE
            )
        if (patchProxyResult.isSupported) {
            return
        }
        // Null is rejected rather than written as a JSON null; a nullSafe() wrapper handles null
        // before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both names are written in the same order on every call, and a null field is passed to
        // its nested adapter as is.
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)

        writer.name("style")
        nullableStyleAdapter.toJson(writer, value_.style)

        writer.endObject()
    }

    companion object {
        /**
         * One mutable slot shared by every instance and passed to each PatchProxy call in this
         * class; nothing here assigns it, so it stays null unless set from outside.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
