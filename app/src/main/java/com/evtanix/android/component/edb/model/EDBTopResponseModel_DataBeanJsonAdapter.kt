/*
 * Reads and writes EDBTopResponseModel.DataBean, whose single JSON key is "sortNum". Reading walks
 * the object, keeps sortNum and skips every other key. The value is copied onto a fresh DataBean
 * only if the key appeared, so an absent key keeps the constructor's value. As with the other
 * adapters, PatchProxy gets the first chance at each call.
 */
package com.evtanix.android.component.edb.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EDBTopResponseModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<EDBTopResponseModel.DataBean>() {
    private val options: JsonReader.Options
    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        options = JsonReader.Options.of("sortNum")
        // javaObjectType asks for the boxed Integer class, so this adapter can yield null. This
        // differs from the primitive Int::class.java used for code in the response adapter.
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "sortNum")
    }

    override fun toString(): String {
        // Hand over to an installed hot patch, if any
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21233, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val builder = StringBuilder(50).append("GeneratedJsonAdapter(").append("EDBTopResponseModel.DataBean").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): EDBTopResponseModel.DataBean {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21234, arrayOf<Class<*>>(JsonReader::class.java), EDBTopResponseModel.DataBean::class.java)
        if (result.isSupported) {
            return result.result as EDBTopResponseModel.DataBean
        }
        var sortNum: Int? = null
        // The flag tells a missing key apart from an explicit null, because sortNum alone is null
        // in both cases.
        var sortNumSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            // Indexes other than -1 and 0 cannot occur with a one-key table; -1 drops the unknown
            // name and value.
            if (index != -1) {
                if (index == 0) {
                    sortNum = nullableIntAdapter.fromJson(reader)
                    sortNumSet = true
                }
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        val dataBean = EDBTopResponseModel.DataBean()
        // {"sortNum":3} yields 3, {"sortNum":null} yields null, and {} leaves the default from
        // DataBean().
        dataBean.sortNum = if (sortNumSet) sortNum else dataBean.sortNum
        return dataBean
    }

    override fun toJson(writer: JsonWriter, value_: EDBTopResponseModel.DataBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 21235, arrayOf<Class<*>>(JsonWriter::class.java, EDBTopResponseModel.DataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sortNum")
        // sortNum is always written, even when null, so the output object always carries the key.
        nullableIntAdapter.toJson(writer, value_.sortNum)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
