/*
 * Converts SupportSubFilterConfigModel objects to and from JSON objects with up to 25 known keys,
 * using Moshi. fromJson matches each key against the options table and hands its value to one of
 * the shared per-type adapters, which are resolved once from the Moshi instance at construction.
 * It then builds the model from searchCode and url and overwrites the other properties only for
 * keys that were present. toJson writes the same keys in the same order. The nested items and
 * extItems lists are read and written through the list adapter, which decodes each element as
 * another SupportSubFilterConfigModel, so configs can nest to any depth.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SupportSubFilterConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SupportSubFilterConfigModel>() {
    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * depend on those positions, for example "id" is 7 and "type" is 24, so inserting or
     * reordering names here means renumbering every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchCode", "url",
            "allSelectedName", "defaultSelectIndex", "exObject", "exObjects", "extItems",
            "id", "isFilterHeaderShowSelectedItemName", "isMustSelect", "items",
            "itemsHaveSameId", "level", "name", "requestKey", "secGridSupportMultiSelect",
            "styleType", "subName", "subSupportMultiSelect", "supportMultiSelect", "tagColor",
            "tagName", "thrColumn", "thrGridSupportMultiSelect", "type")

    /**
     * One adapter serves every String-valued key; the property name passed in is only the first
     * key that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "searchCode")

    /**
     * Reads exObject and exObjects as Moshi's untyped forms, such as maps, lists, strings, doubles
     * and booleans, rather than as a model type.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
            emptySet(), "exObject")

    /**
     * Shared by items and extItems; because the element type is resolved through Moshi, each list
     * element is decoded as a full SupportSubFilterConfigModel.
     */
    private val nullableMutableListOfSupportSubFilterConfigModelAdapter:
            JsonAdapter<MutableList<SupportSubFilterConfigModel>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            SupportSubFilterConfigModel::class.java), emptySet(), "extItems")

    /**
     * Used for all six Boolean keys; a JSON null for any of them ends in an exception rather than
     * a null property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isFilterHeaderShowSelectedItemName")

    /**
     * Used for styleType and thrColumn, which must hold a JSON number and cannot be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "styleType")

    /**
     * The capacity 49 matches the output exactly: 21 characters for "GeneratedJsonAdapter(", 27
     * for the model name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("SupportSubFilterConfigModel")
            append(')')
        }

    /**
     * String, Any and list locals carry a separate Set flag because null is a legal parsed value
     * and cannot also mean "key absent". Boolean and Int locals use null alone for absence, since
     * their branches throw instead of storing null.
     */
    override fun fromJson(reader: JsonReader): SupportSubFilterConfigModel {
        // searchCode and url have no flag because they go straight into the constructor, so a
        // missing key gives null there rather than any constructor default.
        var searchCode: String? = null
        var url: String? = null
        var allSelectedName: String? = null
        var allSelectedNameSet = false
        var defaultSelectIndex: String? = null
        var defaultSelectIndexSet = false
        var exObject: Any? = null
        var exObjectSet = false
        var exObjects: Any? = null
        var exObjectsSet = false
        var extItems: MutableList<SupportSubFilterConfigModel>? = null
        var extItemsSet = false
        var id: String? = null
        var idSet = false
        var isFilterHeaderShowSelectedItemName: Boolean? = null
        var isMustSelect: Boolean? = null
        var items: MutableList<SupportSubFilterConfigModel>? = null
        var itemsSet = false
        var itemsHaveSameId: Boolean? = null
        var level: String? = null
        var levelSet = false
        var name: String? = null
        var nameSet = false
        var requestKey: String? = null
        var requestKeySet = false
        var secGridSupportMultiSelect: Boolean? = null
        var styleType: Int? = null
        var subName: String? = null
        var subNameSet = false
        var subSupportMultiSelect: String? = null
        var subSupportMultiSelectSet = false
        var supportMultiSelect: Boolean? = null
        var tagColor: String? = null
        var tagColorSet = false
        var tagName: String? = null
        var tagNameSet = false
        var thrColumn: Int? = null
        var thrGridSupportMultiSelect: Boolean? = null
        var type: String? = null
        var typeSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Each assignment replaces the previous one, so if a key appears twice the later value
            // wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: skipName consumes the unknown key and skipValue
                    // discards its whole value, including any nested object or array, so the next
                    // loop pass starts at a name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> searchCode = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                // The flag is set even when the value read is null, so an explicit
                // "allSelectedName": null later replaces the model's default.
                2 -> {
                    allSelectedName = nullableStringAdapter.fromJson(reader)
                    allSelectedNameSet = true
                }
                3 -> {
                    defaultSelectIndex = nullableStringAdapter.fromJson(reader)
                    defaultSelectIndexSet = true
                }
                4 -> {
                    exObject = nullableAnyAdapter.fromJson(reader)
                    exObjectSet = true
                }
                5 -> {
                    exObjects = nullableAnyAdapter.fromJson(reader)
                    exObjectsSet = true
                }
                6 -> {
                    extItems =
                            nullableMutableListOfSupportSubFilterConfigModelAdapter.fromJson(reader)
                    extItemsSet = true
                }
                7 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                // unexpectedNull builds an exception naming the property, the JSON key and the
                // reader's current path.
                8 -> isFilterHeaderShowSelectedItemName = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isFilterHeaderShowSelectedItemName",
                            "isFilterHeaderShowSelectedItemName", reader)
                9 -> isMustSelect = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isMustSelect", "isMustSelect", reader)
                10 -> {
                    items =
                            nullableMutableListOfSupportSubFilterConfigModelAdapter.fromJson(reader)
                    itemsSet = true
                }
                11 -> itemsHaveSameId = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("itemsHaveSameId", "itemsHaveSameId", reader)
                12 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    levelSet = true
                }
                13 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                14 -> {
                    requestKey = nullableStringAdapter.fromJson(reader)
                    requestKeySet = true
                }
                15 -> secGridSupportMultiSelect = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("secGridSupportMultiSelect",
                            "secGridSupportMultiSelect", reader)
                16 -> styleType = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("styleType", "styleType", reader)
                17 -> {
                    subName = nullableStringAdapter.fromJson(reader)
                    subNameSet = true
                }
                18 -> {
                    subSupportMultiSelect = nullableStringAdapter.fromJson(reader)
                    subSupportMultiSelectSet = true
                }
                19 -> supportMultiSelect = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("supportMultiSelect", "supportMultiSelect",
                            reader)
                20 -> {
                    tagColor = nullableStringAdapter.fromJson(reader)
                    tagColorSet = true
                }
                21 -> {
                    tagName = nullableStringAdapter.fromJson(reader)
                    tagNameSet = true
                }
                22 -> thrColumn = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("thrColumn", "thrColumn", reader)
                23 -> thrGridSupportMultiSelect = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("thrGridSupportMultiSelect",
                            "thrGridSupportMultiSelect", reader)
                24 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object when it is
        // nested inside a list.
        reader.endObject()
        // Nullable properties keep their defaults only when the key was absent; an explicit null is applied.
        return SupportSubFilterConfigModel(
                searchCode = searchCode,
                url = url
        ).apply {
            // Inside apply, the right-hand this.allSelectedName is the value the constructor set.
            // For example, {"name":null} sets name to null, while {} leaves name at its default.
            this.allSelectedName = if (allSelectedNameSet) allSelectedName else this.allSelectedName
            this.defaultSelectIndex =
                    if (defaultSelectIndexSet) defaultSelectIndex else this.defaultSelectIndex
            this.exObject = if (exObjectSet) exObject else this.exObject
            this.exObjects = if (exObjectsSet) exObjects else this.exObjects
            this.extItems = if (extItemsSet) extItems else this.extItems
            this.id = if (idSet) id else this.id
            // Boolean and Int properties fall back through the Elvis operator. For example, JSON
            // without "thrColumn" keeps whatever the constructor set, while "thrColumn": 3 stores
            // 3.
            this.isFilterHeaderShowSelectedItemName = isFilterHeaderShowSelectedItemName ?:
                    this.isFilterHeaderShowSelectedItemName
            this.isMustSelect = isMustSelect ?: this.isMustSelect
            this.items = if (itemsSet) items else this.items
            this.itemsHaveSameId = itemsHaveSameId ?: this.itemsHaveSameId
            this.level = if (levelSet) level else this.level
            this.name = if (nameSet) name else this.name
            this.requestKey = if (requestKeySet) requestKey else this.requestKey
            this.secGridSupportMultiSelect = secGridSupportMultiSelect ?:
                    this.secGridSupportMultiSelect
            this.styleType = styleType ?: this.styleType
            this.subName = if (subNameSet) subName else this.subName
            this.subSupportMultiSelect =
                    if (subSupportMultiSelectSet) subSupportMultiSelect else this.subSupportMultiSelect
            this.supportMultiSelect = supportMultiSelect ?: this.supportMultiSelect
            this.tagColor = if (tagColorSet) tagColor else this.tagColor
            this.tagName = if (tagNameSet) tagName else this.tagName
            this.thrColumn = thrColumn ?: this.thrColumn
            this.thrGridSupportMultiSelect = thrGridSupportMultiSelect ?:
                    this.thrGridSupportMultiSelect
            this.type = if (typeSet) type else this.type
        }
    }

    /**
     * This adapter rejects a null model; wrapping it with nullSafe() lets a null be written as
     * JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: SupportSubFilterConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named each time, but Moshi's JsonWriter drops a name whose value is null
        // unless serializeNulls is enabled on the writer.
        writer.beginObject()
        writer.name("searchCode")
        nullableStringAdapter.toJson(writer, value_.searchCode)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("allSelectedName")
        nullableStringAdapter.toJson(writer, value_.allSelectedName)
        writer.name("defaultSelectIndex")
        nullableStringAdapter.toJson(writer, value_.defaultSelectIndex)
        writer.name("exObject")
        nullableAnyAdapter.toJson(writer, value_.exObject)
        writer.name("exObjects")
        nullableAnyAdapter.toJson(writer, value_.exObjects)
        writer.name("extItems")
        // Each element of the list is written by an adapter for SupportSubFilterConfigModel, so a
        // nested config produces a nested JSON object with the same set of keys.
        nullableMutableListOfSupportSubFilterConfigModelAdapter.toJson(writer, value_.extItems)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("isFilterHeaderShowSelectedItemName")
        // The Boolean and Int properties are written as plain JSON values, so they never go
        // through the null-dropping path.
        booleanAdapter.toJson(writer, value_.isFilterHeaderShowSelectedItemName)
        writer.name("isMustSelect")
        booleanAdapter.toJson(writer, value_.isMustSelect)
        writer.name("items")
        nullableMutableListOfSupportSubFilterConfigModelAdapter.toJson(writer, value_.items)
        writer.name("itemsHaveSameId")
        booleanAdapter.toJson(writer, value_.itemsHaveSameId)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value_.level)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("requestKey")
        nullableStringAdapter.toJson(writer, value_.requestKey)
        writer.name("secGridSupportMultiSelect")
        booleanAdapter.toJson(writer, value_.secGridSupportMultiSelect)
        writer.name("styleType")
        intAdapter.toJson(writer, value_.styleType)
        writer.name("subName")
        nullableStringAdapter.toJson(writer, value_.subName)
        writer.name("subSupportMultiSelect")
        nullableStringAdapter.toJson(writer, value_.subSupportMultiSelect)
        writer.name("supportMultiSelect")
        booleanAdapter.toJson(writer, value_.supportMultiSelect)
        writer.name("tagColor")
        nullableStringAdapter.toJson(writer, value_.tagColor)
        writer.name("tagName")
        nullableStringAdapter.toJson(writer, value_.tagName)
        writer.name("thrColumn")
        intAdapter.toJson(writer, value_.thrColumn)
        writer.name("thrGridSupportMultiSelect")
        booleanAdapter.toJson(writer, value_.thrGridSupportMultiSelect)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        // Closes the object opened by beginObject; the begin and end calls must stay paired or the
        // writer fails when the enclosing document is finished.
        writer.endObject()
    }
}
