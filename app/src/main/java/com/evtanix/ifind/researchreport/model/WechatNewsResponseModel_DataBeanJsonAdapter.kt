/*
 * Converts one DataBean, an element of the data list, between JSON and the model for Moshi.
 * fromJson maps each key through options to an index from 0 to 9. It decodes the value with one
 * shared nullable string adapter and records both the value and a flag showing the key appeared.
 * Only the flagged fields are then copied onto a new DataBean. toJson writes all ten keys in the
 * same fixed order. Each public method first consults PatchProxy.proxy with changeQuickRedirect
 * and returns its result as is when isSupported is true.
 */
package com.evtanix.ifind.researchreport.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WechatNewsResponseModel_DataBeanJsonAdapter(moshi: Moshi) :
        JsonAdapter<WechatNewsResponseModel.DataBean>() {
    companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null;
    }
    /**
     * Positions matter: contentid is 0 and url is 9, matching the when branches below, so
     * inserting a key here means renumbering those branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("contentid", "host", "iscollected", "pubtime", "source", "summ",
                    "time", "title", "uid", "url")

    /**
     * One adapter serves all ten fields because each one is String?; "contentid" only names the
     * field in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "contentid")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 83906, arrayOf(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 54 is 21 for "GeneratedJsonAdapter(", 32 for the nested type name and 1 for the
        // closing parenthesis.
        return StringBuilder(54).append("GeneratedJsonAdapter(").append("WechatNewsResponseModel.DataBean").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): WechatNewsResponseModel.DataBean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 83907, arrayOf(JsonReader::class.java), WechatNewsResponseModel.DataBean::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as WechatNewsResponseModel.DataBean
        }
        // beginObject needs a JSON object as the next token; the reader throws on anything else.
        reader.beginObject()
        var contentid: String? = null
        var host: String? = null
        var iscollected: String? = null
        var pubtime: String? = null
        var source: String? = null
        var summ: String? = null
        var time: String? = null
        var title: String? = null
        var uid: String? = null
        var url: String? = null
        // Each flag turns true once its key is read, even when the value is JSON null. For
        // example, {"title":null} sets titleSet and stores null, whereas a missing "title" leaves
        // titleSet false.
        var contentidSet = false
        var hostSet = false
        var iscollectedSet = false
        var pubtimeSet = false
        var sourceSet = false
        var summSet = false
        var timeSet = false
        var titleSet = false
        var uidSet = false
        var urlSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips both the unknown name and its value, including nested arrays or
                    // objects, and then continues the loop.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If contentid appears twice, the second read overwrites the first; the same
                    // holds for every branch.
                    contentid = nullableStringAdapter.fromJson(reader)
                    contentidSet = true
                }
                1 -> {
                    host = nullableStringAdapter.fromJson(reader)
                    hostSet = true
                }
                2 -> {
                    iscollected = nullableStringAdapter.fromJson(reader)
                    iscollectedSet = true
                }
                3 -> {
                    pubtime = nullableStringAdapter.fromJson(reader)
                    pubtimeSet = true
                }
                4 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    sourceSet = true
                }
                5 -> {
                    summ = nullableStringAdapter.fromJson(reader)
                    summSet = true
                }
                6 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    timeSet = true
                }
                7 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                8 -> {
                    uid = nullableStringAdapter.fromJson(reader)
                    uidSet = true
                }
                9 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
            }
        }
        reader.endObject()
        // A fresh DataBean supplies the defaults. Each line below keeps that default unless its
        // flag shows the key was present.
        val result = WechatNewsResponseModel.DataBean()
        result.contentid = if (contentidSet) contentid else result.contentid
        result.host = if (hostSet) host else result.host
        result.iscollected = if (iscollectedSet) iscollected else result.iscollected
        result.pubtime = if (pubtimeSet) pubtime else result.pubtime
        result.source = if (sourceSet) source else result.source
        result.summ = if (summSet) summ else result.summ
        result.time = if (timeSet) time else result.time
        result.title = if (titleSet) title else result.title
        result.uid = if (uidSet) uid else result.uid
        result.url = if (urlSet) url else result.url
        return result
    }

    override fun toJson(writer: JsonWriter, value_: WechatNewsResponseModel.DataBean?) {
        // The return type is Void.TYPE, so only isSupported is checked and the proxy's result
        // value is not used.
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83908, arrayOf(JsonWriter::class.java, WechatNewsResponseModel.DataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options. A null field still goes through
        // nullableStringAdapter, so whether it appears as null or is left out depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("contentid")
        nullableStringAdapter.toJson(writer, value_.contentid)
        writer.name("host")
        nullableStringAdapter.toJson(writer, value_.host)
        writer.name("iscollected")
        nullableStringAdapter.toJson(writer, value_.iscollected)
        writer.name("pubtime")
        nullableStringAdapter.toJson(writer, value_.pubtime)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("summ")
        nullableStringAdapter.toJson(writer, value_.summ)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
