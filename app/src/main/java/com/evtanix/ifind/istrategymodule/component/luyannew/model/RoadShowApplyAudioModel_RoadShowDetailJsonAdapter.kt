/*
 * Converts between a JSON object and RoadShowApplyAudioModel.RoadShowDetail for Moshi, and Data's
 * adapter uses it for the roadShowDetail key. fromJson matches each key against a fixed name list
 * and decodes every match with one shared String adapter into a local plus a presence flag. After
 * the object closes, it builds a new RoadShowDetail and sets only the fields that appeared. toJson
 * writes all seven keys in the same order. Every method first calls PatchProxy.proxy and returns
 * that result instead when it reports isSupported.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RoadShowApplyAudioModel_RoadShowDetailJsonAdapter(moshi: Moshi) : JsonAdapter<RoadShowApplyAudioModel.RoadShowDetail>() {
    /**
     * Read by PatchProxy.proxy in each method. If it stays null, the normal bodies run.
     */
    companion object{@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null}
    /**
     * Positions 0 to 6 here are the when branch numbers in fromJson. Inserting or reordering a
     * name without updating those branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authType", "beginTime", "roadShowChannel", "roadShowNum", "roadShowStatus", "roadShowType", "title")


    /**
     * All seven fields are strings, so this single adapter decodes and encodes each of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authType")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 66742, emptyArray<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        // Capacity 60 equals the output length: 20 for GeneratedJsonAdapter, 2 for the parentheses
        // and 38 for RoadShowApplyAudioModel.RoadShowDetail.
        return java.lang.StringBuilder(60).apply { append("GeneratedJsonAdapter").append("(").append("RoadShowApplyAudioModel.RoadShowDetail").append(")") }.toString()
    }

    override fun fromJson(reader: JsonReader): RoadShowApplyAudioModel.RoadShowDetail {
        val patchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 66743, arrayOf<Class<*>>(JsonReader::class.java), RoadShowApplyAudioModel.RoadShowDetail::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RoadShowApplyAudioModel.RoadShowDetail
        }
        reader.beginObject()
        var authType: String? = null
        var beginTime: String? = null
        var roadShowChannel: String? = null
        var roadShowNum: String? = null
        var roadShowStatus: String? = null
        var roadShowType: String? = null
        var title: String? = null
        // A flag becomes 1 as soon as its key is read, even when the value is JSON null.
        var authTypeSet = 0
        var beginTimeSet = 0
        var roadShowChannelSet = 0
        var roadShowNumSet = 0
        var roadShowStatusSet = 0
        var roadShowTypeSet = 0
        var titleSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping only the name would leave the value unread and break the next
                    // selectName call.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // For {"title":"A","beginTime":null}, title takes branch 6 and becomes "A",
                    // while beginTime takes branch 1 and is set to null with its flag raised.
                    authType = nullableStringAdapter.fromJson(reader)
                    authTypeSet = 1
                }
                1 -> {
                    // If a key appears twice, the second value replaces the first.
                    beginTime = nullableStringAdapter.fromJson(reader)
                    beginTimeSet = 1
                }
                2 -> {
                    roadShowChannel = nullableStringAdapter.fromJson(reader)
                    roadShowChannelSet = 1
                }
                3 -> {
                    roadShowNum = nullableStringAdapter.fromJson(reader)
                    roadShowNumSet = 1
                }
                4 -> {
                    roadShowStatus = nullableStringAdapter.fromJson(reader)
                    roadShowStatusSet = 1
                }
                5 -> {
                    roadShowType = nullableStringAdapter.fromJson(reader)
                    roadShowTypeSet = 1
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = 1
                }
            }
        }
        // Called once the loop sees no further keys, which closes the object before the result is
        // built.
        reader.endObject()
        // Built with the no-arg constructor, so each untouched field keeps its declared null.
        val result = RoadShowApplyAudioModel.RoadShowDetail()
        result.authType = if(authTypeSet==0) result.authType else authType
        result.beginTime = if(beginTimeSet==0) result.beginTime else beginTime
        result.roadShowChannel = if(roadShowChannelSet==0) result.roadShowChannel else roadShowChannel
        result.roadShowNum = if(roadShowNumSet==0) result.roadShowNum else roadShowNum
        result.roadShowStatus = if(roadShowStatusSet==0) result.roadShowStatus else roadShowStatus
        result.roadShowType = if(roadShowTypeSet==0) result.roadShowType else roadShowType
        // title is set only when it was read. An absent title keeps the constructor value.
        result.title = if(titleSet==0) result.title else title

        return result
    }

    override fun toJson(writer: JsonWriter, value_: RoadShowApplyAudioModel.RoadShowDetail?) {
        val patchProxyResult= PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 66744, arrayOf<Class<*>>(JsonWriter::class.java,RoadShowApplyAudioModel.RoadShowDetail::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // This check runs after the proxy call, so a supported proxy result returns before a null
        // value is rejected.
        value_ ?: throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Each name is followed by its value, and the writer receives the keys in the options
        // order.
        writer.beginObject()
        writer.name("authType")
        nullableStringAdapter.toJson(writer, value_.authType)
        writer.name("beginTime")
        nullableStringAdapter.toJson(writer, value_.beginTime)
        writer.name("roadShowChannel")
        nullableStringAdapter.toJson(writer, value_.roadShowChannel)
        writer.name("roadShowNum")
        nullableStringAdapter.toJson(writer, value_.roadShowNum)
        writer.name("roadShowStatus")
        nullableStringAdapter.toJson(writer, value_.roadShowStatus)
        writer.name("roadShowType")
        nullableStringAdapter.toJson(writer, value_.roadShowType)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        // Closes the object opened by beginObject. The calls must stay balanced or the writer is
        // left mid-object.
        writer.endObject()
    }
}
