/*
 * Maps FundDateParamModel.ResultBean to a JSON object with a "basic" list of ParamBean and a
 * "more" list of MoreParamBean. This puts it at the top of the FundDateParamModel nesting, since
 * each MoreParamBean holds its own ParamBean list. Moshi supplies the list adapters for both
 * element types, so this class handles only the outer object. As in the sibling adapters, fromJson
 * copies only the keys it saw onto a new bean, and toJson always writes both keys.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FundDateParamModel_ResultBeanJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FundDateParamModel.ResultBean>() {
    /**
     * Index 0 is "basic" and 1 is "more", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("basic", "more")

    private val nullableListOfParamBeanAdapter: JsonAdapter<List<FundDateParamModel.ParamBean>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FundDateParamModel.ParamBean::class.java),
            emptySet(), "basic")

    /**
     * Elements are parsed by the adapter Moshi resolves for MoreParamBean, which reads the nested
     * sectionName and subData.
     */
    private val nullableListOfMoreParamBeanAdapter: JsonAdapter<List<FundDateParamModel.MoreParamBean>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FundDateParamModel.MoreParamBean::class.java),
            emptySet(), "more")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73465, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(" + "FundDateParamModel.ResultBean" + ')'
    }

    override fun fromJson(reader: JsonReader): FundDateParamModel.ResultBean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73466, arrayOf<Class<*>>(JsonReader::class.java), FundDateParamModel.ResultBean::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as FundDateParamModel.ResultBean
        }
        var basic: List<FundDateParamModel.ParamBean>? = null
        var more: List<FundDateParamModel.MoreParamBean>? = null
        // {"more":[]} sets more to an empty list and leaves basic at its default. {"basic":null}
        // sets basic to null.
        var basic_set = false
        var more_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    basic = nullableListOfParamBeanAdapter.fromJson(reader)
                    basic_set = true
                }
                1 -> {
                    more = nullableListOfMoreParamBeanAdapter.fromJson(reader)
                    more_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = FundDateParamModel.ResultBean()
        result.basic = if (basic_set) basic else result.basic
        result.more = if (more_set) more else result.more
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FundDateParamModel.ResultBean?) {
        // When a patch reports isSupported, the method returns without writing anything, leaving
        // the writer untouched.
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73467, arrayOf<Class<*>>(JsonWriter::class.java, FundDateParamModel.ResultBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // Writing a null bean needs the nullSafe() wrapper; without it this throws.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basic")
        nullableListOfParamBeanAdapter.toJson(writer, value_.basic)
        writer.name("more")
        nullableListOfMoreParamBeanAdapter.toJson(writer, value_.more)
        writer.endObject()
    }

    companion object {
        /**
         * Redirect consulted by the PatchProxy calls in this adapter; a mutable JVM static field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
