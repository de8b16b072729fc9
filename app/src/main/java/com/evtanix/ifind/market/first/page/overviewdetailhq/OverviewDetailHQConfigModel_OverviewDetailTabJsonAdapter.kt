/*
 * Maps JSON objects to and from OverviewDetailHQConfigModel.OverviewDetailTab through Moshi, with
 * one delegate adapter per property type resolved once in the constructor. fromJson matches each
 * key against the options table, parses its value into a local, then copies the locals onto a
 * newly built tab, so missing keys keep the model's own initial values. Nullable properties carry
 * a flag that tells an explicit JSON null from an absent key, while non-nullable ones reject null.
 * Nested items go through an adapter for the same tab type, and toJson writes all 28 properties in
 * a fixed order.
 */
package com.evtanix.ifind.market.first.page.overviewdetailhq

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Takes the Moshi instance only to look up the delegate adapters below; the adapter keeps no other
 * state, so one instance can serve any number of reads and writes.
 */
class OverviewDetailHQConfigModel_OverviewDetailTabJsonAdapter(moshi: Moshi) :
        JsonAdapter<OverviewDetailHQConfigModel.OverviewDetailTab>() {
    /**
     * The position of each name here is the index that selectName returns, and fromJson's when
     * branches depend on it, so inserting or reordering a name shifts every later branch. For
     * example "sortable" sits at index 9 and lands in the isSortable branch; the JSON key differs
     * from the property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("canSortValues", "cbas", "columnWidth", "ctrlId", "fixCountLineType", "fixWidth", "frameId", "headerFixCustomView", "headerFixViewResName", "sortable", "items", "json", "jsonData", "jsonPath", "key", "marketId", "pageCbas", "pageId", "reqHeads", "reqIds", "reqStr", "sortId", "sortOrder", "supportRestore", "template", "templateId", "title", "type")
    private val nullableBooleanArrayAdapter: JsonAdapter<BooleanArray> = moshi.adapter(BooleanArray::class.java, emptySet<Annotation>(), "canSortValues")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "cbas")
    /**
     * Asking for the boxed Integer type gives Moshi's null-safe int adapter, so a JSON null for
     * ctrlId becomes a null Int instead of an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "ctrlId")
    /**
     * Primitive int adapter shared by every non-nullable Int property; it is not null-safe, so a
     * JSON null for any of those keys fails while reading.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "fixCountLineType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet<Annotation>(), "headerFixCustomView")
    /**
     * Resolves an adapter for lists of this same tab type, so each element of items is parsed by
     * these same rules, to any nesting depth.
     */
    private val nullableMutableListOfOverviewDetailTabAdapter: JsonAdapter<List<OverviewDetailHQConfigModel.OverviewDetailTab>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, OverviewDetailHQConfigModel.OverviewDetailTab::class.java), emptySet<Annotation>(), "items")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet<Annotation>(), "reqHeads")
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet<Annotation>(), "reqIds")

    /**
     * The builder capacity of 67 is the exact output length: 21 characters for
     * "GeneratedJsonAdapter(", 45 for the qualified type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(")
        append("OverviewDetailHQConfigModel.OverviewDetailTab")
        append(')')
    }

    /**
     * Reads a single JSON object into a new tab; the reader must be positioned at the start of an
     * object, and the method consumes it through its closing brace.
     */
    override fun fromJson(reader: JsonReader): OverviewDetailHQConfigModel.OverviewDetailTab {
        var canSortValues: BooleanArray? = null
        var cbas: String? = null
        var columnWidth: String? = null
        var ctrlId: Int? = null
        var fixWidth: String? = null
        var fixCountLineType: Int? = null
        var frameId: Int? = null
        var isSortable: Boolean? = null
        var headerFixViewResName: String? = null
        var headerFixCustomView: Boolean? = null
        var items: List<OverviewDetailHQConfigModel.OverviewDetailTab>? = null
        var json: String? = null
        var jsonData: String? = null
        var jsonPath: String? = null
        var key: String? = null
        var marketId: String? = null
        var pageCbas: String? = null
        var pageId: Int? = null
        var reqHeads: List<String>? = null
        var reqIds: List<Int>? = null
        var reqStr: String? = null
        var sortId: Int? = null
        var sortOrder: Int? = null
        var supportRestore: Boolean? = null
        var template: String? = null
        var templateId: Int? = null
        var title: String? = null
        var type: String? = null
        // A flag is set to 1 once its key is seen, because a null local alone cannot tell "key
        // absent" from "key present with null". Non-nullable properties need no flag, since a null
        // for them throws and a null local therefore always means absent.
        var _flag_canSortValues = 0
        var _flag_cbas = 0
        var _flag_columnWidth = 0
        var _flag_ctrlId = 0
        var _flag_fixWidth = 0
        var _flag_headerFixViewResName = 0
        var _flag_items = 0
        var _flag_json = 0
        var _flag_jsonData = 0
        var _flag_jsonPath = 0
        var _flag_key = 0
        var _flag_marketId = 0
        var _flag_pageCbas = 0
        var _flag_reqHeads = 0
        var _flag_reqIds = 0
        var _flag_reqStr = 0
        var _flag_template = 0
        var _flag_title = 0
        var _flag_type = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when it matches none. A key
            // repeated in one object is parsed each time, and the last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, including nested
                    // objects or arrays, so extra fields in the JSON never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    _flag_canSortValues = 1
                    canSortValues = this.nullableBooleanArrayAdapter.fromJson(reader)
                }

                1 -> {
                    _flag_cbas = 1
                    cbas = this.nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    _flag_columnWidth = 1
                    columnWidth = this.nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    _flag_ctrlId = 1
                    ctrlId = this.nullableIntAdapter.fromJson(reader)
                }

                4 -> {
                    fixCountLineType = this.intAdapter.fromJson(reader)
                    // Guards the non-nullable property; the error names both the Kotlin property
                    // and the JSON key, which are the same here.
                    if (fixCountLineType == null) {
                        throw Util.unexpectedNull("fixCountLineType", "fixCountLineType", reader)
                    }
                }
                5 -> {
                    _flag_fixWidth = 1
                    fixWidth = this.nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    frameId = this.intAdapter.fromJson(reader)
                    if (frameId == null) {
                        throw Util.unexpectedNull("frameId", "frameId", reader)
                    }
                }
                7 -> {
                    headerFixCustomView = this.booleanAdapter.fromJson(reader)
                    if (headerFixCustomView == null) {
                        throw Util.unexpectedNull("headerFixCustomView", "headerFixCustomView", reader)
                    }
                }
                8 -> {
                    _flag_headerFixViewResName = 1
                    headerFixViewResName = this.nullableStringAdapter.fromJson(reader)
                }

                9 -> {
                    isSortable = this.booleanAdapter.fromJson(reader)
                    if (isSortable == null) {
                        // The error reports property isSortable against JSON key "sortable",
                        // matching the renamed entry in options.
                        throw Util.unexpectedNull("isSortable", "sortable", reader)
                    }
                }
                10 -> {
                    _flag_items = 1
                    // An explicit JSON null here sets items to null, replacing whatever list the
                    // model starts with.
                    items = this.nullableMutableListOfOverviewDetailTabAdapter.fromJson(reader)
                }

                11 -> {
                    _flag_json = 1
                    json = this.nullableStringAdapter.fromJson(reader)
                }

                12 -> {
                    _flag_jsonData = 1
                    jsonData = this.nullableStringAdapter.fromJson(reader)
                }

                13 -> {
                    _flag_jsonPath = 1
                    jsonPath = this.nullableStringAdapter.fromJson(reader)
                }

                14 -> {
                    _flag_key = 1
                    key = this.nullableStringAdapter.fromJson(reader)
                }

                15 -> {
                    _flag_marketId = 1
                    marketId = this.nullableStringAdapter.fromJson(reader)
                }

                16 -> {
                    _flag_pageCbas = 1
                    pageCbas = this.nullableStringAdapter.fromJson(reader)
                }

                17 -> {
                    pageId = this.intAdapter.fromJson(reader)
                    if (pageId == null) {
                        throw Util.unexpectedNull("pageId", "pageId", reader)
                    }
                }
                18 -> {
                    _flag_reqHeads = 1
                    reqHeads = this.nullableListOfStringAdapter.fromJson(reader)
                }

                19 -> {
                    _flag_reqIds = 1
                    reqIds = this.nullableListOfIntAdapter.fromJson(reader)
                }

                20 -> {
                    _flag_reqStr = 1
                    reqStr = this.nullableStringAdapter.fromJson(reader)
                }

                21 -> {
                    sortId = this.intAdapter.fromJson(reader)
                    if (sortId == null) {
                        throw Util.unexpectedNull("sortId", "sortId", reader)
                    }
                }
                22 -> {
                    sortOrder = this.intAdapter.fromJson(reader)
                    if (sortOrder == null) {
                        throw Util.unexpectedNull("sortOrder", "sortOrder", reader)
                    }
                }
                23 -> {
                    supportRestore = this.booleanAdapter.fromJson(reader)
                    if (supportRestore == null) {
                        throw Util.unexpectedNull("supportRestore", "supportRestore", reader)
                    }
                }
                24 -> {
                    _flag_template = 1
                    template = this.nullableStringAdapter.fromJson(reader)
                }

                25 -> {
                    templateId = this.intAdapter.fromJson(reader)
                    if (templateId == null) {
                        throw Util.unexpectedNull("templateId", "templateId", reader)
                    }
                }
                26 -> {
                    _flag_title = 1
                    title = this.nullableStringAdapter.fromJson(reader)
                }

                27 -> {
                    _flag_type = 1
                    type = this.nullableStringAdapter.fromJson(reader)
                }
            }
        }
        // Fails if the object has unread content, which the loop rules out, and leaves the reader
        // after the closing brace for the caller.
        reader.endObject()
        // Properties absent from the JSON keep the values the model initializes them with.
        val result = OverviewDetailHQConfigModel.OverviewDetailTab()
        // For flagged properties, an absent key keeps the initial value, while a present key
        // always wins, even with null. For example {"cbas": null} sets cbas to null, whereas {}
        // leaves cbas at whatever the constructor set.
        result.canSortValues = if (_flag_canSortValues == 0) result.canSortValues else canSortValues
        result.cbas = if (_flag_cbas == 0) result.cbas else cbas
        result.columnWidth = if (_flag_columnWidth == 0) result.columnWidth else columnWidth
        result.ctrlId = if (_flag_ctrlId == 0) result.ctrlId else ctrlId
        // Non-nullable properties use the elvis fallback: a parsed value replaces the initial one,
        // and a null local can only mean the key was absent.
        result.fixCountLineType = fixCountLineType ?: result.fixCountLineType
        result.fixWidth = if (_flag_fixWidth == 0) result.fixWidth else fixWidth
        result.frameId = frameId ?: result.frameId
        result.headerFixCustomView = headerFixCustomView ?: result.headerFixCustomView
        result.headerFixViewResName = if (_flag_headerFixViewResName == 0) result.headerFixViewResName else headerFixViewResName
        result.isSortable = isSortable ?: result.isSortable
        // The list is assigned as parsed, so the tab holds the list instance the delegate built.
        result.items = if (_flag_items == 0) result.items else items
        result.json = if (_flag_json == 0) result.json else json
        result.jsonData = if (_flag_jsonData == 0) result.jsonData else jsonData
        result.jsonPath = if (_flag_jsonPath == 0) result.jsonPath else jsonPath
        result.key = if (_flag_key == 0) result.key else key
        result.marketId = if (_flag_marketId == 0) result.marketId else marketId
        result.pageCbas = if (_flag_pageCbas == 0) result.pageCbas else pageCbas
        result.pageId = pageId ?: result.pageId
        result.reqHeads = if (_flag_reqHeads == 0) result.reqHeads else reqHeads
        result.reqIds = if (_flag_reqIds == 0) result.reqIds else reqIds
        result.reqStr = if (_flag_reqStr == 0) result.reqStr else reqStr
        result.sortId = sortId ?: result.sortId
        result.sortOrder = sortOrder ?: result.sortOrder
        result.supportRestore = supportRestore ?: result.supportRestore
        result.template = if (_flag_template == 0) result.template else template
        result.templateId = templateId ?: result.templateId
        result.title = if (_flag_title == 0) result.title else title
        result.type = if (_flag_type == 0) result.type else type
        return result
    }

    /**
     * Writes every property unconditionally; a null tab is rejected instead of being written as
     * JSON null, and the message points callers to nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OverviewDetailHQConfigModel.OverviewDetailTab?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canSortValues")
        // Null values go through the nullable adapters as JSON nulls; whether the name and null
        // actually appear in the output depends on the writer's serializeNulls setting.
        this.nullableBooleanArrayAdapter.toJson(writer, value_.canSortValues)
        writer.name("cbas")
        this.nullableStringAdapter.toJson(writer, value_.cbas)
        writer.name("columnWidth")
        this.nullableStringAdapter.toJson(writer, value_.columnWidth)
        writer.name("ctrlId")
        this.nullableIntAdapter.toJson(writer, value_.ctrlId)
        writer.name("fixCountLineType")
        // Int properties are passed to the shared primitive int adapter as boxed values.
        this.intAdapter.toJson(writer, Integer.valueOf(value_.fixCountLineType))
        writer.name("fixWidth")
        this.nullableStringAdapter.toJson(writer, value_.fixWidth)
        writer.name("frameId")
        this.intAdapter.toJson(writer, Integer.valueOf(value_.frameId))
        writer.name("headerFixCustomView")
        this.booleanAdapter.toJson(writer, value_.headerFixCustomView)
        writer.name("headerFixViewResName")
        this.nullableStringAdapter.toJson(writer, value_.headerFixViewResName)
        writer.name("sortable")
        // Written under the JSON key "sortable", so output read back by fromJson lands in
        // isSortable again.
        this.booleanAdapter.toJson(writer, value_.isSortable)
        writer.name("items")
        // Each nested tab is written by this same adapter through the list delegate, so the output
        // mirrors the whole items tree.
        this.nullableMutableListOfOverviewDetailTabAdapter.toJson(writer, value_.items)
        writer.name("json")
        this.nullableStringAdapter.toJson(writer, value_.json)
        writer.name("jsonData")
        this.nullableStringAdapter.toJson(writer, value_.jsonData)
        writer.name("jsonPath")
        this.nullableStringAdapter.toJson(writer, value_.jsonPath)
        writer.name("key")
        this.nullableStringAdapter.toJson(writer, value_.key)
        writer.name("marketId")
        this.nullableStringAdapter.toJson(writer, value_.marketId)
        writer.name("pageCbas")
        this.nullableStringAdapter.toJson(writer, value_.pageCbas)
        writer.name("pageId")
        this.intAdapter.toJson(writer, Integer.valueOf(value_.pageId))
        writer.name("reqHeads")
        this.nullableListOfStringAdapter.toJson(writer, value_.reqHeads)
        writer.name("reqIds")
        this.nullableListOfIntAdapter.toJson(writer, value_.reqIds)
        writer.name("reqStr")
        this.nullableStringAdapter.toJson(writer, value_.reqStr)
        writer.name("sortId")
        this.intAdapter.toJson(writer, Integer.valueOf(value_.sortId))
        writer.name("sortOrder")
        this.intAdapter.toJson(writer, Integer.valueOf(value_.sortOrder))
        writer.name("supportRestore")
        this.booleanAdapter.toJson(writer, value_.supportRestore)
        writer.name("template")
        this.nullableStringAdapter.toJson(writer, value_.template)
        writer.name("templateId")
        this.intAdapter.toJson(writer, Integer.valueOf(value_.templateId))
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
