/*
 * Reads and writes ExpandTextModel.StyleModel for Moshi. Two delegates cover its five properties:
 * one TextStyleModel adapter shared by content and ending, and one Int adapter shared by gravity,
 * leftAndRightMargin and limitLineCount. fromJson tracks a value and a seen flag per property and
 * applies only the seen ones onto a new default instance. toJson writes the keys in the same
 * alphabetical order as the options list.
 */
package com.evtanix.hexinuilib.component.text

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExpandTextModel_StyleModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExpandTextModel.StyleModel>() {
    /**
     * Indices follow this list: 0 content, 1 ending, 2 gravity, 3 leftAndRightMargin, 4
     * limitLineCount. The numbered locals below map to these in order, so intValue2 is
     * leftAndRightMargin and intValue3 is limitLineCount.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("content", "ending", "gravity", "leftAndRightMargin",
            "limitLineCount")

    /**
     * The same delegate also serves ending, because it is looked up by type with no qualifier
     * annotations; the name argument only labels the delegate in Moshi's error messages.
     */
    private val nullableTextStyleModelAdapter: JsonAdapter<TextStyleModel?> =
        moshi.adapter(TextStyleModel::class.java, emptySet(), "content")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "gravity")

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("ExpandTextModel.StyleModel").append(
                    ')')
        }
    }

    override fun fromJson(reader: JsonReader): ExpandTextModel.StyleModel {
        var textStyleModelValue: TextStyleModel? = null
        var textStyleModelIsSet = false
        var textStyleModelValue2: TextStyleModel? = null
        var textStyleModelIsSet2 = false
        // Each pair keeps the parsed value and whether the key appeared, so an explicit null
        // overrides the initial value while a missing key does not: {"gravity":null} gives null,
        // while {} leaves gravity at 0.
        var intValue: Int? = null
        var intIsSet = false
        var intValue2: Int? = null
        var intIsSet2 = false
        var intValue3: Int? = null
        var intIsSet3 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    textStyleModelValue = nullableTextStyleModelAdapter.fromJson(reader)
                    textStyleModelIsSet = true
                }
                1 -> {
                    textStyleModelValue2 = nullableTextStyleModelAdapter.fromJson(reader)
                    textStyleModelIsSet2 = true
                }
                2 -> {
                    intValue = nullableIntAdapter.fromJson(reader)
                    intIsSet = true
                }
                3 -> {
                    intValue2 = nullableIntAdapter.fromJson(reader)
                    intIsSet2 = true
                }
                4 -> {
                    intValue3 = nullableIntAdapter.fromJson(reader)
                    intIsSet3 = true
                }
                -1 -> {
                    // Unrecognized keys are consumed along with their values so that parsing
                    // continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExpandTextModel.StyleModel().apply {
            content = if(textStyleModelIsSet) textStyleModelValue else this.content
            ending = if(textStyleModelIsSet2) textStyleModelValue2 else this.ending
            gravity = if(intIsSet) intValue else this.gravity
            leftAndRightMargin = if(intIsSet2) intValue2 else this.leftAndRightMargin
            limitLineCount = if(intIsSet3) intValue3 else this.limitLineCount
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExpandTextModel.StyleModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableTextStyleModelAdapter.toJson(writer, value_.content)
        writer.name("ending")
        nullableTextStyleModelAdapter.toJson(writer, value_.ending)
        writer.name("gravity")
        nullableIntAdapter.toJson(writer, value_.gravity)
        writer.name("leftAndRightMargin")
        nullableIntAdapter.toJson(writer, value_.leftAndRightMargin)
        writer.name("limitLineCount")
        nullableIntAdapter.toJson(writer, value_.limitLineCount)
        writer.endObject()
    }
}
