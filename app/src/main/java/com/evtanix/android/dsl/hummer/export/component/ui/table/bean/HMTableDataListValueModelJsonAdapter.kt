/*
 * Converts HMTableDataListValueModel to and from a JSON object with Moshi. The constructor builds
 * a name table and one Moshi adapter per distinct property type. fromJson streams the object's
 * keys, matches each one against that table by index and passes its value to the adapter for that
 * type. toJson writes the same fifteen keys back in table order. Keys may arrive in any order,
 * unknown keys are skipped, and any property whose key never appears keeps the value the model's
 * no-argument constructor gave it.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList
import java.util.HashMap

class HMTableDataListValueModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HMTableDataListValueModel>() {
    /**
     * Name table for selectName. Its order fixes the numeric branches in fromJson, so index 0 is
     * clickable and 14 is valueColor; inserting a name shifts every later index and requires
     * renumbering those branches.
     */
    private val options: JsonReader.Options
    /**
     * Adapters are chosen by type, not by property, so this one serves clickable,
     * judgeClickTextLength, showEndText and valueBold.
     */
    private val nullableArrayListOfBooleanAdapter: JsonAdapter<ArrayList<Boolean>?>
    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?>
    /**
     * Element maps have Any values produced by Moshi's Object adapter, so a JSON number 3 arrives
     * as the Double 3.0 and nested objects arrive as maps.
     */
    private val nullableArrayListOfNullableHashMapOfStringNullableAnyAdapter: JsonAdapter<ArrayList<HashMap<String, Any?>>?>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableArrayListOfNullableIntAdapter: JsonAdapter<ArrayList<Int>?>
    /**
     * Fixed label for logging and debugging; it never includes the data being adapted.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(HMTableDataListValueModel)"
    }

    /**
     * The reader must be positioned at a JSON object, otherwise beginObject throws. Each call
     * returns a newly built model and never returns null.
     */
    override fun fromJson(reader: JsonReader): HMTableDataListValueModel {
        reader.beginObject()
        // Parsed values are staged in locals so the model is built only once, after the whole
        // object has been consumed.
        var clickable: ArrayList<Boolean>? = null
        var contentColor: ArrayList<String>? = null
        var contentDarkColor: ArrayList<String>? = null
        var endText: ArrayList<String>? = null
        var extValue: ArrayList<HashMap<String, Any?>>? = null
        var imageStyle: ArrayList<String>? = null
        var judgeClickTextLength: ArrayList<Boolean>? = null
        var showEndText: ArrayList<Boolean>? = null
        var subValue: ArrayList<String>? = null
        var tag: ArrayList<String>? = null
        var tagStyle: ArrayList<String>? = null
        var titleTypeWithText: String? = null
        var value: ArrayList<String>? = null
        var valueBold: ArrayList<Boolean>? = null
        var valueColor: ArrayList<Int>? = null
        // Track which keys were present so absent ones keep the model's defaults
        var clickableSet = false
        var contentColorSet = false
        var contentDarkColorSet = false
        var endTextSet = false
        var extValueSet = false
        var imageStyleSet = false
        var judgeClickTextLengthSet = false
        var showEndTextSet = false
        var subValueSet = false
        var tagSet = false
        var tagStyleSet = false
        var titleTypeWithTextSet = false
        var valueSet = false
        var valueBoldSet = false
        var valueColorSet = false
        // If a key occurs twice, the later value wins, because each branch simply reassigns its
        // local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value means unknown keys are ignored without
                    // error, even when their values are nested arrays or objects.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null stores null here and still marks the key as present, so it later
                    // replaces any non-null default.
                    clickable = nullableArrayListOfBooleanAdapter.fromJson(reader)
                    clickableSet = true
                }
                1 -> {
                    contentColor = nullableArrayListOfStringAdapter.fromJson(reader)
                    contentColorSet = true
                }
                2 -> {
                    contentDarkColor = nullableArrayListOfStringAdapter.fromJson(reader)
                    contentDarkColorSet = true
                }
                3 -> {
                    endText = nullableArrayListOfStringAdapter.fromJson(reader)
                    endTextSet = true
                }
                4 -> {
                    extValue =
                        nullableArrayListOfNullableHashMapOfStringNullableAnyAdapter.fromJson(
                            reader
                        )
                    extValueSet = true
                }
                5 -> {
                    imageStyle = nullableArrayListOfStringAdapter.fromJson(reader)
                    imageStyleSet = true
                }
                6 -> {
                    judgeClickTextLength = nullableArrayListOfBooleanAdapter.fromJson(reader)
                    judgeClickTextLengthSet = true
                }
                7 -> {
                    showEndText = nullableArrayListOfBooleanAdapter.fromJson(reader)
                    showEndTextSet = true
                }
                8 -> {
                    subValue = nullableArrayListOfStringAdapter.fromJson(reader)
                    subValueSet = true
                }
                9 -> {
                    tag = nullableArrayListOfStringAdapter.fromJson(reader)
                    tagSet = true
                }
                10 -> {
                    tagStyle = nullableArrayListOfStringAdapter.fromJson(reader)
                    tagStyleSet = true
                }
                11 -> {
                    titleTypeWithText = nullableStringAdapter.fromJson(reader)
                    titleTypeWithTextSet = true
                }
                12 -> {
                    value = nullableArrayListOfStringAdapter.fromJson(reader)
                    valueSet = true
                }
                13 -> {
                    valueBold = nullableArrayListOfBooleanAdapter.fromJson(reader)
                    valueBoldSet = true
                }
                14 -> {
                    valueColor = nullableArrayListOfNullableIntAdapter.fromJson(reader)
                    valueColorSet = true
                }
                else -> {}
            }
        }
        // Consumes the closing brace so the caller's reader ends up just past this object.
        reader.endObject()
        // The fresh instance supplies the fallback for every key not seen. For example,
        // {"tag":null} yields tag = null, while the other fourteen properties keep their
        // constructor values.
        val result = HMTableDataListValueModel()
        result.clickable = if (clickableSet) clickable else result.clickable
        result.contentColor = if (contentColorSet) contentColor else result.contentColor
        result.contentDarkColor =
            if (contentDarkColorSet) contentDarkColor else result.contentDarkColor
        result.endText = if (endTextSet) endText else result.endText
        result.extValue = if (extValueSet) extValue else result.extValue
        result.imageStyle = if (imageStyleSet) imageStyle else result.imageStyle
        result.judgeClickTextLength =
            if (judgeClickTextLengthSet) judgeClickTextLength else result.judgeClickTextLength
        result.showEndText = if (showEndTextSet) showEndText else result.showEndText
        result.subValue = if (subValueSet) subValue else result.subValue
        result.tag = if (tagSet) tag else result.tag
        result.tagStyle = if (tagStyleSet) tagStyle else result.tagStyle
        result.titleTypeWithText =
            if (titleTypeWithTextSet) titleTypeWithText else result.titleTypeWithText
        result.value = if (valueSet) value else result.value
        result.valueBold = if (valueBoldSet) valueBold else result.valueBold
        result.valueColor = if (valueColorSet) valueColor else result.valueColor
        return result
    }

    /**
     * Writes all fifteen properties in table order. Null properties reach the writer as JSON null,
     * and whether those pairs are emitted depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: HMTableDataListValueModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clickable")
        nullableArrayListOfBooleanAdapter.toJson(writer, value_.clickable)
        writer.name("contentColor")
        nullableArrayListOfStringAdapter.toJson(writer, value_.contentColor)
        writer.name("contentDarkColor")
        nullableArrayListOfStringAdapter.toJson(writer, value_.contentDarkColor)
        writer.name("endText")
        nullableArrayListOfStringAdapter.toJson(writer, value_.endText)
        writer.name("extValue")
        nullableArrayListOfNullableHashMapOfStringNullableAnyAdapter.toJson(
            writer,
            value_.extValue
        )
        writer.name("imageStyle")
        nullableArrayListOfStringAdapter.toJson(writer, value_.imageStyle)
        writer.name("judgeClickTextLength")
        nullableArrayListOfBooleanAdapter.toJson(writer, value_.judgeClickTextLength)
        writer.name("showEndText")
        nullableArrayListOfBooleanAdapter.toJson(writer, value_.showEndText)
        writer.name("subValue")
        nullableArrayListOfStringAdapter.toJson(writer, value_.subValue)
        writer.name("tag")
        nullableArrayListOfStringAdapter.toJson(writer, value_.tag)
        writer.name("tagStyle")
        nullableArrayListOfStringAdapter.toJson(writer, value_.tagStyle)
        writer.name("titleTypeWithText")
        nullableStringAdapter.toJson(writer, value_.titleTypeWithText)
        writer.name("value")
        nullableArrayListOfStringAdapter.toJson(writer, value_.value)
        writer.name("valueBold")
        nullableArrayListOfBooleanAdapter.toJson(writer, value_.valueBold)
        writer.name("valueColor")
        nullableArrayListOfNullableIntAdapter.toJson(writer, value_.valueColor)
        writer.endObject()
    }

    /**
     * Assigns every adapter field declared without an initializer. The Moshi lookups run once per
     * adapter instance, so reusing one instance avoids repeating them.
     */
    init {
        options = JsonReader.Options.of(
            "clickable",
            "contentColor",
            "contentDarkColor",
            "endText",
            "extValue",
            "imageStyle",
            "judgeClickTextLength",
            "showEndText",
            "subValue",
            "tag",
            "tagStyle",
            "titleTypeWithText",
            "value",
            "valueBold",
            "valueColor"
        )
        // javaObjectType asks for the boxed java.lang.Boolean, because a generic list's type
        // argument must be a class, not a primitive.
        nullableArrayListOfBooleanAdapter =
            moshi.adapter<ArrayList<Boolean>?>(Types.newParameterizedType(
                ArrayList::class.java,
                Boolean::class.javaObjectType
            ), emptySet<Annotation>(), "clickable")
        // A single String list adapter serves every ArrayList<String> property. The name
        // "contentColor" is used only in error messages.
        nullableArrayListOfStringAdapter = moshi.adapter<ArrayList<String>?>(
            Types.newParameterizedType(ArrayList::class.java, String::class.java),
            emptySet<Annotation>(),
            "contentColor"
        )
        nullableArrayListOfNullableHashMapOfStringNullableAnyAdapter =
            moshi.adapter<ArrayList<HashMap<String, Any?>>?>(
                Types.newParameterizedType(
                    ArrayList::class.java,
                    Types.newParameterizedType(HashMap::class.java, String::class.java, Any::class.java)
                ), emptySet(), "extValue"
            )
        // titleTypeWithText is the only property that is not a list, so it gets a single-value
        // String adapter.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "titleTypeWithText")
        // The elements are boxed Integers, so valueColor holds numbers, whereas contentColor and
        // contentDarkColor hold strings.
        nullableArrayListOfNullableIntAdapter = moshi.adapter<ArrayList<Int>?>(
            Types.newParameterizedType(ArrayList::class.java, Int::class.javaObjectType),
            emptySet<Annotation>(),
            "valueColor"
        )
    }
}
