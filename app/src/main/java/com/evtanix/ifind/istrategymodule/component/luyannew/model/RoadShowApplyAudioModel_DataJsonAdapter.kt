/*
 * Converts between a JSON object and RoadShowApplyAudioModel.Data for Moshi. fromJson reads the
 * keys in any order into locals and flags, skips unknown keys, and only then builds a fresh Data
 * in which it sets the fields that were present. toJson writes all four keys in a fixed order.
 * Each method, toString included, first asks PatchProxy.proxy and returns its result whenever that
 * result reports isSupported.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RoadShowApplyAudioModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RoadShowApplyAudioModel.Data>() {
    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * below: msg 0, roadShowDetail 1, service 2, status 3. Any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msg", "roadShowDetail", "service", "status")
    /**
     * One nullable String adapter is shared by msg, service and status. The third argument only
     * names a field for the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    private val nullableRoadShowDetailAdapter: JsonAdapter<RoadShowApplyAudioModel.RoadShowDetail?> = moshi.adapter(RoadShowApplyAudioModel.RoadShowDetail::class.java, emptySet(), "roadShowDetail")
    /**
     * Static hook that PatchProxy.proxy reads at the top of each method. It is null unless
     * something assigns it.
     */
    companion object{@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null}
    override fun toString(): String {
    val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 66739, emptyArray<Class<*>>(), String::class.java)
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as String
    }
    // Capacity 50 is exactly the result's length: GeneratedJsonAdapter (20) + "(" (1) +
    // RoadShowApplyAudioModel.Data (28) + ")" (1).
    return java.lang.StringBuilder(50).apply { append("GeneratedJsonAdapter").append("(").append("RoadShowApplyAudioModel.Data").append(")") }.toString()
}

    override fun fromJson(reader: JsonReader): RoadShowApplyAudioModel.Data {
        val patchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 66740, arrayOf<Class<*>>(JsonReader::class.java), RoadShowApplyAudioModel.Data::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RoadShowApplyAudioModel.Data;
        }
        reader.beginObject()
        var msg: String? = null
        var roadShowDetail: RoadShowApplyAudioModel.RoadShowDetail? = null
        var service: String? = null
        var status: String? = null
        // The flags tell an absent key apart from a key that was present with null, though both
        // end as null for these fields.
        var msgSet = 0
        var roadShowDetailSet = 0
        var serviceSet = 0
        var statusSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value are consumed, so the reader lands on the next
                    // key. For {"status":"1","x":5}, status takes branch 3 and x is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the local, so the last occurrence wins.
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = 1
                }
                1 -> {
                    roadShowDetail = nullableRoadShowDetailAdapter.fromJson(reader)
                    roadShowDetailSet = 1
                }
                2 -> {
                    service = nullableStringAdapter.fromJson(reader)
                    serviceSet = 1
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = 1
                }
            }
        }
        reader.endObject()
        // The object is created only after endObject, and only fields whose flag is 1 are
        // overwritten.
        val result = RoadShowApplyAudioModel.Data()
        result.msg = if(msgSet==0) result.msg else msg
        result.roadShowDetail = if(roadShowDetailSet==0) result.roadShowDetail else roadShowDetail
        result.service = if(serviceSet==0) result.service else service
        result.status = if(statusSet==0) result.status else status
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RoadShowApplyAudioModel.Data?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 66741, arrayOf<Class<*>>(JsonWriter::class.java,RoadShowApplyAudioModel.Data::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // A null value is rejected with an exception instead of being written. Nullable output
        // needs this adapter wrapped with nullSafe().
        value_ ?: throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All four names are written every time, in the options order, and null fields are passed
        // on to the String or detail adapter.
        writer.beginObject()
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("roadShowDetail")
        nullableRoadShowDetailAdapter.toJson(writer, value_.roadShowDetail)
        writer.name("service")
        nullableStringAdapter.toJson(writer, value_.service)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
