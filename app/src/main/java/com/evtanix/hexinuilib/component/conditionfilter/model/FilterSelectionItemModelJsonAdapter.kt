/*
 * Converts FilterSelectionItemModel to and from JSON with Moshi, reading and writing 22 keys.
 * fromJson walks the object once, matches each key to its position in options, and holds the
 * values in locals. It then builds the model through its constructor for id, name and subName, and
 * assigns every other property afterwards. The sub-adapters come from the Moshi instance at
 * construction and are shared by both directions, while constructorRef caches a reflective
 * constructor across calls. Each overridden method first offers the call to PatchProxy and runs
 * its own body only when the proxy result is not supported.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Apart from the cached constructor it keeps no state between calls, so one instance can decode
 * many documents.
 */
class FilterSelectionItemModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FilterSelectionItemModel>() {
    /**
     * Static hook passed to every PatchProxy.proxy call in this adapter; nothing in this file
     * assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each key's position in this list is the number matched in fromJson's when, so inserting or
     * reordering a name shifts every later branch; for example "parentIndex" is 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name",
            "subName",
            "content",
            "exObject",
            "isShowFilterHeaderIcon",
            "items",
            "level",
            "parentId",
            "parentIndex",
            "parentName",
            "requestContent",
            "secGridSupportMultiSelect",
            "selectAllItems",
            "selectStatus",
            "styleType",
            "tagColor",
            "tagName",
            "thrColumn",
            "thrGridSupportMultiSelect",
            "type",
            "unSelectable")

    /**
     * One nullable String adapter serves all eleven String properties, for both reading and
     * writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(),
            "id")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "exObject")

    /**
     * Non-null Boolean adapter for the five flag properties; fromJson still checks each result and
     * rejects a JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isShowFilterHeaderIcon")

    /**
     * Decodes the items array so that each element is read as a FilterSelectionItemModel in turn,
     * giving a tree of nested items.
     */
    private val nullableMutableListOfFilterSelectionItemModelAdapter: JsonAdapter<MutableList<FilterSelectionItemModel>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, FilterSelectionItemModel::class.java), emptySet(), "items")

    /**
     * Shared by parentIndex, styleType and thrColumn, each of which rejects a JSON null in
     * fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "parentIndex")

    /**
     * Uses the boxed Boolean type so that unSelectable can hold a JSON null, unlike the primitive
     * flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "unSelectable")

    @Volatile
    private var constructorRef: Constructor<FilterSelectionItemModel>? = null

    override fun toString(): String {
        // Returns the patched string when the proxy handles the call; otherwise it returns a fixed
        // label that names the model type.
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 53032, arrayOf<Class<*>>(),
                String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        return "GeneratedJsonAdapter(${"FilterSelectionItemModel"})"
    }

    /**
     * Reads one JSON object. Absent keys keep the model's own defaults, a repeated key keeps its
     * last value, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): FilterSelectionItemModel {
        val result = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false,
                53033, arrayOf<Class<*>>(JsonReader::class.java),
                FilterSelectionItemModel::class.java)
        if (result.isSupported) {
            return result.result as FilterSelectionItemModel
        }

        // The locals start as null. Each paired Set flag records whether a nullable key appeared
        // at all, so an explicit JSON null can still overwrite a non-null default later.
        var id: String? = null
        var name: String? = null
        var subName: String? = null
        var content: String? = null
        var contentSet = false
        var exObject: Any? = null
        var exObjectSet = false
        var isShowFilterHeaderIcon: Boolean? = null
        var items: MutableList<FilterSelectionItemModel>? = null
        var itemsSet = false
        var level: String? = null
        var levelSet = false
        var parentId: String? = null
        var parentIdSet = false
        var parentIndex: Int? = null
        var parentName: String? = null
        var parentNameSet = false
        var requestContent: String? = null
        var requestContentSet = false
        var secGridSupportMultiSelect: Boolean? = null
        var selectAllItems: Boolean? = null
        var selectStatus: Boolean? = null
        var styleType: Int? = null
        var tagColor: String? = null
        var tagColorSet = false
        var tagName: String? = null
        var tagNameSet = false
        var thrColumn: Int? = null
        var thrGridSupportMultiSelect: Boolean? = null
        var type: String? = null
        var typeSet = false
        var unSelectable: Boolean? = null
        var unSelectableSet = false
        // Only the constructor parameters (id, name, subName) are tracked in the mask
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    subName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    contentSet = true
                }
                4 -> {
                    exObject = nullableAnyAdapter.fromJson(reader)
                    exObjectSet = true
                }
                5 -> {
                    // A JSON null for a non-null flag becomes a Moshi data exception that names
                    // the property and the reader path, which stops decoding.
                    isShowFilterHeaderIcon = booleanAdapter.fromJson(reader)
                    if (isShowFilterHeaderIcon == null) {
                        throw Util.unexpectedNull("isShowFilterHeaderIcon",
                                "isShowFilterHeaderIcon", reader)
                    }
                }
                6 -> {
                    items = nullableMutableListOfFilterSelectionItemModelAdapter.fromJson(reader)
                    itemsSet = true
                }
                7 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    levelSet = true
                }
                8 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    parentIdSet = true
                }
                9 -> {
                    parentIndex = intAdapter.fromJson(reader)
                    if (parentIndex == null) {
                        throw Util.unexpectedNull("parentIndex", "parentIndex", reader)
                    }
                }
                10 -> {
                    parentName = nullableStringAdapter.fromJson(reader)
                    parentNameSet = true
                }
                11 -> {
                    requestContent = nullableStringAdapter.fromJson(reader)
                    requestContentSet = true
                }
                12 -> {
                    secGridSupportMultiSelect = booleanAdapter.fromJson(reader)
                    if (secGridSupportMultiSelect == null) {
                        throw Util.unexpectedNull("secGridSupportMultiSelect",
                                "secGridSupportMultiSelect", reader)
                    }
                }
                13 -> {
                    selectAllItems = booleanAdapter.fromJson(reader)
                    if (selectAllItems == null) {
                        throw Util.unexpectedNull("selectAllItems", "selectAllItems", reader)
                    }
                }
                14 -> {
                    selectStatus = booleanAdapter.fromJson(reader)
                    if (selectStatus == null) {
                        throw Util.unexpectedNull("selectStatus", "selectStatus", reader)
                    }
                }
                15 -> {
                    styleType = intAdapter.fromJson(reader)
                    if (styleType == null) {
                        throw Util.unexpectedNull("styleType", "styleType", reader)
                    }
                }
                16 -> {
                    tagColor = nullableStringAdapter.fromJson(reader)
                    tagColorSet = true
                }
                17 -> {
                    tagName = nullableStringAdapter.fromJson(reader)
                    tagNameSet = true
                }
                18 -> {
                    thrColumn = intAdapter.fromJson(reader)
                    if (thrColumn == null) {
                        throw Util.unexpectedNull("thrColumn", "thrColumn", reader)
                    }
                }
                19 -> {
                    thrGridSupportMultiSelect = booleanAdapter.fromJson(reader)
                    if (thrGridSupportMultiSelect == null) {
                        throw Util.unexpectedNull("thrGridSupportMultiSelect",
                                "thrGridSupportMultiSelect", reader)
                    }
                }
                20 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                21 -> {
                    unSelectable = nullableBooleanAdapter.fromJson(reader)
                    unSelectableSet = true
                }
            }
        }
        reader.endObject()
        val model: FilterSelectionItemModel
        // When all three constructor keys are present the mask is 0xfffffff8, and the plain
        // constructor receives them directly. Otherwise some default must apply: if only id and
        // subName are present, the mask is 0xfffffffa, and its set bit 1 tells the synthetic
        // constructor to use the default for name.
        if (mask0 == 0xfffffff8.toInt()) {
            model = FilterSelectionItemModel(
                    id = id,
                    name = name,
                    subName = subName
            )
        } else {
            // Looks up the Kotlin default-argument constructor (three Strings, the int bitmask and
            // the marker type) only while nothing is cached yet.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FilterSelectionItemModel> =
                    this.constructorRef ?:
                            FilterSelectionItemModel::class.java.getDeclaredConstructor(String::class.java,
                                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. The mask decides which of the three
            // String arguments are ignored in favour of their defaults.
            model = localConstructor.newInstance(id,
                    name,
                    subName,
                    mask0,
                    null)
        }
        // Properties outside the constructor are assigned after creation. Nullable ones follow
        // their Set flag, so a missing key keeps the model's default while an explicit null
        // replaces it.
        model.content = if (contentSet) content else model.content
        model.exObject = if (exObjectSet) exObject else model.exObject
        // Non-null properties use the elvis fallback. It applies only when the key was absent,
        // because null values were already rejected while reading.
        model.isShowFilterHeaderIcon = isShowFilterHeaderIcon ?: model.isShowFilterHeaderIcon
        model.items = if (itemsSet) items else model.items
        model.level = if (levelSet) level else model.level
        model.parentId = if (parentIdSet) parentId else model.parentId
        model.parentIndex = parentIndex ?: model.parentIndex
        model.parentName = if (parentNameSet) parentName else model.parentName
        model.requestContent = if (requestContentSet) requestContent else model.requestContent
        model.secGridSupportMultiSelect = secGridSupportMultiSelect ?: model.secGridSupportMultiSelect
        model.selectAllItems = selectAllItems ?: model.selectAllItems
        model.selectStatus = selectStatus ?: model.selectStatus
        model.styleType = styleType ?: model.styleType
        model.tagColor = if (tagColorSet) tagColor else model.tagColor
        model.tagName = if (tagNameSet) tagName else model.tagName
        model.thrColumn = thrColumn ?: model.thrColumn
        model.thrGridSupportMultiSelect = thrGridSupportMultiSelect ?: model.thrGridSupportMultiSelect
        model.type = if (typeSet) type else model.type
        model.unSelectable = if (unSelectableSet) unSelectable else model.unSelectable
        return model
    }

    /**
     * Writes every property under its key in a fixed order; nested items go through the list
     * adapter and so are written as full objects.
     */
    override fun toJson(writer: JsonWriter, value_: FilterSelectionItemModel?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(writer, value_),
                this, changeQuickRedirect, false, 53034,
                arrayOf<Class<*>>(JsonWriter::class.java,
                        FilterSelectionItemModel::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }

        // A null model is refused outright rather than written as JSON null; this check runs only
        // after PatchProxy has declined the call.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Null values of nullable properties are passed to the writer as null; whether they appear
        // in the output depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("subName")
        nullableStringAdapter.toJson(writer, value_.subName)

        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)

        writer.name("exObject")
        nullableAnyAdapter.toJson(writer, value_.exObject)

        writer.name("isShowFilterHeaderIcon")
        booleanAdapter.toJson(writer, value_.isShowFilterHeaderIcon)

        writer.name("items")
        nullableMutableListOfFilterSelectionItemModelAdapter.toJson(writer, value_.items)

        writer.name("level")
        nullableStringAdapter.toJson(writer, value_.level)

        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value_.parentId)

        writer.name("parentIndex")
        intAdapter.toJson(writer, value_.parentIndex)

        writer.name("parentName")
        nullableStringAdapter.toJson(writer, value_.parentName)

        writer.name("requestContent")
        nullableStringAdapter.toJson(writer, value_.requestContent)

        writer.name("secGridSupportMultiSelect")
        booleanAdapter.toJson(writer, value_.secGridSupportMultiSelect)

        writer.name("selectAllItems")
        booleanAdapter.toJson(writer, value_.selectAllItems)

        writer.name("selectStatus")
        booleanAdapter.toJson(writer, value_.selectStatus)

        writer.name("styleType")
        intAdapter.toJson(writer, value_.styleType)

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

        writer.name("unSelectable")
        nullableBooleanAdapter.toJson(writer, value_.unSelectable)

        writer.endObject()
    }
}
