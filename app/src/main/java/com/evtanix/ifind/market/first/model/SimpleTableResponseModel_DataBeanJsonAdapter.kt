/*
 * Reads and writes SimpleTableResponseModel.DataBean as a JSON object with Moshi streaming calls.
 * fromJson matches each key against a fixed Options list and decodes known keys with nullable
 * adapters built once from the Moshi instance. It skips unknown keys, then copies only the keys
 * that appeared onto a fresh DataBean. toJson writes all four keys in a fixed order, nulls
 * included. Each method first hands its arguments to PatchProxy and returns the proxy's result
 * when the proxy reports the call as supported, skipping its own body.
 */
package com.evtanix.ifind.market.first.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SimpleTableResponseModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleTableResponseModel.DataBean>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson: 0 currentPage, 1 data, 2 pageSize, 3 totalPage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currentPage", "data", "pageSize", "totalPage")
    /**
     * One adapter serves all three integer fields; it is looked up by the boxed Integer type so
     * that a JSON null reads as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "currentPage")
    private val nullableSimpleTableCellDataModelAdapter: JsonAdapter<SimpleTableCellDataModel?> = moshi.adapter(SimpleTableCellDataModel::class.java, emptySet(), "data")

    override fun toString(): String {
        val argClasses = emptyArray<Class<*>?>()
        val paramArgs = emptyArray<Any?>()
        val patchResult: PatchProxyResult = PatchProxy.proxy(paramArgs, this, changeQuickRedirect, false, 80977, argClasses, String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        return "GeneratedJsonAdapter(SimpleTableResponseModel.DataBean)"
    }

    override fun fromJson(reader: JsonReader): SimpleTableResponseModel.DataBean {
        val argClasses = arrayOf<Class<*>>(JsonReader::class.java)
        val paramArgs = arrayOfNulls<Any?>(1)
        paramArgs[0] = reader
        val patchResult: PatchProxyResult = PatchProxy.proxy(paramArgs, this, changeQuickRedirect, false, 80978, argClasses, SimpleTableResponseModel.DataBean::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as SimpleTableResponseModel.DataBean
        }
        reader.beginObject()
        var currentPageValue: Int? = null
        var dataValue: SimpleTableCellDataModel? = null
        var pageSizeValue: Int? = null
        var totalPageValue: Int? = null
        // The Set flags tell an absent key from one sent as explicit null; only a key that was
        // present overwrites the DataBean's initial value.
        var currentPageValueSet = false
        var dataValueSet = false
        var pageSizeValueSet = false
        var totalPageValueSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentPageValue = nullableIntAdapter.fromJson(reader)
                    currentPageValueSet = true
                }
                1 -> {
                    dataValue = nullableSimpleTableCellDataModelAdapter.fromJson(reader)
                    dataValueSet = true
                }
                2 -> {
                    pageSizeValue = nullableIntAdapter.fromJson(reader)
                    pageSizeValueSet = true
                }
                3 -> {
                    totalPageValue = nullableIntAdapter.fromJson(reader)
                    totalPageValueSet = true
                }
            }
        }
        reader.endObject()
        val result = SimpleTableResponseModel.DataBean()
        // Example: input {"currentPage":2,"data":null} gives currentPage 2 and data null, and
        // leaves pageSize and totalPage at their initial null; if a key is repeated, the last
        // value read wins.
        result.currentPage = if (currentPageValueSet) currentPageValue else result.currentPage
        result.data = if (dataValueSet) dataValue else result.data
        result.pageSize = if (pageSizeValueSet) pageSizeValue else result.pageSize
        result.totalPage = if (totalPageValueSet) totalPageValue else result.totalPage
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SimpleTableResponseModel.DataBean?) {
        val argClasses = arrayOf<Class<*>>(JsonWriter::class.java, SimpleTableResponseModel.DataBean::class.java)
        val paramArgs = arrayOf<Any?>(writer, value_)
        if (PatchProxy.proxy(paramArgs, this, changeQuickRedirect, false, 80979, argClasses, Void.TYPE).isSupported) {
            return
        }
        // A null DataBean cannot be written here; callers must wrap the adapter with nullSafe(),
        // or this throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentPage")
        nullableIntAdapter.toJson(writer, value_.currentPage)
        writer.name("data")
        nullableSimpleTableCellDataModelAdapter.toJson(writer, value_.data)
        writer.name("pageSize")
        nullableIntAdapter.toJson(writer, value_.pageSize)
        writer.name("totalPage")
        nullableIntAdapter.toJson(writer, value_.totalPage)
        writer.endObject()
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
