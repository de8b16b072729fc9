/*
 * Converts the nested DataBean, which holds the lists "collectedList" and "remindList", to and
 * from JSON with Moshi. The constructor builds the key table and one adapter for lists of strings,
 * and that adapter serves both fields. fromJson and toJson each first ask PatchProxy whether the
 * call is handled elsewhere, and only fall through to the normal code when it is not. Reading
 * keeps a "was set" flag per field, so a missing key and an explicit null end up different.
 */
package com.evtanix.android.component.edb.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EDBOrderAndCollectionListResponseModel_DataBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<EDBOrderAndCollectionListResponseModel.DataBean>() {
    private val options: JsonReader.Options
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?>

    init {
        // The key order fixes the indexes selectName returns: 0 is collectedList and 1 is
        // remindList, and fromJson branches on exactly those numbers.
        options = JsonReader.Options.of("collectedList", "remindList")
        nullableListOfStringAdapter =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "collectedList")
    }

    override fun toString(): String {
        // Hand over to an installed hot patch, if any
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21227, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity is sized to the whole result,
        // "GeneratedJsonAdapter(EDBOrderAndCollectionListResponseModel.DataBean)", so the builder
        // does not need to grow.
        val builder = StringBuilder(69).append("GeneratedJsonAdapter(").append("EDBOrderAndCollectionListResponseModel.DataBean").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): EDBOrderAndCollectionListResponseModel.DataBean {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21228, arrayOf<Class<*>>(JsonReader::class.java), EDBOrderAndCollectionListResponseModel.DataBean::class.java)
        if (result.isSupported) {
            return result.result as EDBOrderAndCollectionListResponseModel.DataBean
        }
        reader.beginObject()
        var collectedListSet = false
        var remindListSet = false
        var collectedList: List<String>? = null
        var remindList: List<String>? = null
        while (reader.hasNext()) {
            // An index of -1 means the key is not in options; its name and value are both skipped,
            // so unknown keys never break parsing.
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else if (index != 0) {
                if (index == 1) {
                    remindList = nullableListOfStringAdapter.fromJson(reader)
                    remindListSet = true
                }
            } else {
                collectedList = nullableListOfStringAdapter.fromJson(reader)
                collectedListSet = true
            }
        }
        reader.endObject()
        val dataBean = EDBOrderAndCollectionListResponseModel.DataBean()
        // A key that was absent leaves whatever DataBean() gives. A present key overwrites even
        // with null, so {"collectedList":null} stores null.
        dataBean.collectedList = if (collectedListSet) collectedList else dataBean.collectedList
        dataBean.remindList = if (remindListSet) remindList else dataBean.remindList
        return dataBean
    }

    override fun toJson(writer: JsonWriter, value_: EDBOrderAndCollectionListResponseModel.DataBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 21229, arrayOf<Class<*>>(JsonWriter::class.java, EDBOrderAndCollectionListResponseModel.DataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only non-null beans are accepted; callers that may pass null must use nullSafe() on this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collectedList")
        nullableListOfStringAdapter.toJson(writer, value_.collectedList)
        writer.name("remindList")
        nullableListOfStringAdapter.toJson(writer, value_.remindList)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
