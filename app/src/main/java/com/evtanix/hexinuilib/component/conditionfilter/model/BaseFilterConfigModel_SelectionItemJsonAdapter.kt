/*
 * A Moshi JsonAdapter that reads and writes BaseFilterConfigModel.SelectionItem as a JSON object
 * with ten named fields. The field types are handled by adapters obtained once from the Moshi
 * instance; for example, one String adapter serves all four string fields and the list adapter
 * covers nested "items". Each public method first calls PatchProxy with the shared
 * changeQuickRedirect, and if the result is supported, that result replaces the method body.
 * fromJson builds the item from its four strings, then overwrites the other properties only when
 * their keys appeared; toJson always writes all ten names in a fixed order.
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
import java.util.Objects

class BaseFilterConfigModel_SelectionItemJsonAdapter(moshi: Moshi) : JsonAdapter<BaseFilterConfigModel.SelectionItem>() {

    /**
     * The position of each name here is the index that selectName returns, so it must stay in step
     * with the when branches 0 to 9 in fromJson; reordering one without the other sends values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "subName", "type", "exObject", "items", "secGridSupportMultiSelect",
        "styleType", "thrColumn", "thrGridSupportMultiSelect")

    /**
     * The third argument labels the field in Moshi's error messages; the same adapter is reused
     * for name, subName and type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "exObject")

    private val nullableMutableListOfSelectionItemAdapter: JsonAdapter<kotlin.collections.MutableList<BaseFilterConfigModel.SelectionItem>?> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, BaseFilterConfigModel.SelectionItem::class.java), emptySet(), "items")

    /**
     * Booleans and ints use non-null adapter types, so a JSON null read through them comes back as
     * null, and fromJson rejects that value.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "secGridSupportMultiSelect")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "styleType")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 52989, arrayOfNulls<Class<*>?>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return StringBuilder(57).apply {
            append("GeneratedJsonAdapter(")
            append("BaseFilterConfigModel.SelectionItem")
            append(')')
        }.toString()
    }

    /**
     * Walks the object's keys in any order, keeping each value in a local variable, and builds the
     * item only after endObject.
     */
    override fun fromJson(reader: JsonReader): BaseFilterConfigModel.SelectionItem {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 52990, arrayOf(JsonReader::class.java), BaseFilterConfigModel.SelectionItem::class.java)
        if (result.isSupported) {
            return result.result as BaseFilterConfigModel.SelectionItem
        }
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var subName: String? = null
        var type: String? = null
        var exObject: Any? = null
        // exObject and items may legitimately be null, so these flags separate an explicit
        // "exObject": null, which overwrites the default with null, from a missing key, which
        // keeps the default.
        var exObjectSet: Boolean = false
        var items: kotlin.collections.MutableList<BaseFilterConfigModel.SelectionItem>? = null
        var itemsSet: Boolean = false
        // The primitive fields are held as nullable locals where null only means "not seen",
        // because an explicit JSON null for them is rejected in branches 6 to 9.
        var secGridSupportMultiSelect: Boolean? = null
        var styleType: Int? = null
        var thrColumn: Int? = null
        var thrGridSupportMultiSelect: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys lose both name and value, so extra server fields are ignored
                    // rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> subName = nullableStringAdapter.fromJson(reader)
                3 -> type = nullableStringAdapter.fromJson(reader)
                4 -> {
                    exObject = nullableAnyAdapter.fromJson(reader)
                    exObjectSet = true
                }
                5 -> {
                    items = nullableMutableListOfSelectionItemAdapter.fromJson(reader)
                    itemsSet = true
                }
                // For example, {"styleType": null} throws the exception built by
                // Util.unexpectedNull, naming the field and the reader's path.
                6 -> secGridSupportMultiSelect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secGridSupportMultiSelect", "secGridSupportMultiSelect", reader)
                7 -> styleType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("styleType", "styleType", reader)
                8 -> thrColumn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thrColumn", "thrColumn", reader)
                9 -> thrGridSupportMultiSelect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thrGridSupportMultiSelect", "thrGridSupportMultiSelect", reader)
            }
        }
        reader.endObject()
        // For example, {"id":"a","styleType":2} yields id "a", styleType 2, and thrColumn and both
        // booleans left at whatever the constructor set.
        return BaseFilterConfigModel.SelectionItem(id, name, subName, type).apply {
            this.exObject = if (exObjectSet) exObject else this.exObject
            this.items = if (itemsSet) items else this.items
            this.secGridSupportMultiSelect = secGridSupportMultiSelect ?: this.secGridSupportMultiSelect
            this.styleType = styleType ?: this.styleType
            this.thrColumn = thrColumn ?: this.thrColumn
            this.thrGridSupportMultiSelect = thrGridSupportMultiSelect ?: this.thrGridSupportMultiSelect
        }
    }

    override fun toJson(writer: JsonWriter, value_: BaseFilterConfigModel.SelectionItem?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 52991, arrayOf(JsonWriter::class.java, BaseFilterConfigModel.SelectionItem::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null item is rejected here instead of writing JSON null; callers wanting null output
        // must use the adapter's nullSafe() form.
        val value = Objects.requireNonNull<BaseFilterConfigModel.SelectionItem>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Names are written in the same order as options, and nullable values go through their
        // adapters even when null.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("subName")
        nullableStringAdapter.toJson(writer, value.subName)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("exObject")
        nullableAnyAdapter.toJson(writer, value.exObject)
        writer.name("items")
        nullableMutableListOfSelectionItemAdapter.toJson(writer, value.items)
        writer.name("secGridSupportMultiSelect")
        booleanAdapter.toJson(writer, value.secGridSupportMultiSelect)
        writer.name("styleType")
        intAdapter.toJson(writer, value.styleType)
        writer.name("thrColumn")
        intAdapter.toJson(writer, value.thrColumn)
        writer.name("thrGridSupportMultiSelect")
        booleanAdapter.toJson(writer, value.thrGridSupportMultiSelect)
        writer.endObject()
    }

    /**
     * A single static slot shared by every instance and consulted by each proxied method above.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
