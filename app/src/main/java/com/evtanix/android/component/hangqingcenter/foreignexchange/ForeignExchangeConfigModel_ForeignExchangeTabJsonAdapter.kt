/*
 * Converts a ForeignExchangeTab to and from a JSON object with Moshi, using the seventeen key
 * names held in options. fromJson walks the object key by key. It reads each known value with a
 * typed adapter obtained from the Moshi instance at construction and skips unknown keys. It then
 * copies what it read onto a newly constructed tab. Nested tabs under items, and the AuthControl
 * under authMap, are handled by adapters from the same Moshi instance, so tab and AuthControl data
 * can nest inside each other. toJson writes the same keys back in the same order.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ForeignExchangeConfigModel_ForeignExchangeTabJsonAdapter(moshi: Moshi) : JsonAdapter<ForeignExchangeConfigModel.ForeignExchangeTab>() {
    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class; it is a public field and stays null
         * unless something assigns it.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The position of each name is what selectName returns, and the when branches in fromJson are
     * numbered to match, so inserting or reordering a name shifts every branch after it; note that
     * the key sortable fills the property isSortable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authMap", "cbas", "columnNum",
        "frameId", "sortable", "items", "jsonData", "jsonPath", "key", "pageId", "reqHeads", "reqIds",
        "reqStr", "template", "templateId", "title", "type")

    /**
     * Each adapter is resolved once per instance; the last argument is only the property name
     * Moshi reports in its messages.
     */
    private val nullableAuthControlAdapter: JsonAdapter<ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl?> =
        moshi.adapter(ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl::class.javaObjectType,
        emptySet(), "authMap")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType,
        emptySet(), "cbas")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "columnNum")

    /**
     * Built from the primitive int type and shared by the non-null fields frameId, pageId and
     * templateId, while nullableIntAdapter serves only columnNum.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "frameId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "isSortable")

    /**
     * Declared over MutableList but held as List; each element is decoded by Moshi's adapter for
     * ForeignExchangeTab.
     */
    private val nullableMutableListOfForeignExchangeTabAdapter: JsonAdapter<List<ForeignExchangeConfigModel.ForeignExchangeTab>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, ForeignExchangeConfigModel.ForeignExchangeTab::class.java),
        emptySet(), "items")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "reqHeads")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "reqIds")

    override fun toString(): String {
        // When PatchProxy reports the call as supported, its result is returned and the
        // description below is never built.
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 24958, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) return patch.result as String
        return StringBuilder(67).append("GeneratedJsonAdapter(").append("ForeignExchangeConfigModel.ForeignExchangeTab").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ForeignExchangeConfigModel.ForeignExchangeTab {
        val patch = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 24959, arrayOf<Class<*>>(JsonReader::class.java), ForeignExchangeConfigModel.ForeignExchangeTab::class.java)
        if (patch.isSupported) return patch.result as ForeignExchangeConfigModel.ForeignExchangeTab
        // The reader must be positioned at a JSON object; beginObject throws otherwise, and
        // endObject after the loop must pair with it once every name is consumed.
        reader.beginObject()
        // The *Set flags tell an absent key apart from an explicit null value.
        var authMap: ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl? = null
        var authMapSet = 0
        var cbas: String? = null
        var cbasSet = 0
        var columnNum: Int? = null
        var columnNumSet = 0
        // Non-null properties carry no Set flag, because a null local can only mean the key never
        // appeared.
        var frameId: Int? = null
        var isSortable: Boolean? = null
        var items: List<ForeignExchangeConfigModel.ForeignExchangeTab>? = null
        var itemsSet = 0
        var jsonData: String? = null
        var jsonDataSet = 0
        var jsonPath: String? = null
        var jsonPathSet = 0
        var key: String? = null
        var keySet = 0
        var pageId: Int? = null
        var reqHeads: List<String>? = null
        var reqHeadsSet = 0
        var reqIds: List<Int>? = null
        var reqIdsSet = 0
        var reqStr: String? = null
        var reqStrSet = 0
        var template: String? = null
        var templateSet = 0
        var templateId: Int? = null
        var title: String? = null
        var titleSet = 0
        var type: String? = null
        var typeSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped whole: skipName moves past the name and skipValue
                    // past its entire value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is stored as null and still marks the key as present,
                    // so it will overwrite the constructor default when the tab is built.
                    authMap = nullableAuthControlAdapter.fromJson(reader)
                    authMapSet = 1
                }
                1 -> {
                    cbas = nullableStringAdapter.fromJson(reader)
                    cbasSet = 1
                }
                2 -> {
                    columnNum = nullableIntAdapter.fromJson(reader)
                    columnNumSet = 1
                }
                3 -> {
                    frameId = intAdapter.fromJson(reader)
                    if (frameId == null) {
                        // Util.unexpectedNull builds a JsonDataException that names both the
                        // property and the JSON key, as with isSortable and sortable in the next
                        // branch.
                        throw Util.unexpectedNull("frameId", "frameId", reader)
                    }
                }
                4 -> {
                    isSortable = booleanAdapter.fromJson(reader)
                    if (isSortable == null) {
                        throw Util.unexpectedNull("isSortable", "sortable", reader)
                    }
                }
                5 -> {
                    // A nested tab list re-enters tab parsing one level down for each element, and
                    // each element may itself carry items or authMap.
                    items = nullableMutableListOfForeignExchangeTabAdapter.fromJson(reader)
                    itemsSet = 1
                }
                6 -> {
                    jsonData = nullableStringAdapter.fromJson(reader)
                    jsonDataSet = 1
                }
                7 -> {
                    jsonPath = nullableStringAdapter.fromJson(reader)
                    jsonPathSet = 1
                }
                8 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    keySet = 1
                }
                9 -> {
                    pageId = intAdapter.fromJson(reader)
                    if (pageId == null) {
                        throw Util.unexpectedNull("pageId", "pageId", reader)
                    }
                }
                10 -> {
                    reqHeads = nullableListOfStringAdapter.fromJson(reader)
                    reqHeadsSet = 1
                }
                11 -> {
                    reqIds = nullableListOfIntAdapter.fromJson(reader)
                    reqIdsSet = 1
                }
                12 -> {
                    reqStr = nullableStringAdapter.fromJson(reader)
                    reqStrSet = 1
                }
                13 -> {
                    template = nullableStringAdapter.fromJson(reader)
                    templateSet = 1
                }
                14 -> {
                    templateId = intAdapter.fromJson(reader)
                    if (templateId == null) {
                        throw Util.unexpectedNull("templateId", "templateId", reader)
                    }
                }
                15 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = 1
                }
                16 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = 1
                }
            }
        }
        reader.endObject()
        // Starts from the no-argument constructor's defaults. A nullable field takes the parsed
        // value only if its key appeared, even when that value was null. A non-null field takes it
        // only if a value was read. For example, {"title":null} sets title to null, while {}
        // leaves both title and frameId at their constructor values.
        return ForeignExchangeConfigModel.ForeignExchangeTab().apply {
            this.authMap = if (authMapSet == 1) authMap else this.authMap
            this.cbas = if (cbasSet == 1) cbas else this.cbas
            this.columnNum = if (columnNumSet == 1) columnNum else this.columnNum
            // The elvis form is enough here because a frameId that was read can never be null
            // after the check in the loop.
            this.frameId = frameId ?: this.frameId
            this.isSortable = isSortable ?: this.isSortable
            this.items = if (itemsSet == 1) items else this.items
            this.jsonData = if (jsonDataSet == 1) jsonData else this.jsonData
            this.jsonPath = if (jsonPathSet == 1) jsonPath else this.jsonPath
            this.key = if (keySet == 1) key else this.key
            this.pageId = pageId ?: this.pageId
            this.reqHeads = if (reqHeadsSet == 1) reqHeads else this.reqHeads
            this.reqIds = if (reqIdsSet == 1) reqIds else this.reqIds
            this.reqStr = if (reqStrSet == 1) reqStr else this.reqStr
            this.template = if (templateSet == 1) template else this.template
            this.templateId = templateId ?: this.templateId
            this.title = if (titleSet == 1) title else this.title
            this.type = if (typeSet == 1) type else this.type
        }
    }

    /**
     * Writes every property under its JSON key, including nulls as null values; whether those null
     * entries reach the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ForeignExchangeConfigModel.ForeignExchangeTab?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 24960, arrayOf<Class<*>>(JsonWriter::class.java,
                ForeignExchangeConfigModel.ForeignExchangeTab::class.java), Void.TYPE)
        // A supported PatchProxy call replaces the whole write, leaving the writer untouched.
        if (patch.isSupported) return
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authMap")
        nullableAuthControlAdapter.toJson(writer, value_.authMap)
        writer.name("cbas")
        nullableStringAdapter.toJson(writer, value_.cbas)
        writer.name("columnNum")
        nullableIntAdapter.toJson(writer, value_.columnNum)
        writer.name("frameId")
        intAdapter.toJson(writer, value_.frameId)
        // The property isSortable goes out under sortable, the same key fromJson reads, so a
        // written tab reads back into the same field.
        writer.name("sortable")
        booleanAdapter.toJson(writer, value_.isSortable)
        writer.name("items")
        // Each nested tab is written through Moshi's tab adapter and so emits its own full key
        // set.
        nullableMutableListOfForeignExchangeTabAdapter.toJson(writer, value_.items)
        writer.name("jsonData")
        nullableStringAdapter.toJson(writer, value_.jsonData)
        writer.name("jsonPath")
        nullableStringAdapter.toJson(writer, value_.jsonPath)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("pageId")
        intAdapter.toJson(writer, value_.pageId)
        writer.name("reqHeads")
        nullableListOfStringAdapter.toJson(writer, value_.reqHeads)
        writer.name("reqIds")
        nullableListOfIntAdapter.toJson(writer, value_.reqIds)
        writer.name("reqStr")
        nullableStringAdapter.toJson(writer, value_.reqStr)
        writer.name("template")
        nullableStringAdapter.toJson(writer, value_.template)
        writer.name("templateId")
        intAdapter.toJson(writer, value_.templateId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
