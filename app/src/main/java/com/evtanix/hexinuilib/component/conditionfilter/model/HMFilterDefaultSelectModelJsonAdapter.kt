/*
 * Reads and writes HMFilterDefaultSelectModel as a JSON object with Moshi, using eight fixed keys.
 * fromJson matches each key against the options table, decodes the value with a per-type delegate
 * adapter, and holds it in a local variable. Only after the whole object is read does it build a
 * default model and overwrite the fields whose keys appeared. toJson writes all eight keys in the
 * same order through the same delegates, so a model written here can be read back by fromJson.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HMFilterDefaultSelectModelJsonAdapter(moshi: Moshi) : JsonAdapter<HMFilterDefaultSelectModel>() {
    /**
     * The position of each name here is the index that selectName returns, and it must match the
     * numbered branches in fromJson (0 is firstSelectedIndex, 7 is selectList); reordering one
     * without the other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "firstSelectedIndex",
            "isSecFilterSelectAll",
            "needRememberDefaultSelect",
            "searchCode",
            "secSelectedIds",
            "secSelectedIndex",
            "selectItemsIndex",
            "selectList"
        )

    /**
     * This one adapter decodes and encodes both firstSelectedIndex and secSelectedIndex; the name
     * passed is only the label given to Moshi.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "firstSelectedIndex"
    )

    /**
     * This adapter is shared by isSecFilterSelectAll and needRememberDefaultSelect.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isSecFilterSelectAll"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "searchCode"
    )

    /**
     * Typed as nullable because secSelectedIds may legitimately be JSON null, unlike the scalar
     * fields.
     */
    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
        moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, String::class.java),
            emptySet(), "secSelectedIds"
        )

    private val nullableArrayListOfIntAdapter: JsonAdapter<ArrayList<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, Int::class.javaObjectType),
            emptySet(), "selectItemsIndex"
        )

    /**
     * The type is built from List, but the result is used as the model's MutableList field.
     */
    private val mutableListOfFilterSelectionItemModelAdapter: JsonAdapter<MutableList<FilterSelectionItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FilterSelectionItemModel::class.java),
            emptySet(), "selectList"
        )

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("HMFilterDefaultSelectModel")
        append(')')
    }

    /**
     * Reading happens first and the model is constructed last, so a key that appears twice simply
     * leaves its last value in the local variable.
     */
    override fun fromJson(reader: JsonReader): HMFilterDefaultSelectModel {
        reader.beginObject()
        var firstSelectedIndex: Int? = null
        var isSecFilterSelectAll: Boolean? = null
        var needRememberDefaultSelect: Boolean? = null
        var searchCode: String? = null
        var secSelectedIds: ArrayList<String>? = null
        // These flags separate "key absent" from "key present with null" for the two nullable
        // lists, since both cases leave the local variable null.
        var secSelectedIdsSet = false
        var secSelectedIndex: Int? = null
        var selectItemsIndex: ArrayList<Int>? = null
        var selectItemsIndexSet = false
        var selectList: MutableList<FilterSelectionItemModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    firstSelectedIndex = intAdapter.fromJson(reader)
                    // A JSON null for a non-nullable field throws the error built by
                    // Util.unexpectedNull rather than keeping the model default.
                    if (firstSelectedIndex == null) {
                        throw Util.unexpectedNull(
                            "firstSelectedIndex",
                            "firstSelectedIndex",
                            reader
                        )
                    }
                }

                1 -> {
                    isSecFilterSelectAll = booleanAdapter.fromJson(reader)
                    if (isSecFilterSelectAll == null) {
                        throw Util.unexpectedNull(
                            "isSecFilterSelectAll",
                            "isSecFilterSelectAll", reader
                        )
                    }
                }

                2 -> {
                    needRememberDefaultSelect = booleanAdapter.fromJson(reader)
                    if (needRememberDefaultSelect == null) {
                        throw Util.unexpectedNull(
                            "needRememberDefaultSelect",
                            "needRememberDefaultSelect", reader
                        )
                    }
                }

                3 -> {
                    searchCode = stringAdapter.fromJson(reader)
                    if (searchCode == null) {
                        throw Util.unexpectedNull(
                            "searchCode",
                            "searchCode",
                            reader
                        )
                    }
                }

                4 -> {
                    // Null is accepted here, and the flag records that the key was seen.
                    secSelectedIds = nullableArrayListOfStringAdapter.fromJson(reader)
                    secSelectedIdsSet = true
                }

                5 -> {
                    secSelectedIndex = intAdapter.fromJson(reader)
                    if (secSelectedIndex == null) {
                        throw Util.unexpectedNull(
                            "secSelectedIndex",
                            "secSelectedIndex",
                            reader
                        )
                    }
                }

                6 -> {
                    selectItemsIndex = nullableArrayListOfIntAdapter.fromJson(reader)
                    selectItemsIndexSet = true
                }

                7 -> {
                    selectList = mutableListOfFilterSelectionItemModelAdapter.fromJson(reader)
                    if (selectList == null) {
                        throw Util.unexpectedNull(
                            "selectList",
                            "selectList",
                            reader
                        )
                    }
                }

                -1 -> {
                    // selectName returned -1, so the name is unknown: both the name and its whole
                    // value, including any nested object or array, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields whose keys were missing keep the defaults of the no-argument constructor; for
        // example, {"searchCode":"a"} changes only searchCode.
        val result = HMFilterDefaultSelectModel()
        result.firstSelectedIndex =
            firstSelectedIndex ?: result.firstSelectedIndex
        result.isSecFilterSelectAll =
            isSecFilterSelectAll ?: result.isSecFilterSelectAll
        result.needRememberDefaultSelect =
            needRememberDefaultSelect
                ?: result.needRememberDefaultSelect
        result.searchCode = searchCode ?: result.searchCode
        // For {"secSelectedIds":null} the flag is true, so the default is replaced by null; when
        // the key is absent, the default list stays.
        result.secSelectedIds = if (secSelectedIdsSet) {
            secSelectedIds
        } else {
            result.secSelectedIds
        }
        result.secSelectedIndex = secSelectedIndex ?: result.secSelectedIndex
        result.selectItemsIndex = if (selectItemsIndexSet) {
            selectItemsIndex
        } else {
            result.selectItemsIndex
        }
        result.selectList = selectList ?: result.selectList
        return result
    }

    override fun toJson(writer: JsonWriter, value_: HMFilterDefaultSelectModel?) {
        // This adapter rejects a null model; writing null requires the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in the order of the options table, and the lists go through
        // their nullable adapters.
        writer.beginObject()
        writer.name("firstSelectedIndex")
        intAdapter.toJson(writer, value_.firstSelectedIndex)
        writer.name("isSecFilterSelectAll")
        booleanAdapter.toJson(writer, value_.isSecFilterSelectAll)
        writer.name("needRememberDefaultSelect")
        booleanAdapter.toJson(writer, value_.needRememberDefaultSelect)
        writer.name("searchCode")
        stringAdapter.toJson(writer, value_.searchCode)
        writer.name("secSelectedIds")
        nullableArrayListOfStringAdapter.toJson(writer, value_.secSelectedIds)
        writer.name("secSelectedIndex")
        intAdapter.toJson(writer, value_.secSelectedIndex)
        writer.name("selectItemsIndex")
        nullableArrayListOfIntAdapter.toJson(writer, value_.selectItemsIndex)
        writer.name("selectList")
        mutableListOfFilterSelectionItemModelAdapter.toJson(writer, value_.selectList)
        writer.endObject()
    }
}
