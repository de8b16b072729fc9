/*
 * Converts between JSON objects and TwoColumnListViewModel.Style, whose keys are three nested
 * style objects, an integer line limit and a ListStyle value. Nested values are handed to whatever
 * adapters moshi returns for ContentTextStyleModel, EndingTextStyleModel, LabelTextStyleModel and
 * ListStyle, so this class only routes keys and keeps track of which ones appeared. fromJson
 * builds a Style with its no-argument constructor and overrides only the keys present in the
 * input. toJson writes all five keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.evtanix.ifind.market.detail.template.f9.listview.model.BaseListViewModel.ListStyle
import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel.ContentTextStyleModel
import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel.EndingTextStyleModel
import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel.LabelTextStyleModel
import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel.Style
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TwoColumnListViewModel_StyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<Style>() {
    /**
     * The when indices in fromJson follow this order, with content at 0 through listStyle at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "content",
        "ending",
        "label",
        "limitLineCount",
        "listStyle"
    )
    /**
     * Each nested adapter is looked up once when this adapter is built, and then reused on every
     * call.
     */
    private val nullableContentTextStyleModelAdapter: JsonAdapter<ContentTextStyleModel?> =
        moshi.adapter(
            ContentTextStyleModel::class.java,
            emptySet(),
            "content"
        )
    private val nullableEndingTextStyleModelAdapter: JsonAdapter<EndingTextStyleModel?> =
        moshi.adapter(EndingTextStyleModel::class.java, emptySet(), "ending")
    private val nullableLabelTextStyleModelAdapter: JsonAdapter<LabelTextStyleModel?> = moshi.adapter(
        LabelTextStyleModel::class.java, emptySet(), "label"
    )
    /**
     * Only limitLineCount uses this boxed Integer adapter, so a JSON null gives a null line limit.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "limitLineCount"
    )
    /**
     * How listStyle text maps to a ListStyle depends entirely on the adapter moshi supplies for
     * that type.
     */
    private val nullableListStyleAdapter: JsonAdapter<ListStyle?> = moshi.adapter(
        ListStyle::class.java, emptySet(), "listStyle"
    )

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            77879,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // 50 is the exact length: 21 for "GeneratedJsonAdapter(", 28 for
        // "TwoColumnListViewModel.Style" and 1 for ")".
        val sb = StringBuilder(50)
        sb.append("GeneratedJsonAdapter(")
        sb.append("TwoColumnListViewModel.Style")
        sb.append(')')
        return sb.toString()
    }

    /** 构造函数创建实例，实现解析
     *  */
    override fun fromJson(reader: JsonReader): Style {
        // If the proxy result isSupported, it is returned as the Style and the reader is not
        // touched below.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader),
            this,
            changeQuickRedirect,
            false,
            77880,
            arrayOf<Class<*>>(JsonReader::class.java),
            Style::class.java
        )
        if (result.isSupported) {
            return result.result as Style
        }
        // Requires a JSON object; any other token fails here.
        reader.beginObject()
        var content: ContentTextStyleModel? = null
        // Flags of 0 mean a key was absent, and 1 means it was present, even when its value is
        // null.
        var contentSet = 0
        var ending: EndingTextStyleModel? = null
        var endingSet = 0
        var label: LabelTextStyleModel? = null
        var labelSet = 0
        var limitLineCount: Int? = null
        var limitLineCountSet = 0
        var listStyle: ListStyle? = null
        var listStyleSet = 0
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped with their whole value, nested objects included. A
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The nested adapter reads the complete "content" object, so the outer loop
                    // resumes at the next outer key.
                    content = nullableContentTextStyleModelAdapter.fromJson(reader)
                    contentSet = 1
                }
                1 -> {
                    ending = nullableEndingTextStyleModelAdapter.fromJson(reader)
                    endingSet = 1
                }
                2 -> {
                    label = nullableLabelTextStyleModelAdapter.fromJson(reader)
                    labelSet = 1
                }
                3 -> {
                    limitLineCount = nullableIntAdapter.fromJson(reader)
                    limitLineCountSet = 1
                }
                4 -> {
                    listStyle = nullableListStyleAdapter.fromJson(reader)
                    listStyleSet = 1
                }
            }
        }
        // Closes the outer object after every nested value has been consumed.
        reader.endObject()
        // For example, {"label":{...},"limitLineCount":null} replaces label and sets
        // limitLineCount to null, while content, ending and listStyle keep their constructor
        // defaults.
        val  style = Style()
        style.content = if (contentSet == 1) content else style.content
        style.ending= if (endingSet == 1) ending else style.ending
        style.label= if (labelSet == 1) label else style.label
        style.limitLineCount= if (limitLineCountSet == 1) limitLineCount else style.limitLineCount
        style.listStyle= if (listStyleSet == 1) listStyle else style.listStyle
        return style
    }

    override fun toJson(writer: JsonWriter, value_: Style?) {
        // A supported proxy result skips all writing below.
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                77881,
                arrayOf<Class<*>>(JsonWriter::class.java, Style::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null Style throws instead of producing JSON null; wrap the adapter with nullSafe() for
        // that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each nested field is written by its own adapter as a nested object or value. Null
        // entries may be omitted, depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("content")
        nullableContentTextStyleModelAdapter.toJson(writer, value_.content)
        writer.name("ending")
        nullableEndingTextStyleModelAdapter.toJson(writer, value_.ending)
        writer.name("label")
        nullableLabelTextStyleModelAdapter.toJson(writer, value_.label)
        writer.name("limitLineCount")
        nullableIntAdapter.toJson(writer, value_.limitLineCount)
        writer.name("listStyle")
        nullableListStyleAdapter.toJson(writer, value_.listStyle)
        writer.endObject()
    }

    /**
     * Static hook read by each method's PatchProxy call; it remains null unless assigned.
     */
    companion object {
        // Robust插桩
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
