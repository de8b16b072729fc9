/*
 * Reads and writes FundLongHuBangDataModel.YYBDataBean as a JSON object with the keys "list" and
 * "top_total". The list goes to a Moshi adapter for YYBBean lists and the total to a nullable
 * String adapter. Every method first offers the call to PatchProxy and returns early if the proxy
 * handles it. fromJson builds the bean only after the whole object is consumed, then copies only
 * the keys that were read; toJson writes both keys in a fixed order.
 */
package com.evtanix.ifind.market.detail.zijin.lhb

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Objects

class FundLongHuBangDataModel_YYBDataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<FundLongHuBangDataModel.YYBDataBean>() {

    /**
     * selectName returns the position in this list, so 0 must stay "list" and 1 "top_total" to
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "top_total")
    private val nullableMutableListOfYYBBeanAdapter: JsonAdapter<List<FundLongHuBangDataModel.YYBBean>?> = moshi.adapter<List<FundLongHuBangDataModel.YYBBean>?>(Types.newParameterizedType(MutableList::class.java, FundLongHuBangDataModel.YYBBean::class.java), emptySet(), "list")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "top_total")

    override fun toString(): String {
        // When the redirect held in changeQuickRedirect reports the call as supported, its result
        // replaces the body below.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 79712, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 57 is the exact length of the result: 21 characters of prefix, 35 of the class
        // name and 1 for the closing parenthesis.
        val sb: StringBuilder = StringBuilder(57)
        sb.append("GeneratedJsonAdapter(").append("FundLongHuBangDataModel.YYBDataBean").append(')')
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): FundLongHuBangDataModel.YYBDataBean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 79713, arrayOf<Class<*>>(JsonReader::class.java), FundLongHuBangDataModel.YYBDataBean::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as FundLongHuBangDataModel.YYBDataBean
        }
        reader.beginObject()
        var list: List<FundLongHuBangDataModel.YYBBean>? = null
        var listSet = false
        var topTotal: String? = null
        var topTotalSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included, so extra keys do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = nullableMutableListOfYYBBeanAdapter.fromJson(reader)
                    // The flag, not the value, records presence: {"list": null} sets list to null
                    // on the bean, while a missing key leaves the constructor's value. A repeated
                    // key overwrites the earlier one.
                    listSet = true
                }
                1 -> {
                    topTotal = nullableStringAdapter.fromJson(reader)
                    topTotalSet = true
                }
            }
        }
        reader.endObject()
        // Keys absent from the JSON keep the bean's default values
        val obj: FundLongHuBangDataModel.YYBDataBean = FundLongHuBangDataModel.YYBDataBean()
        obj.list = if (listSet) list else obj.list
        obj.top_total = if (topTotalSet) topTotal else obj.top_total
        return obj
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: FundLongHuBangDataModel.YYBDataBean?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 79714, arrayOf<Class<*>>(JsonWriter::class.java, FundLongHuBangDataModel.YYBDataBean::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // A null bean throws here before anything is written.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list")
        nullableMutableListOfYYBBeanAdapter.toJson(writer, value!!.list)
        writer.name("top_total")
        nullableStringAdapter.toJson(writer, value.top_total)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
