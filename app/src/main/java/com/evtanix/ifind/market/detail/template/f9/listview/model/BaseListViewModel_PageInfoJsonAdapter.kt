/*
 * Converts between JSON objects and BaseListViewModel.PageInfo for Moshi, covering the keys
 * isFirstPage, isLastPage, page and requestSuccess. Reading walks the object once and matches each
 * key against a fixed options table. Booleans are decoded by one shared nullable Boolean adapter
 * and page by a nullable Int adapter. Only keys that were present are then copied onto a newly
 * built PageInfo. Writing emits the same four keys in a fixed order. Each public method first asks
 * PatchProxy, using changeQuickRedirect and a per-method number, whether another implementation
 * should run instead.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Objects

internal class BaseListViewModel_PageInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<BaseListViewModel.PageInfo>() {
    /**
     * Order matters here: selectName returns the position of a matched key in this list, so
     * indexes 0 to 3 must line up with the branches in fromJson. A key not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isFirstPage",
        "isLastPage",
        "page",
        "requestSuccess"
    )

    /**
     * One nullable adapter is shared by isFirstPage, isLastPage and requestSuccess, so a JSON null
     * becomes a Kotlin null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet<Annotation>(), "isFirstPage"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "page")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 77822,
            arrayOf<Class<*>>(), String::class.java
        )
        // When PatchProxy reports the call as supported, its carried result is returned and the
        // label below is never built.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "BaseListViewModel.PageInfo" + ')'
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BaseListViewModel.PageInfo {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader), this, changeQuickRedirect, false, 77823,
            arrayOf<Class<*>>(JsonReader::class.java), BaseListViewModel.PageInfo::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as BaseListViewModel.PageInfo
        }
        reader.beginObject()
        var isFirstPage: Boolean? = null
        var isLastPage: Boolean? = null
        var page: Int? = null
        var requestSuccess: Boolean? = null
        // These flags tell an absent key apart from a key given as JSON null. For {"page":null}
        // page becomes null, while for {} page keeps whatever PageInfo() assigned.
        var `isFirstPage$set` = false
        var `isLastPage$set` = false
        var `page$set` = false
        var `requestSuccess$set` = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isFirstPage = nullableBooleanAdapter.fromJson(reader)
                    `isFirstPage$set` = true
                }

                1 -> {
                    isLastPage = nullableBooleanAdapter.fromJson(reader)
                    `isLastPage$set` = true
                }

                2 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    `page$set` = true
                }

                3 -> {
                    requestSuccess = nullableBooleanAdapter.fromJson(reader)
                    `requestSuccess$set` = true
                }

                -1 -> {
                    // An unknown key is consumed together with its value, including any nested
                    // object or array, so the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // The default instance is built first so that fields whose keys were missing keep its
        // initial values.
        val result: BaseListViewModel.PageInfo = BaseListViewModel.PageInfo()
        result.isFirstPage = if (`isFirstPage$set`) isFirstPage else result.isFirstPage
        result.isLastPage = if (`isLastPage$set`) isLastPage else result.isLastPage
        result.page = if (`page$set`) page else result.page
        result.requestSuccess = if (`requestSuccess$set`) requestSuccess else result.requestSuccess
        return result
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: BaseListViewModel.PageInfo?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false,
                77824, arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    BaseListViewModel.PageInfo::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null value throws NullPointerException with this message, so the safe calls below
        // never actually see null. Callers that need null support wrap this adapter with
        // nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("isFirstPage")
        // All four keys are written every time; whether a null field appears in the output depends
        // on the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_?.isFirstPage)
        writer.name("isLastPage")
        nullableBooleanAdapter.toJson(writer, value_?.isLastPage)
        writer.name("page")
        nullableIntAdapter.toJson(writer, value_?.page)
        writer.name("requestSuccess")
        nullableBooleanAdapter.toJson(writer, value_?.requestSuccess)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
