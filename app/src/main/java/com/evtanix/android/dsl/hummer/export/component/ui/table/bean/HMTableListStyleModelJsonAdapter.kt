/*
 * Reads and writes HMTableListStyleModel as a JSON object through Moshi. The constructor asks
 * Moshi once for one delegate adapter per value type, and the parse and write methods then reuse
 * those adapters for every property of that type. fromJson collects each recognised key into a
 * local variable, then copies those values onto a model built with its no-argument constructor, so
 * a key that is absent keeps the model's own default. toJson writes all fifteen properties in the
 * same fixed order as the option table. A JSON null is rejected for the Boolean and Int properties
 * and accepted for the other five.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.google.gson.internal.LinkedTreeMap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.ArrayList

class HMTableListStyleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HMTableListStyleModel>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson are keyed to those indexes 0 to 14. A new key must be added both here and as a
     * matching branch, or existing keys will be routed to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentDefaultBold",
            "contentHeight", "contentLineDefaultBold", "downRefresh", "imageStyleList",
            "listFixedHeight", "placeholderHeight", "pullRefresh", "selfHandlingUnit",
            "shouldRefreshListHeaderTitle", "showPlaceholderImage", "showPlaceholderWhenNodata",
            "showSeparateLine", "tagStyleList", "vernierRefresh")

    /**
     * One adapter serves all eight Boolean properties; the name passed is only the first property
     * that uses it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "contentDefaultBold")

    /**
     * Shared by contentHeight and placeholderHeight.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "contentHeight")

    /**
     * The element type is Int's object type (Integer) because a generic type argument cannot be
     * the primitive int.
     */
    private val nullableArrayListOfIntAdapter: JsonAdapter<ArrayList<Int>?> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Int::class.javaObjectType),
            emptySet(), "contentLineDefaultBold")

    private val nullableLinkedTreeMapOfStringHMTableImageStyleModelAdapter:
            JsonAdapter<LinkedTreeMap<String, HMTableImageStyleModel>?> =
            moshi.adapter(Types.newParameterizedType(LinkedTreeMap::class.java, String::class.java,
            HMTableImageStyleModel::class.java), emptySet(), "imageStyleList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "listFixedHeight")

    private val nullableArrayListOfHMTableHeaderUnitModelAdapter:
            JsonAdapter<ArrayList<HMTableHeaderUnitModel>?> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
            HMTableHeaderUnitModel::class.java), emptySet(), "selfHandlingUnit")

    private val nullableLinkedTreeMapOfStringHMTableTagStyleModelAdapter:
            JsonAdapter<LinkedTreeMap<String, HMTableTagStyleModel>?> =
            moshi.adapter(Types.newParameterizedType(LinkedTreeMap::class.java, String::class.java,
            HMTableTagStyleModel::class.java), emptySet(), "tagStyleList")

    /**
     * The capacity of 43 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 21 for the model name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("HMTableListStyleModel").append(')') }

    override fun fromJson(reader: JsonReader): HMTableListStyleModel {
        // A local still null after the loop means the key was absent, because a JSON null for
        // these non-null properties throws instead of being stored.
        var contentDefaultBold: Boolean? = null
        var contentHeight: Int? = null
        var contentLineDefaultBold: ArrayList<Int>? = null
        var downRefresh: Boolean? = null
        var imageStyleList: LinkedTreeMap<String, HMTableImageStyleModel>? = null
        var listFixedHeight: String? = null
        var placeholderHeight: Int? = null
        var pullRefresh: Boolean? = null
        var selfHandlingUnit: ArrayList<HMTableHeaderUnitModel>? = null
        var shouldRefreshListHeaderTitle: Boolean? = null
        var showPlaceholderImage: Boolean? = null
        var showPlaceholderWhenNodata: Boolean? = null
        var showSeparateLine: Boolean? = null
        var tagStyleList: LinkedTreeMap<String, HMTableTagStyleModel>? = null
        var vernierRefresh: Boolean? = null
        // Flags that tell an explicit null in the JSON apart from an absent key
        var contentLineDefaultBoldSet = 0
        var imageStyleListSet = 0
        var listFixedHeightSet = 0
        var selfHandlingUnitSet = 0
        var tagStyleListSet = 0
        // If the same key appears twice, the later value wins, because each branch simply
        // overwrites its local.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    contentDefaultBold = booleanAdapter.fromJson(reader)
                    if (contentDefaultBold == null) {
                        // Util.unexpectedNull builds a JsonDataException that names the property,
                        // the JSON key and the reader path, so a null here aborts the whole parse.
                        throw Util.unexpectedNull(
                            "contentDefaultBold", "contentDefaultBold", reader)
                    }
                }
                1 -> {
                    contentHeight = intAdapter.fromJson(reader)
                    if (contentHeight == null) {
                        throw Util.unexpectedNull("contentHeight", "contentHeight", reader)
                    }
                }
                2 -> {
                    contentLineDefaultBold = nullableArrayListOfIntAdapter.fromJson(reader)
                    // A JSON null is a valid value here, so the flag rather than the local records
                    // that the key was present.
                    contentLineDefaultBoldSet = 1
                }
                3 -> {
                    downRefresh = booleanAdapter.fromJson(reader)
                    if (downRefresh == null) {
                        throw Util.unexpectedNull("downRefresh", "downRefresh", reader)
                    }
                }
                4 -> {
                    imageStyleList = nullableLinkedTreeMapOfStringHMTableImageStyleModelAdapter
                            .fromJson(reader)
                    imageStyleListSet = 1
                }
                5 -> {
                    listFixedHeight = nullableStringAdapter.fromJson(reader)
                    listFixedHeightSet = 1
                }
                6 -> {
                    placeholderHeight = intAdapter.fromJson(reader)
                    if (placeholderHeight == null) {
                        throw Util.unexpectedNull(
                            "placeholderHeight", "placeholderHeight", reader)
                    }
                }
                7 -> {
                    pullRefresh = booleanAdapter.fromJson(reader)
                    if (pullRefresh == null) {
                        throw Util.unexpectedNull("pullRefresh", "pullRefresh", reader)
                    }
                }
                8 -> {
                    selfHandlingUnit = nullableArrayListOfHMTableHeaderUnitModelAdapter
                            .fromJson(reader)
                    selfHandlingUnitSet = 1
                }
                9 -> {
                    shouldRefreshListHeaderTitle = booleanAdapter.fromJson(reader)
                    if (shouldRefreshListHeaderTitle == null) {
                        throw Util.unexpectedNull(
                            "shouldRefreshListHeaderTitle", "shouldRefreshListHeaderTitle", reader)
                    }
                }
                10 -> {
                    showPlaceholderImage = booleanAdapter.fromJson(reader)
                    if (showPlaceholderImage == null) {
                        throw Util.unexpectedNull(
                            "showPlaceholderImage", "showPlaceholderImage", reader)
                    }
                }
                11 -> {
                    showPlaceholderWhenNodata = booleanAdapter.fromJson(reader)
                    if (showPlaceholderWhenNodata == null) {
                        throw Util.unexpectedNull(
                            "showPlaceholderWhenNodata", "showPlaceholderWhenNodata", reader)
                    }
                }
                12 -> {
                    showSeparateLine = booleanAdapter.fromJson(reader)
                    if (showSeparateLine == null) {
                        throw Util.unexpectedNull("showSeparateLine", "showSeparateLine", reader)
                    }
                }
                13 -> {
                    tagStyleList = nullableLinkedTreeMapOfStringHMTableTagStyleModelAdapter
                            .fromJson(reader)
                    tagStyleListSet = 1
                }
                14 -> {
                    vernierRefresh = booleanAdapter.fromJson(reader)
                    if (vernierRefresh == null) {
                        throw Util.unexpectedNull(
                            "vernierRefresh", "vernierRefresh", reader)
                    }
                }
                -1 -> {
                    // The name and its value must both be skipped to leave the reader at the next
                    // name; skipping only the name would misalign the loop.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The model is created first so that its initialisers supply defaults, and only keys
        // actually read replace them.
        return HMTableListStyleModel().apply {
            // Elvis keeps the default when the key was absent; for example, {"contentHeight":40}
            // sets only contentHeight to 40, and contentDefaultBold keeps its initial value.
            this.contentDefaultBold = contentDefaultBold ?: this.contentDefaultBold
            this.contentHeight = contentHeight ?: this.contentHeight
            // Nullable properties cannot use Elvis, since a read null would look like an absent
            // key; with the flag, {"contentLineDefaultBold":null} sets the property to null, while
            // omitting the key keeps the default.
            this.contentLineDefaultBold = if ( contentLineDefaultBoldSet == 0) this.contentLineDefaultBold
                    else contentLineDefaultBold
            this.downRefresh = downRefresh ?: this.downRefresh
            this.imageStyleList = if ( imageStyleListSet == 0) this.imageStyleList
                    else imageStyleList
            this.listFixedHeight = if ( listFixedHeightSet == 0) this.listFixedHeight
                    else listFixedHeight
            this.placeholderHeight = placeholderHeight ?: this.placeholderHeight
            this.pullRefresh = pullRefresh ?: this.pullRefresh
            this.selfHandlingUnit = if ( selfHandlingUnitSet == 0) this.selfHandlingUnit
                    else selfHandlingUnit
            this.shouldRefreshListHeaderTitle = shouldRefreshListHeaderTitle
                    ?: this.shouldRefreshListHeaderTitle
            this.showPlaceholderImage = showPlaceholderImage ?: this.showPlaceholderImage
            this.showPlaceholderWhenNodata = showPlaceholderWhenNodata
                    ?: this.showPlaceholderWhenNodata
            this.showSeparateLine = showSeparateLine ?: this.showSeparateLine
            this.tagStyleList = if ( tagStyleListSet == 0) this.tagStyleList
                    else tagStyleList
            this.vernierRefresh = vernierRefresh ?: this.vernierRefresh
        }
    }

    override fun toJson(writer: JsonWriter, value: HMTableListStyleModel?) {
        // A null model is refused; wrapping this adapter with nullSafe() makes Moshi write a JSON
        // null for it instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and every Boolean and Int property is
        // always written.
        writer.beginObject()
        writer.name("contentDefaultBold")
        booleanAdapter.toJson(writer, value.contentDefaultBold)
        writer.name("contentHeight")
        intAdapter.toJson(writer, value.contentHeight)
        writer.name("contentLineDefaultBold")
        // When a nullable property is null, Moshi's JsonWriter writes the name with null only if
        // serializeNulls is on, and otherwise drops the pair.
        nullableArrayListOfIntAdapter.toJson(writer, value.contentLineDefaultBold)
        writer.name("downRefresh")
        booleanAdapter.toJson(writer, value.downRefresh)
        writer.name("imageStyleList")
        nullableLinkedTreeMapOfStringHMTableImageStyleModelAdapter.toJson(writer,
            value.imageStyleList)
        writer.name("listFixedHeight")
        nullableStringAdapter.toJson(writer, value.listFixedHeight)
        writer.name("placeholderHeight")
        intAdapter.toJson(writer, value.placeholderHeight)
        writer.name("pullRefresh")
        booleanAdapter.toJson(writer, value.pullRefresh)
        writer.name("selfHandlingUnit")
        nullableArrayListOfHMTableHeaderUnitModelAdapter.toJson(writer, value.selfHandlingUnit)
        writer.name("shouldRefreshListHeaderTitle")
        booleanAdapter.toJson(writer, value.shouldRefreshListHeaderTitle)
        writer.name("showPlaceholderImage")
        booleanAdapter.toJson(writer, value.showPlaceholderImage)
        writer.name("showPlaceholderWhenNodata")
        booleanAdapter.toJson(writer, value.showPlaceholderWhenNodata)
        writer.name("showSeparateLine")
        booleanAdapter.toJson(writer, value.showSeparateLine)
        writer.name("tagStyleList")
        nullableLinkedTreeMapOfStringHMTableTagStyleModelAdapter.toJson(writer, value.tagStyleList)
        writer.name("vernierRefresh")
        booleanAdapter.toJson(writer, value.vernierRefresh)
        writer.endObject()
    }
}
