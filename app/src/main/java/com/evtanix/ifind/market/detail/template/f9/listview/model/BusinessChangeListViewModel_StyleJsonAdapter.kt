/*
 * Converts BusinessChangeListViewModel.Style to and from a JSON object with the keys content,
 * itemSubtitle, itemTitle and listStyle. Each value is handed to a Moshi adapter for its type, and
 * those adapters are fetched once in the constructor. fromJson reads the keys in any order into
 * locals. It then copies only the keys that appeared onto a fresh Style, so absent keys keep
 * whatever Style() assigned. toJson writes all four keys in a fixed order. Every override first
 * offers its call to PatchProxy through the shared changeQuickRedirect field, and when the result
 * reports isSupported it returns that result and skips its own body.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.evtanix.hexinuilib.component.text.TextStyleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BusinessChangeListViewModel_StyleJsonAdapter(moshi: Moshi) : JsonAdapter<BusinessChangeListViewModel.Style>() {
    /**
     * The index order here is what selectName returns, and it must match the when branches in
     * fromJson: 0 is content, 1 is itemSubtitle, 2 is itemTitle and 3 is listStyle.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "itemSubtitle", "itemTitle", "listStyle")

    private val nullableContentAdapter: JsonAdapter<BusinessChangeListViewModel.Content?> =
        moshi.adapter(BusinessChangeListViewModel.Content::class.java, emptySet(), "content")

    /**
     * This adapter serves both itemSubtitle and itemTitle, because both properties hold a
     * TextStyleModel.
     */
    private val nullableTextStyleModelAdapter: JsonAdapter<TextStyleModel?> =
        moshi.adapter(TextStyleModel::class.java, emptySet(), "itemSubtitle")

    private val nullableListStyleAdapter: JsonAdapter<BaseListViewModel.ListStyle?> =
        moshi.adapter(BaseListViewModel.ListStyle::class.java, emptySet(), "listStyle")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 77837, arrayOf<Class<*>>(), String::class.java
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as String
        return "GeneratedJsonAdapter(${"BusinessChangeListViewModel.Style"})"
    }

    override fun fromJson(reader: JsonReader): BusinessChangeListViewModel.Style {
        var result: BusinessChangeListViewModel.Style?
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77838, arrayOf<Class<*>>(JsonReader::class.java), BusinessChangeListViewModel.Style::class.java
        )
        if (patchProxyResult.isSupported) return patchProxyResult.result as BusinessChangeListViewModel.Style

        reader.beginObject()
        var content: BusinessChangeListViewModel.Content? = null
        // Each ...Set flag records that the key was present, which tells an explicit JSON null
        // apart from a missing key.
        var contentSet: Boolean = false
        var itemSubtitle: TextStyleModel? = null
        var itemSubtitleSet: Boolean = false
        var itemTitle: TextStyleModel? = null
        var itemTitleSet: Boolean = false
        var listStyle: BaseListViewModel.ListStyle? = null
        var listStyleSet: Boolean = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableContentAdapter.fromJson(reader)
                    contentSet = true
                }

                1 -> {
                    itemSubtitle = nullableTextStyleModelAdapter.fromJson(reader)
                    itemSubtitleSet = true
                }

                2 -> {
                    itemTitle = nullableTextStyleModelAdapter.fromJson(reader)
                    itemTitleSet = true
                }

                3 -> {
                    listStyle = nullableListStyleAdapter.fromJson(reader)
                    listStyleSet = true
                }

                -1 -> {
                    // Unknown keys make selectName return -1, and both the name and the value are
                    // skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localResult = BusinessChangeListViewModel.Style().apply {
            // For example, {"content":null} sets content to null, while {} leaves content as
            // Style() set it.
            this.content = if (contentSet) content else this.content
            this.itemSubtitle = if (itemSubtitleSet) itemSubtitle else this.itemSubtitle
            this.itemTitle = if (itemTitleSet) itemTitle else this.itemTitle
            this.listStyle = if (listStyleSet) listStyle else this.listStyle
        }
        result = localResult
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BusinessChangeListViewModel.Style?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77839, arrayOf<Class<*>>(JsonWriter::class.java, BusinessChangeListViewModel.Style::class.java), Void.TYPE
            ).isSupported
        ) return

        if (value_ == null) {
            // Null is rejected here, so callers that may pass null need the nullSafe() wrapper
            // named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableContentAdapter.toJson(writer, value_.content)
        writer.name("itemSubtitle")
        nullableTextStyleModelAdapter.toJson(writer, value_.itemSubtitle)
        writer.name("itemTitle")
        nullableTextStyleModelAdapter.toJson(writer, value_.itemTitle)
        writer.name("listStyle")
        nullableListStyleAdapter.toJson(writer, value_.listStyle)
        writer.endObject()
    }

    companion object {
        /**
         * This field is static and shared by every instance of this adapter, and each method
         * passes it to PatchProxy.proxy before running its own body.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
