/*
 * Converts BusinessChangeListViewModel.BusinessListData to and from a JSON object with six
 * string-or-null keys, all handled by one shared Moshi String adapter. fromJson collects the
 * values in locals, with a flag per key, before it builds anything. It then creates a default
 * instance and overwrites only the fields whose keys appeared. toJson writes the same six keys in
 * a fixed order.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BusinessChangeListViewModel_BusinessListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BusinessChangeListViewModel.BusinessListData>() {
    /**
     * The order of these names fixes the index that selectName returns: leftContent is 0 and title
     * is 5. Reordering them without also changing the when branches would put values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("leftContent",
            "leftTag", "rightContent", "rightTag", "subTitle", "title")

    /**
     * The one adapter serves every String field; the "leftContent" label only tags the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "leftContent")

    override fun toString(): String = "GeneratedJsonAdapter(${"BusinessChangeListViewModel.BusinessListData"})"

    override fun fromJson(reader: JsonReader): BusinessChangeListViewModel.BusinessListData {
        reader.beginObject()
        var leftContent: String? = null
        var leftTag: String? = null
        var rightContent: String? = null
        var rightTag: String? = null
        var subTitle: String? = null
        var title: String? = null
        // The flags tell an absent key apart from a key sent as null. With {"title":null},
        // title_set becomes true, so title is overwritten with the null value instead of keeping
        // its default.
        var leftContent_set = false
        var leftTag_set = false
        var rightContent_set = false
        var rightTag_set = false
        var subTitle_set = false
        var title_set = false
        while (reader.hasNext()) {
            // A repeated key is read again and the later value wins. Names outside the options
            // list come back as -1.
            when (reader.selectName(options)) {
                0 -> {
                    leftContent = nullableStringAdapter.fromJson(reader)
                    leftContent_set = true
                }
                1 -> {
                    leftTag = nullableStringAdapter.fromJson(reader)
                    leftTag_set = true
                }
                2 -> {
                    rightContent = nullableStringAdapter.fromJson(reader)
                    rightContent_set = true
                }
                3 -> {
                    rightTag = nullableStringAdapter.fromJson(reader)
                    rightTag_set = true
                }
                4 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                    subTitle_set = true
                }
                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    title_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, nested or not, are consumed before the
                    // loop looks at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The instance is built only after endObject succeeds, so input that fails partway never
        // yields a half-filled result.
        val result = BusinessChangeListViewModel.BusinessListData()
        result.leftContent = if (leftContent_set) leftContent else result.leftContent
        result.leftTag = if (leftTag_set) leftTag else result.leftTag
        result.rightContent = if (rightContent_set) rightContent else result.rightContent
        result.rightTag = if (rightTag_set) rightTag else result.rightTag
        result.subTitle = if (subTitle_set) subTitle else result.subTitle
        result.title = if (title_set) title else result.title
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BusinessChangeListViewModel.BusinessListData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written even when a value is null. Whether those null pairs appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("leftContent")
        nullableStringAdapter.toJson(writer, value_.leftContent)
        writer.name("leftTag")
        nullableStringAdapter.toJson(writer, value_.leftTag)
        writer.name("rightContent")
        nullableStringAdapter.toJson(writer, value_.rightContent)
        writer.name("rightTag")
        nullableStringAdapter.toJson(writer, value_.rightTag)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value_.subTitle)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
