/*
 * Reads and writes CBondTableDataModel for Moshi. fromJson walks the object once, matches each
 * name against a fixed options table and decodes the value with one of three child adapters built
 * from the supplied Moshi. It then copies only the keys it saw into a new model, while toJson
 * writes all six keys in a fixed order. Each method first offers itself to Robust's PatchProxy
 * with this class's static changeQuickRedirect.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.ArrayList
import java.util.HashMap

class CBondTableDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CBondTableDataModel>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches 0 to 5
     * in fromJson must follow this exact order; for example, "sortIds" is index 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("headerTitles", "listClick", "sortIds", "subHeaderTitles", "subValueKey",
            "valueKey")

    /**
     * One adapter serves headerTitles, sortIds, subValueKey and valueKey because they share a
     * type; the name argument only labels the property in Moshi's error messages.
     */
    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "headerTitles")

    private val nullableListClickModelAdapter: JsonAdapter<ListClickModel?> =
        moshi.adapter(ListClickModel::class.java, emptySet(), "listClick")

    private val nullableHashMapOfStringArrayListOfStringAdapter: JsonAdapter<HashMap<String, ArrayList<String>>?> =
        moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java,
            Types.newParameterizedType(ArrayList::class.java, String::class.java)), emptySet(), "subHeaderTitles")

    override fun toString(): String {
        // If a Robust patch is installed for this method, isSupported is true and the patch's
        // result is returned instead of running the body below.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this,
            changeQuickRedirect, false, 20068, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
        // class name and 1 for the closing parenthesis.
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(")
            append("CBondTableDataModel")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): CBondTableDataModel {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false,
            20069, arrayOf<Class<*>>(JsonReader::class.java), CBondTableDataModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CBondTableDataModel
        }
        reader.beginObject()
        // Each Set flag records that its key appeared, which separates an explicit JSON null from
        // a missing key.
        var headerTitles: ArrayList<String>? = null
        var headerTitlesSet: Boolean = false
        var listClick: ListClickModel? = null
        var listClickSet: Boolean = false
        var sortIds: ArrayList<String>? = null
        var sortIdsSet: Boolean = false
        var subHeaderTitles: HashMap<String, ArrayList<String>>? = null
        var subHeaderTitlesSet: Boolean = false
        var subValueKey: ArrayList<String>? = null
        var subValueKeySet: Boolean = false
        var valueKey: ArrayList<String>? = null
        var valueKeySet: Boolean = false
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the JSON do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value overwrites the earlier one.
                    headerTitles = this.nullableArrayListOfStringAdapter.fromJson(reader)
                    headerTitlesSet = true
                }
                1 -> {
                    listClick = this.nullableListClickModelAdapter.fromJson(reader)
                    listClickSet = true
                }
                2 -> {
                    sortIds = this.nullableArrayListOfStringAdapter.fromJson(reader)
                    sortIdsSet = true
                }
                3 -> {
                    subHeaderTitles = this.nullableHashMapOfStringArrayListOfStringAdapter.fromJson(reader)
                    subHeaderTitlesSet = true
                }
                4 -> {
                    subValueKey = this.nullableArrayListOfStringAdapter.fromJson(reader)
                    subValueKeySet = true
                }
                5 -> {
                    valueKey = this.nullableArrayListOfStringAdapter.fromJson(reader)
                    valueKeySet = true
                }
            }
        }
        reader.endObject()
        val result: CBondTableDataModel = CBondTableDataModel()
        // A missing key keeps the constructor's default, which is null today, and an explicit JSON
        // null also yields null; the flag matters only if a default changes.
        result.headerTitles = if (headerTitlesSet) headerTitles else result.headerTitles
        result.listClick = if (listClickSet) listClick else result.listClick
        result.sortIds = if (sortIdsSet) sortIds else result.sortIds
        result.subHeaderTitles = if (subHeaderTitlesSet) subHeaderTitles else result.subHeaderTitles
        result.subValueKey = if (subValueKeySet) subValueKey else result.subValueKey
        result.valueKey = if (valueKeySet) valueKey else result.valueKey
        return result
    }

    override fun toJson(writer: JsonWriter, value_: CBondTableDataModel?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
            changeQuickRedirect, false, 20070, arrayOf<Class<*>>(JsonWriter::class.java,
                CBondTableDataModel::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // Writing a null model directly throws, so callers that may pass null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written in a fixed order, and a null field is handed to its child
        // adapter; whether that field appears as null or is dropped follows the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("headerTitles")
        this.nullableArrayListOfStringAdapter.toJson(writer, value_.headerTitles)
        writer.name("listClick")
        this.nullableListClickModelAdapter.toJson(writer, value_.listClick)
        writer.name("sortIds")
        this.nullableArrayListOfStringAdapter.toJson(writer, value_.sortIds)
        writer.name("subHeaderTitles")
        this.nullableHashMapOfStringArrayListOfStringAdapter.toJson(writer, value_.subHeaderTitles)
        writer.name("subValueKey")
        this.nullableArrayListOfStringAdapter.toJson(writer, value_.subValueKey)
        writer.name("valueKey")
        this.nullableArrayListOfStringAdapter.toJson(writer, value_.valueKey)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
