/*
 * Converts NewsRealTimeModel.RealTime to and from JSON with Moshi, one field per key. fromJson
 * matches each name against the options table, reads the value through a boxed Int, String or Long
 * adapter, and records that the key was seen; the result is then built from a fresh RealTime.
 * toJson writes all nine keys in table order. As in the parent adapter, each method first lets
 * PatchProxy take over the call when changeQuickRedirect supports it.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewsRealTimeModel_RealTimeJsonAdapter(moshi: Moshi) : JsonAdapter<NewsRealTimeModel.RealTime>() {
    /**
     * Position in this list is the branch number in fromJson: dialogFlag 0, heat 1, newsUrl 2,
     * publishTime 3, seq 4, summ 5, timestamp 6, title 7, url 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dialogFlag", "heat", "newsUrl",
            "publishTime", "seq", "summ", "timestamp", "title", "url")

    /**
     * javaObjectType gives the boxed Integer adapter, so a JSON null yields null here instead of
     * throwing as the primitive code adapter in NewsRealTimeModelJsonAdapter does.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "dialogFlag")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "heat")

    /**
     * Shared by seq and timestamp; like the Int adapter it is boxed, so null passes through.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "seq")

    override fun toString(): String {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30277, arrayOf<Class<*>>(), String::class.java).run { if (isSupported) return result as String }
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("NewsRealTimeModel.RealTime").append(')') }
    }

    /**
     * Worked case: {"seq":7,"extra":1,"title":null} sets seq to 7 and seqSet, skips extra through
     * the -1 branch, and sets title to null with titleSet; the other seven fields keep the values
     * RealTime's constructor gives them. A value of the wrong JSON type makes the sub-adapter
     * throw and aborts the whole object.
     */
    override fun fromJson(reader: JsonReader): NewsRealTimeModel.RealTime {
        PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 30278, arrayOf(JsonReader::class.java), NewsRealTimeModel.RealTime::class.java).run { if (isSupported) return result as NewsRealTimeModel.RealTime }
        var dialogFlag: Int? = null
        var dialogFlagSet: Boolean = false
        var heat: String? = null
        var heatSet: Boolean = false
        var newsUrl: String? = null
        var newsUrlSet: Boolean = false
        var publishTime: String? = null
        var publishTimeSet: Boolean = false
        var seq: Long? = null
        var seqSet: Boolean = false
        var summ: String? = null
        var summSet: Boolean = false
        var timestamp: Long? = null
        var timestampSet: Boolean = false
        var title: String? = null
        var titleSet: Boolean = false
        var url: String? = null
        var urlSet: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dialogFlag = nullableIntAdapter.fromJson(reader)
                    dialogFlagSet = true
                }
                1 -> {
                    heat = nullableStringAdapter.fromJson(reader)
                    heatSet = true
                }
                2 -> {
                    newsUrl = nullableStringAdapter.fromJson(reader)
                    newsUrlSet = true
                }
                3 -> {
                    publishTime = nullableStringAdapter.fromJson(reader)
                    publishTimeSet = true
                }
                4 -> {
                    seq = nullableLongAdapter.fromJson(reader)
                    seqSet = true
                }
                5 -> {
                    summ = nullableStringAdapter.fromJson(reader)
                    summSet = true
                }
                6 -> {
                    timestamp = nullableLongAdapter.fromJson(reader)
                    timestampSet = true
                }
                7 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                8 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
            }
        }
        reader.endObject()
        // Fields whose key was absent are assigned back from the new object itself, so any default
        // set in RealTime's declarations survives when the JSON omits that key; every default
        // there is currently null.
        return NewsRealTimeModel.RealTime().apply {
            this@apply.dialogFlag = if (dialogFlagSet) dialogFlag else this@apply.dialogFlag
            this@apply.heat = if (heatSet) heat else this@apply.heat
            this@apply.newsUrl = if (newsUrlSet) newsUrl else this@apply.newsUrl
            this@apply.publishTime = if (publishTimeSet) publishTime else this@apply.publishTime
            this@apply.seq = if (seqSet) seq else this@apply.seq
            this@apply.summ = if (summSet) summ else this@apply.summ
            this@apply.timestamp = if (timestampSet) timestamp else this@apply.timestamp
            this@apply.title = if (titleSet) title else this@apply.title
            this@apply.url = if (urlSet) url else this@apply.url
        }
    }

    override fun toJson(writer: JsonWriter, value_: NewsRealTimeModel.RealTime?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 30279, arrayOf(JsonWriter::class.java, NewsRealTimeModel.RealTime::class.java), Void.TYPE).isSupported) return
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key's name is passed to the writer even for null values; whether a null entry
        // appears in the output is left to the writer's null handling.
        writer.beginObject()
        writer.name("dialogFlag")
        nullableIntAdapter.toJson(writer, value_.dialogFlag)
        writer.name("heat")
        nullableStringAdapter.toJson(writer, value_.heat)
        writer.name("newsUrl")
        nullableStringAdapter.toJson(writer, value_.newsUrl)
        writer.name("publishTime")
        nullableStringAdapter.toJson(writer, value_.publishTime)
        writer.name("seq")
        nullableLongAdapter.toJson(writer, value_.seq)
        writer.name("summ")
        nullableStringAdapter.toJson(writer, value_.summ)
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value_.timestamp)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * Starts null; every PatchProxy check at the top of this adapter's methods reads this field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
