/*
 * Converts BusinessChangeListViewModel.Content, a set of color strings, tag colors and two integer
 * settings, to and from a JSON object with ten keys. fromJson reads the keys in any order into
 * locals, with a flag per key. It then copies only the flagged ones onto a freshly constructed
 * Content, so missing keys keep the class's own defaults. Eight keys share one String adapter, and
 * fontSize and limitLineCount share one nullable Int adapter. toJson emits all ten keys in a fixed
 * order.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BusinessChangeListViewModel_ContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BusinessChangeListViewModel.Content>() {
    /**
     * selectName returns the position of a name in this list. fontSize (2) and limitLineCount (6)
     * are the only integer slots, and the when branches below must match these positions exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentColor", "contentDarkColor",
            "fontSize", "leftLightTextColor", "leftTagBackgroundColor", "leftTagTextColor",
            "limitLineCount", "rightLightTextColor", "rightTagBackgroundColor", "rightTagTextColor")

    /**
     * This instance reads and writes all eight color fields; the "contentColor" label only tags
     * the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "contentColor")

    /**
     * javaObjectType requests the boxed Integer adapter so that a null can be carried. A
     * fractional value such as 12.5 makes the read fail with an exception instead of being
     * truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "fontSize")

    override fun toString(): String = "GeneratedJsonAdapter(${"BusinessChangeListViewModel.Content"})"

    override fun fromJson(reader: JsonReader): BusinessChangeListViewModel.Content {
        reader.beginObject()
        var contentColor: String? = null
        var contentDarkColor: String? = null
        var fontSize: Int? = null
        var leftLightTextColor: String? = null
        var leftTagBackgroundColor: String? = null
        var leftTagTextColor: String? = null
        var limitLineCount: Int? = null
        var rightLightTextColor: String? = null
        var rightTagBackgroundColor: String? = null
        var rightTagTextColor: String? = null
        // Each flag records that its key appeared at all, even with a JSON null. This lets the
        // copy step below tell "not sent" from "sent as null".
        var contentColor_set = false
        var contentDarkColor_set = false
        var fontSize_set = false
        var leftLightTextColor_set = false
        var leftTagBackgroundColor_set = false
        var leftTagTextColor_set = false
        var limitLineCount_set = false
        var rightLightTextColor_set = false
        var rightTagBackgroundColor_set = false
        var rightTagTextColor_set = false
        while (reader.hasNext()) {
            // For example, the name "limitLineCount" maps to 6 and is read as an Int. An unlisted
            // name such as "extra" maps to -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> {
                    contentColor = nullableStringAdapter.fromJson(reader)
                    contentColor_set = true
                }
                1 -> {
                    contentDarkColor = nullableStringAdapter.fromJson(reader)
                    contentDarkColor_set = true
                }
                2 -> {
                    fontSize = nullableIntAdapter.fromJson(reader)
                    fontSize_set = true
                }
                3 -> {
                    leftLightTextColor = nullableStringAdapter.fromJson(reader)
                    leftLightTextColor_set = true
                }
                4 -> {
                    leftTagBackgroundColor = nullableStringAdapter.fromJson(reader)
                    leftTagBackgroundColor_set = true
                }
                5 -> {
                    leftTagTextColor = nullableStringAdapter.fromJson(reader)
                    leftTagTextColor_set = true
                }
                6 -> {
                    limitLineCount = nullableIntAdapter.fromJson(reader)
                    limitLineCount_set = true
                }
                7 -> {
                    rightLightTextColor = nullableStringAdapter.fromJson(reader)
                    rightLightTextColor_set = true
                }
                8 -> {
                    rightTagBackgroundColor = nullableStringAdapter.fromJson(reader)
                    rightTagBackgroundColor_set = true
                }
                9 -> {
                    rightTagTextColor = nullableStringAdapter.fromJson(reader)
                    rightTagTextColor_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, including any nested object or array, so the
                    // reader lands on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the flagged fields are overwritten. Given {"fontSize":14}, the result has fontSize
        // 14, and the nine other fields hold whatever Content() sets them to.
        val result = BusinessChangeListViewModel.Content()
        result.contentColor = if (contentColor_set) contentColor else result.contentColor
        result.contentDarkColor = if (contentDarkColor_set) contentDarkColor else result.contentDarkColor
        result.fontSize = if (fontSize_set) fontSize else result.fontSize
        result.leftLightTextColor = if (leftLightTextColor_set) leftLightTextColor else result.leftLightTextColor
        result.leftTagBackgroundColor = if (leftTagBackgroundColor_set) leftTagBackgroundColor else result.leftTagBackgroundColor
        result.leftTagTextColor = if (leftTagTextColor_set) leftTagTextColor else result.leftTagTextColor
        result.limitLineCount = if (limitLineCount_set) limitLineCount else result.limitLineCount
        result.rightLightTextColor = if (rightLightTextColor_set) rightLightTextColor else result.rightLightTextColor
        result.rightTagBackgroundColor = if (rightTagBackgroundColor_set) rightTagBackgroundColor else result.rightTagBackgroundColor
        result.rightTagTextColor = if (rightTagTextColor_set) rightTagTextColor else result.rightTagTextColor
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BusinessChangeListViewModel.Content?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writing uses the same key order as the options list. Reading does not depend on that
        // order, because fromJson matches by name.
        writer.beginObject()
        writer.name("contentColor")
        nullableStringAdapter.toJson(writer, value_.contentColor)
        writer.name("contentDarkColor")
        nullableStringAdapter.toJson(writer, value_.contentDarkColor)
        writer.name("fontSize")
        // The Int adapter writes a plain JSON number, so 14 is written as 14 and not "14".
        nullableIntAdapter.toJson(writer, value_.fontSize)
        writer.name("leftLightTextColor")
        nullableStringAdapter.toJson(writer, value_.leftLightTextColor)
        writer.name("leftTagBackgroundColor")
        nullableStringAdapter.toJson(writer, value_.leftTagBackgroundColor)
        writer.name("leftTagTextColor")
        nullableStringAdapter.toJson(writer, value_.leftTagTextColor)
        writer.name("limitLineCount")
        nullableIntAdapter.toJson(writer, value_.limitLineCount)
        writer.name("rightLightTextColor")
        nullableStringAdapter.toJson(writer, value_.rightLightTextColor)
        writer.name("rightTagBackgroundColor")
        nullableStringAdapter.toJson(writer, value_.rightTagBackgroundColor)
        writer.name("rightTagTextColor")
        nullableStringAdapter.toJson(writer, value_.rightTagTextColor)
        writer.endObject()
    }
}
