/*
 * Reads and writes the DataBean nested in SubscribeWechatPage.GetWXCodeResponseModel. The bean's
 * data property maps to the single known JSON key codeList, a list of strings handled by one Moshi
 * list adapter created at construction. Each method first asks PatchProxy.proxy, with
 * changeQuickRedirect, whether to return a replacement result, and parses or writes only when it
 * does not.
 */
package com.evtanix.ifind.researchreport.page

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class SubscribeWechatPage_GetWXCodeResponseModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeWechatPage.GetWXCodeResponseModel.DataBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("codeList")

    /**
     * This adapter reads and writes the list held in data, which appears in JSON under the name
     * codeList.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "data")

    override fun toString(): String {
        val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 84080, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 73 equals the result length: 21 prefix characters, 51 for the type name and one
        // parenthesis.
        return StringBuilder(73).append("GeneratedJsonAdapter(").append("SubscribeWechatPage.GetWXCodeResponseModel.DataBean").append(')').toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SubscribeWechatPage.GetWXCodeResponseModel.DataBean {
        val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 84081, arrayOf<Class<*>?>(JsonReader::class.java), SubscribeWechatPage.GetWXCodeResponseModel.DataBean::class.java)
        if (result.isSupported) {
            return result.result as SubscribeWechatPage.GetWXCodeResponseModel.DataBean
        }
        var data: List<String>? = null
        reader.beginObject()
        // Only a present codeList key sets this, so an explicit null clears data while an absent
        // key leaves the default.
        var dataSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableListOfStringAdapter.fromJson(reader)
                    dataSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other key is skipped together with its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscribeWechatPage.GetWXCodeResponseModel.DataBean().also {
            // Example: {"codeList":[]} gives an empty list; {} returns the bean exactly as its
            // constructor left it.
            it.data = if (dataSet) data else it.data
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SubscribeWechatPage.GetWXCodeResponseModel.DataBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 84082, arrayOf<Class<*>?>(JsonWriter::class.java, SubscribeWechatPage.GetWXCodeResponseModel.DataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // A null bean cannot be written directly; nullSafe() must wrap this adapter for that.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keyed as codeList, the same name fromJson looks for, so written output parses back into
        // data.
        writer.name("codeList")
        nullableListOfStringAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
