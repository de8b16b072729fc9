/*
 * Converts FilterConfigModel to and from JSON objects with Moshi, using a fixed table of 34 key
 * names and one delegate adapter per value type. fromJson loads each recognised key into a local
 * variable. It then builds a default FilterConfigModel and overwrites only the properties the
 * input supplied. toJson writes every property back under the same keys and in the same order.
 * Each of the three overridden methods first offers the call to PatchProxy through the shared
 * changeQuickRedirect field, and runs its own body only when that proxy does not report the call
 * as supported.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Holds no state per call, only the name table and the delegate adapters resolved once from the
 * Moshi instance passed in, so one adapter instance can be reused for many reads and writes.
 */
class FilterConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterConfigModel>() {

    /**
     * The position of each name here is the index that selectName returns, and fromJson's when
     * branches 0 to 33 depend on that exact order. For example, "column" is index 5 and "type" is
     * index 33. Inserting or reordering a name without renumbering those branches would route
     * values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allList",
            "allSelectedName",
            "cbas",
            "cbasId",
            "cbasPrefix",
            "column",
            "configMap",
            "defSpreadHeight",
            "defaultSelectIndex",
            "ext",
            "filterHeaderType",
            "filterIconName",
            "frontName",
            "id",
            "initEmptyFilters",
            "isFilterHeaderShowSelectedItemName",
            "isGenerateCondition",
            "isMustSelect",
            "isSubFilterItem",
            "isUseUnCommitCondition",
            "itemsHaveSameId",
            "level",
            "name",
            "parentIndex",
            "position",
            "requestKey",
            "searchUrl",
            "selectList",
            "showFromBottom",
            "subFilterConfigModel",
            "subSupportMultiSelect",
            "supportMultiSelect",
            "tip",
            "type")

    /**
     * Both allList and selectList are read and written through this adapter. The "allList"
     * argument is only the field name Moshi reports if it cannot find an adapter for the type.
     */
    private val mutableListOfFilterSelectionItemModelAdapter:
            JsonAdapter<MutableList<FilterSelectionItemModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            FilterSelectionItemModel::class.java), emptySet(), "allList")

    /**
     * Shared by all 15 String keys. Because it is declared nullable, a JSON null comes back as
     * null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "allSelectedName")

    /**
     * Used for column, defaultSelectIndex, filterHeaderType and parentIndex. A null result from it
     * is turned into an error by fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "column")

    /**
     * Reads configMap as a String-keyed map with untyped values. Any value Moshi's standard object
     * handling produces, such as strings, numbers, booleans, lists or maps, can appear in it.
     */
    private val mutableMapOfStringAnyAdapter: JsonAdapter<MutableMap<String, Any>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            Any::class.java), emptySet(), "configMap")

    /**
     * Boxed Int so that defSpreadHeight alone among the integer keys can accept an explicit JSON
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "defSpreadHeight")

    /**
     * The ext value is read as whatever untyped structure Moshi produces for it, and null is
     * allowed.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "ext")

    /**
     * Used for all eleven Boolean keys. Each of those keys rejects a null result in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "initEmptyFilters")

    /**
     * Nested configurations in subFilterConfigModel are handled by whichever adapter this Moshi
     * instance resolves for FilterConfigModel.
     */
    private val mutableListOfFilterConfigModelAdapter:
            JsonAdapter<MutableList<FilterConfigModel>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            FilterConfigModel::class.java), emptySet(), "subFilterConfigModel")

    override fun toString(): String {
        // When the proxy reports the call as supported, its result is returned as this adapter's
        // description. Otherwise the fixed label below is used.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53011,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        } else {
            return "GeneratedJsonAdapter(FilterConfigModel)"
        }
    }

    override fun fromJson(reader: JsonReader): FilterConfigModel {
        // When the proxy reports the call as supported, its result is the parsed model and the
        // reader is not touched here at all.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 53012,
                arrayOf<Class<*>>(JsonReader::class.java), FilterConfigModel::class.java)
        if (result.isSupported) {
            return result.result as FilterConfigModel
        } else {
            // Expects the next token to be a JSON object; any other token makes the reader throw
            // before any property is read.
            reader.beginObject()
            // Each local starts as null, meaning the key was not seen. For non-null properties,
            // null here is also what later tells the builder to keep the model's default.
            var allList: MutableList<FilterSelectionItemModel>? = null
            var allSelectedName: String? = null
            // The _set flags exist only for nullable properties, where null alone cannot tell "key
            // absent" apart from "key present with null". For example, {"tip": null} sets tip_set,
            // so tip becomes null, while {} leaves tip at the model's default.
            var allSelectedName_set = false
            var cbas: String? = null
            var cbas_set = false
            var cbasId: String? = null
            var cbasId_set = false
            var cbasPrefix: String? = null
            var cbasPrefix_set = false
            // Integer and Boolean locals need no _set flag, because a null value is rejected while
            // reading, so null here can only mean the key was absent.
            var column: Int? = null
            var configMap: MutableMap<String, Any>? = null
            var defSpreadHeight: Int? = null
            var defSpreadHeight_set = false
            var defaultSelectIndex: Int? = null
            var ext: Any? = null
            var ext_set = false
            var filterHeaderType: Int? = null
            var filterIconName: String? = null
            var filterIconName_set = false
            var frontName: String? = null
            var frontName_set = false
            var id: String? = null
            var id_set = false
            var initEmptyFilters: Boolean? = null
            var isFilterHeaderShowSelectedItemName: Boolean? = null
            var isGenerateCondition: Boolean? = null
            var isMustSelect: Boolean? = null
            var isSubFilterItem: Boolean? = null
            var isUseUnCommitCondition: Boolean? = null
            var itemsHaveSameId: Boolean? = null
            var level: String? = null
            var level_set = false
            var name: String? = null
            var name_set = false
            var parentIndex: Int? = null
            var position: String? = null
            var position_set = false
            var requestKey: String? = null
            var requestKey_set = false
            var searchUrl: String? = null
            var searchUrl_set = false
            var selectList: MutableList<FilterSelectionItemModel>? = null
            var showFromBottom: Boolean? = null
            var subFilterConfigModel: MutableList<FilterConfigModel>? = null
            var subSupportMultiSelect: Boolean? = null
            var supportMultiSelect: Boolean? = null
            var tip: String? = null
            var tip_set = false
            var type: String? = null
            var type_set = false
            // Keys may arrive in any order. If a key repeats, the later value overwrites the
            // earlier one, because each branch simply assigns its local again.
            while (reader.hasNext()) {
                // selectName compares the next key against the options table and returns its
                // index, or -1 when no name matches.
                when (reader.selectName(this.options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // Both calls are needed. skipName consumes the key and skipValue consumes
                        // its whole value, nested arrays or objects included, so the loop resumes
                        // at the next key.
                        reader.skipValue()
                    }
                    0 -> {
                        // A present but null allList fails immediately through
                        // Util.unexpectedNull, naming both the property and the JSON key. Only a
                        // missing key falls back to the default.
                        allList =
                                this.mutableListOfFilterSelectionItemModelAdapter.fromJson(reader)
                        if (allList == null) {
                            throw Util.unexpectedNull("allList", "allList", reader)
                        }
                    }
                    1 -> {
                        // A null here is accepted and recorded through the flag, so it will
                        // replace the model's default with null.
                        allSelectedName = this.nullableStringAdapter.fromJson(reader)
                        allSelectedName_set = true
                    }
                    2 -> {
                        cbas = this.nullableStringAdapter.fromJson(reader)
                        cbas_set = true
                    }
                    3 -> {
                        cbasId = this.nullableStringAdapter.fromJson(reader)
                        cbasId_set = true
                    }
                    4 -> {
                        cbasPrefix = this.nullableStringAdapter.fromJson(reader)
                        cbasPrefix_set = true
                    }
                    5 -> {
                        // Non-null integer key: a null result is reported as an error naming
                        // "column", and is never stored as a missing value.
                        column = this.intAdapter.fromJson(reader)
                        if (column == null) {
                            throw Util.unexpectedNull("column", "column", reader)
                        }
                    }
                    6 -> {
                        configMap = this.mutableMapOfStringAnyAdapter.fromJson(reader)
                        if (configMap == null) {
                            throw Util.unexpectedNull("configMap", "configMap", reader)
                        }
                    }
                    7 -> {
                        // Unlike the other integer keys, a null is kept and marked as set, so
                        // defSpreadHeight ends up null rather than at its default.
                        defSpreadHeight = this.nullableIntAdapter.fromJson(reader)
                        defSpreadHeight_set = true
                    }
                    8 -> {
                        defaultSelectIndex = this.intAdapter.fromJson(reader)
                        if (defaultSelectIndex == null) {
                            throw Util.unexpectedNull("defaultSelectIndex", "defaultSelectIndex",
                                    reader)
                        }
                    }
                    9 -> {
                        // ext takes any JSON shape. A JSON null is recorded as an explicit null
                        // through ext_set.
                        ext = this.nullableAnyAdapter.fromJson(reader)
                        ext_set = true
                    }
                    10 -> {
                        filterHeaderType = this.intAdapter.fromJson(reader)
                        if (filterHeaderType == null) {
                            throw Util.unexpectedNull("filterHeaderType", "filterHeaderType",
                                    reader)
                        }
                    }
                    11 -> {
                        filterIconName = this.nullableStringAdapter.fromJson(reader)
                        filterIconName_set = true
                    }
                    12 -> {
                        frontName = this.nullableStringAdapter.fromJson(reader)
                        frontName_set = true
                    }
                    13 -> {
                        id = this.nullableStringAdapter.fromJson(reader)
                        id_set = true
                    }
                    14 -> {
                        initEmptyFilters = this.booleanAdapter.fromJson(reader)
                        if (initEmptyFilters == null) {
                            throw Util.unexpectedNull("initEmptyFilters", "initEmptyFilters", reader)
                        }
                    }
                    15 -> {
                        isFilterHeaderShowSelectedItemName = this.booleanAdapter.fromJson(reader)
                        if (isFilterHeaderShowSelectedItemName == null) {
                            throw Util.unexpectedNull("isFilterHeaderShowSelectedItemName",
                                    "isFilterHeaderShowSelectedItemName", reader)
                        }
                    }
                    16 -> {
                        isGenerateCondition = this.booleanAdapter.fromJson(reader)
                        if (isGenerateCondition == null) {
                            throw Util.unexpectedNull("isGenerateCondition", "isGenerateCondition",
                                    reader)
                        }
                    }
                    17 -> {
                        isMustSelect = this.booleanAdapter.fromJson(reader)
                        if (isMustSelect == null) {
                            throw Util.unexpectedNull("isMustSelect", "isMustSelect", reader)
                        }
                    }
                    18 -> {
                        isSubFilterItem = this.booleanAdapter.fromJson(reader)
                        if (isSubFilterItem == null) {
                            throw Util.unexpectedNull("isSubFilterItem", "isSubFilterItem", reader)
                        }
                    }
                    19 -> {
                        isUseUnCommitCondition = this.booleanAdapter.fromJson(reader)
                        if (isUseUnCommitCondition == null) {
                            throw Util.unexpectedNull("isUseUnCommitCondition",
                                    "isUseUnCommitCondition", reader)
                        }
                    }
                    20 -> {
                        itemsHaveSameId = this.booleanAdapter.fromJson(reader)
                        if (itemsHaveSameId == null) {
                            throw Util.unexpectedNull("itemsHaveSameId", "itemsHaveSameId", reader)
                        }
                    }
                    21 -> {
                        level = this.nullableStringAdapter.fromJson(reader)
                        level_set = true
                    }
                    22 -> {
                        name = this.nullableStringAdapter.fromJson(reader)
                        name_set = true
                    }
                    23 -> {
                        parentIndex = this.intAdapter.fromJson(reader)
                        if (parentIndex == null) {
                            throw Util.unexpectedNull("parentIndex", "parentIndex", reader)
                        }
                    }
                    24 -> {
                        position = this.nullableStringAdapter.fromJson(reader)
                        position_set = true
                    }
                    25 -> {
                        requestKey = this.nullableStringAdapter.fromJson(reader)
                        requestKey_set = true
                    }
                    26 -> {
                        searchUrl = this.nullableStringAdapter.fromJson(reader)
                        searchUrl_set = true
                    }
                    27 -> {
                        // Shares the list adapter with allList and has the same rule: null fails,
                        // and only an absent key keeps the default.
                        selectList =
                                this.mutableListOfFilterSelectionItemModelAdapter.fromJson(reader)
                        if (selectList == null) {
                            throw Util.unexpectedNull("selectList", "selectList", reader)
                        }
                    }
                    28 -> {
                        showFromBottom = this.booleanAdapter.fromJson(reader)
                        if (showFromBottom == null) {
                            throw Util.unexpectedNull("showFromBottom", "showFromBottom", reader)
                        }
                    }
                    29 -> {
                        // Reads a nested list of configurations. A failure inside any element ends
                        // this whole read with the same exception.
                        subFilterConfigModel =
                                this.mutableListOfFilterConfigModelAdapter.fromJson(reader)
                        if (subFilterConfigModel == null) {
                            throw Util.unexpectedNull("subFilterConfigModel",
                                    "subFilterConfigModel", reader)
                        }
                    }
                    30 -> {
                        subSupportMultiSelect = this.booleanAdapter.fromJson(reader)
                        if (subSupportMultiSelect == null) {
                            throw Util.unexpectedNull("subSupportMultiSelect",
                                    "subSupportMultiSelect", reader)
                        }
                    }
                    31 -> {
                        supportMultiSelect = this.booleanAdapter.fromJson(reader)
                        if (supportMultiSelect == null) {
                            throw Util.unexpectedNull("supportMultiSelect", "supportMultiSelect",
                                    reader)
                        }
                    }
                    32 -> {
                        tip = this.nullableStringAdapter.fromJson(reader)
                        tip_set = true
                    }
                    33 -> {
                        type = this.nullableStringAdapter.fromJson(reader)
                        type_set = true
                    }
                }
            }
            // Consumes the closing brace. This must happen before returning so that a caller
            // reading an enclosing array or object can continue after this one.
            reader.endObject()
            // The model is created with its no-argument constructor, so every property the input
            // did not mention keeps the value that constructor gives it.
            return FilterConfigModel().apply {
                // Non-null properties use the elvis form: the parsed value if the key was read,
                // otherwise the property's current default.
                this.allList = allList ?: this.allList
                // Nullable properties use their _set flag instead. For example, with
                // allSelectedName_set true and allSelectedName null, the property becomes null
                // even if its default is non-null.
                this.allSelectedName = if (allSelectedName_set) allSelectedName else
                    this.allSelectedName
                this.cbas = if (cbas_set) cbas else this.cbas
                this.cbasId = if (cbasId_set) cbasId else this.cbasId
                this.cbasPrefix = if (cbasPrefix_set) cbasPrefix else this.cbasPrefix
                // A column of 0 read from JSON is non-null, so it is stored. Only an absent key
                // keeps the default here.
                this.column = column ?: this.column
                this.configMap = configMap ?: this.configMap
                this.defSpreadHeight = if (defSpreadHeight_set) defSpreadHeight else
                    this.defSpreadHeight
                this.defaultSelectIndex = defaultSelectIndex ?: this.defaultSelectIndex
                this.ext = if (ext_set) ext else this.ext
                this.filterHeaderType = filterHeaderType ?: this.filterHeaderType
                this.filterIconName = if (filterIconName_set) filterIconName else
                    this.filterIconName
                this.frontName = if (frontName_set) frontName else this.frontName
                this.id = if (id_set) id else this.id
                this.initEmptyFilters = initEmptyFilters ?: this.initEmptyFilters
                this.isFilterHeaderShowSelectedItemName = isFilterHeaderShowSelectedItemName ?: this.isFilterHeaderShowSelectedItemName
                this.isGenerateCondition = isGenerateCondition ?: this.isGenerateCondition
                this.isMustSelect = isMustSelect ?: this.isMustSelect
                this.isSubFilterItem = isSubFilterItem ?: this.isSubFilterItem
                this.isUseUnCommitCondition = isUseUnCommitCondition ?: this.isUseUnCommitCondition
                this.itemsHaveSameId = itemsHaveSameId ?: this.itemsHaveSameId
                this.level = if (level_set) level else this.level
                this.name = if (name_set) name else this.name
                this.parentIndex = parentIndex ?: this.parentIndex
                this.position = if (position_set) position else this.position
                this.requestKey = if (requestKey_set) requestKey else this.requestKey
                this.searchUrl = if (searchUrl_set) searchUrl else this.searchUrl
                this.selectList = selectList ?: this.selectList
                this.showFromBottom = showFromBottom ?: this.showFromBottom
                this.subFilterConfigModel = subFilterConfigModel ?: this.subFilterConfigModel
                this.subSupportMultiSelect = subSupportMultiSelect ?: this.subSupportMultiSelect
                this.supportMultiSelect = supportMultiSelect ?: this.supportMultiSelect
                this.tip = if (tip_set) tip else this.tip
                this.type = if (type_set) type else this.type
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: FilterConfigModel?) {
        // When the proxy reports the call as supported, nothing is written by this method.
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 53013,
                arrayOf<Class<*>>(JsonWriter::class.java, FilterConfigModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // This adapter accepts only a present model. Writing an absent value is left to a
        // null-safe wrapper, as the message states.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every one of the 34 keys is written, always in the same order as the options table, so
        // output read back by fromJson takes the index-matched branches.
        writer.beginObject()
        writer.name("allList")
        // The list is passed as a new mutable copy made by toMutableList, to match the adapter's
        // MutableList type. The model's own list is not what the adapter receives.
        this.mutableListOfFilterSelectionItemModelAdapter.toJson(writer, value_.allList.toMutableList())
        writer.name("allSelectedName")
        this.nullableStringAdapter.toJson(writer, value_.allSelectedName)
        writer.name("cbas")
        this.nullableStringAdapter.toJson(writer, value_.cbas)
        writer.name("cbasId")
        this.nullableStringAdapter.toJson(writer, value_.cbasId)
        writer.name("cbasPrefix")
        this.nullableStringAdapter.toJson(writer, value_.cbasPrefix)
        writer.name("column")
        this.intAdapter.toJson(writer, value_.column)
        writer.name("configMap")
        // configMap is converted the same way, into a new mutable map, before it reaches the map
        // adapter.
        this.mutableMapOfStringAnyAdapter.toJson(writer, value_.configMap.toMutableMap())
        writer.name("defSpreadHeight")
        // Nullable properties pass through adapters that write JSON null for a null value. Whether
        // such a key then appears in the output depends on the writer's serializeNulls setting.
        this.nullableIntAdapter.toJson(writer, value_.defSpreadHeight)
        writer.name("defaultSelectIndex")
        this.intAdapter.toJson(writer, value_.defaultSelectIndex)
        writer.name("ext")
        this.nullableAnyAdapter.toJson(writer, value_.ext)
        writer.name("filterHeaderType")
        this.intAdapter.toJson(writer, value_.filterHeaderType)
        writer.name("filterIconName")
        this.nullableStringAdapter.toJson(writer, value_.filterIconName)
        writer.name("frontName")
        this.nullableStringAdapter.toJson(writer, value_.frontName)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("initEmptyFilters")
        this.booleanAdapter.toJson(writer, value_.initEmptyFilters)
        writer.name("isFilterHeaderShowSelectedItemName")
        this.booleanAdapter.toJson(writer, value_.isFilterHeaderShowSelectedItemName)
        writer.name("isGenerateCondition")
        this.booleanAdapter.toJson(writer, value_.isGenerateCondition)
        writer.name("isMustSelect")
        this.booleanAdapter.toJson(writer, value_.isMustSelect)
        writer.name("isSubFilterItem")
        this.booleanAdapter.toJson(writer, value_.isSubFilterItem)
        writer.name("isUseUnCommitCondition")
        this.booleanAdapter.toJson(writer, value_.isUseUnCommitCondition)
        writer.name("itemsHaveSameId")
        this.booleanAdapter.toJson(writer, value_.itemsHaveSameId)
        writer.name("level")
        this.nullableStringAdapter.toJson(writer, value_.level)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("parentIndex")
        this.intAdapter.toJson(writer, value_.parentIndex)
        writer.name("position")
        this.nullableStringAdapter.toJson(writer, value_.position)
        writer.name("requestKey")
        this.nullableStringAdapter.toJson(writer, value_.requestKey)
        writer.name("searchUrl")
        this.nullableStringAdapter.toJson(writer, value_.searchUrl)
        writer.name("selectList")
        this.mutableListOfFilterSelectionItemModelAdapter.toJson(writer, value_.selectList.toMutableList())
        writer.name("showFromBottom")
        this.booleanAdapter.toJson(writer, value_.showFromBottom)
        writer.name("subFilterConfigModel")
        // Each nested configuration is written by the adapter resolved for FilterConfigModel, so
        // deep nesting recurses through those writes.
        this.mutableListOfFilterConfigModelAdapter.toJson(writer, value_.subFilterConfigModel.toMutableList())
        writer.name("subSupportMultiSelect")
        this.booleanAdapter.toJson(writer, value_.subSupportMultiSelect)
        writer.name("supportMultiSelect")
        this.booleanAdapter.toJson(writer, value_.supportMultiSelect)
        writer.name("tip")
        this.nullableStringAdapter.toJson(writer, value_.tip)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        // Closes the object opened at the start. It must pair with beginObject or the writer's
        // nesting becomes unbalanced.
        writer.endObject()
    }

    companion object {
        /**
         * Exposed as a static field and shared by every instance of this adapter. All three
         * overridden methods pass it to PatchProxy before running their own bodies.
         */
        @kotlin.jvm.JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
