/*
 * Reads and writes one CategoryBean node with Moshi. Because categoryListBean holds nodes of the
 * same type, decoding recurses through the adapter Moshi resolves for the list elements. fromJson
 * collects values into locals, records which string keys were present, builds a fresh node and
 * replaces only those defaults. The child list must be non-null when present, otherwise the node
 * keeps its empty default. toJson emits all five keys in a fixed order, and each method first
 * defers to PatchProxy when it reports the call as supported.
 */
package com.evtanix.android.component.bondissuer.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.ArrayList

/**
 * Moshi pairs this class with CategoryBean through the Outer_Inner naming its code generation uses
 * for nested classes.
 */
class BondOriginatorIssuerModel_CategoryBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BondOriginatorIssuerModel.CategoryBean>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Indices 0 to 4 match the when branches in fromJson, with 0 for the child list and 1 to 4 for
     * the strings.
     */
    private val options = JsonReader.Options.of("categoryListBean", "checked", "id", "name", "pId")

    /**
     * The parameterized type ArrayList<CategoryBean> makes Moshi decode each element as a
     * CategoryBean, which recurses for nested levels.
     */
    private val arrayListOfCategoryBeanAdapter: JsonAdapter<ArrayList<BondOriginatorIssuerModel.CategoryBean>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, BondOriginatorIssuerModel.CategoryBean::class.java), emptySet(), "categoryListBean")

    /**
     * Despite the checked label, this one adapter also serves id, name and pId.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "checked")

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 19708, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 60 is the exact output length: 21 characters for GeneratedJsonAdapter(, 38 for the
        // qualified class name and 1 for the closing parenthesis.
        return StringBuilder(60).apply {
            append("GeneratedJsonAdapter(")
            append("BondOriginatorIssuerModel.CategoryBean")
            append(')')
        }.toString()
    }

    @Suppress("VARIABLE_WITH_REDUNDANT_INITIALIZER")
    override fun fromJson(reader: JsonReader): BondOriginatorIssuerModel.CategoryBean {
        // A supported patch result replaces the whole decode.
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 19709, arrayOf<Class<*>>(JsonReader::class.java), BondOriginatorIssuerModel.CategoryBean::class.java)
        if (patch.isSupported) {
            return patch.result as BondOriginatorIssuerModel.CategoryBean
        }

        // Only the four string fields get isSet flags, since the list may never be null.
        var categoryListBean: ArrayList<BondOriginatorIssuerModel.CategoryBean>? = null
        var checked: String? = null
        var id: String? = null
        var name: String? = null
        var pId: String? = null
        var checked_isSet = false
        var id_isSet = false
        var name_isSet = false
        var pId_isSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so the reader stays in step with
                    // the object.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categoryListBean = arrayListOfCategoryBeanAdapter.fromJson(reader)
                    // An explicit null list throws, so {"categoryListBean":null} fails while a
                    // missing key is allowed.
                    if (categoryListBean == null) {
                        throw Util.unexpectedNull("categoryListBean", "categoryListBean", reader)
                    }
                }
                1 -> {
                    // A repeated key overwrites the earlier value in this branch and the others
                    // alike.
                    checked = nullableStringAdapter.fromJson(reader)
                    checked_isSet = true
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    id_isSet = true
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_isSet = true
                }
                4 -> {
                    pId = nullableStringAdapter.fromJson(reader)
                    pId_isSet = true
                }
            }
        }
        reader.endObject()

        // A fresh node supplies defaults: an empty child list and null strings.
        val result = BondOriginatorIssuerModel.CategoryBean()
        // This assignment runs through the patched setter even when the key was absent, passing
        // the node's own empty list back in.
        result.categoryListBean = categoryListBean ?: result.categoryListBean
        // With {"checked":null} the flag is set and null is written; with the key absent the
        // default stays.
        result.checked = if (checked_isSet) checked else result.checked
        result.id = if (id_isSet) id else result.id
        result.name = if (name_isSet) name else result.name
        result.pId = if (pId_isSet) pId else result.pId
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BondOriginatorIssuerModel.CategoryBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 19710, arrayOf<Class<*>>(JsonWriter::class.java, BondOriginatorIssuerModel.CategoryBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null input throws; nullSafe() is the route for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The child list is written through the list adapter, so nested nodes serialize
        // recursively, and a deep tree means an equally deep call chain.
        writer.beginObject()
        writer.name("categoryListBean")
        arrayListOfCategoryBeanAdapter.toJson(writer, value_.categoryListBean)
        writer.name("checked")
        nullableStringAdapter.toJson(writer, value_.checked)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("pId")
        nullableStringAdapter.toJson(writer, value_.pId)
        writer.endObject()
    }
}
