/*
 * Converts the DataBean nested in SubscribeWechatPageFragment.GetWXCodeResponseModel to and from a
 * JSON object. Its only known key, codeList, holds a list of strings, which is kept in the bean's
 * data property. A Moshi list adapter built in the constructor handles the elements. Each method
 * first defers to PatchProxy.proxy with changeQuickRedirect and runs its own body only when the
 * proxy result is not isSupported.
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

class SubscribeWechatPageFragment_GetWXCodeResponseModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("codeList")

    /**
     * The JSON name codeList and the property name data differ; this list adapter carries the
     * value in both directions.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "data")

    override fun toString(): String {
        val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 84074, arrayOf<Class<*>?>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 81 is 21 prefix characters, 59 for the type name and the closing parenthesis.
        return StringBuilder(81).append("GeneratedJsonAdapter(").append("SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean").append(')').toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean {
        val result : PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 84075, arrayOf<Class<*>?>(JsonReader::class.java), SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean::class.java)
        if (result.isSupported) {
            return result.result as SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean
        }
        var data: List<String>? = null
        reader.beginObject()
        // dataSet lets an explicit "codeList": null clear data, while a missing key keeps the
        // bean's default.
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
                    // Unknown keys are dropped together with their values, nested content
                    // included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean().also {
            // Example: {"codeList":["a","b"]} yields data of two strings; {"other":1} returns a
            // bean whose data is untouched.
            it.data = if (dataSet) data else it.data
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 84076, arrayOf<Class<*>?>(JsonWriter::class.java, SubscribeWechatPageFragment.GetWXCodeResponseModel.DataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // Only a null bean is refused; a null data value is passed on to the list adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The value is written under codeList, the name fromJson matches, so output parses back
        // into the same property.
        writer.name("codeList")
        nullableListOfStringAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
