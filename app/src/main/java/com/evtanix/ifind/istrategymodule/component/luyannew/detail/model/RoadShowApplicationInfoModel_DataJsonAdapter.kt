/*
 * Reads and writes RoadShowApplicationInfoModel.Data with Moshi's streaming JsonReader and
 * JsonWriter. The constructor gets an InfoModel adapter and one String adapter from the given
 * Moshi, and that String adapter serves both msg and status. fromJson matches each key against a
 * prebuilt Options table and records which keys appeared. It builds the Data object only after the
 * whole JSON object is read. toJson writes the three keys in a fixed order.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RoadShowApplicationInfoModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RoadShowApplicationInfoModel.Data>() {
    /**
     * The index order must match the when branches in fromJson: 0 is data, 1 is msg and 2 is
     * status. Reordering this list without changing the branches sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "msg", "status")

    private val nullableInfoModelAdapter: JsonAdapter<RoadShowApplicationInfoModel.InfoModel?>
            = moshi.adapter(RoadShowApplicationInfoModel.InfoModel::class.java, emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(${"RoadShowApplicationInfoModel.Data"})"

    override fun fromJson(reader: JsonReader): RoadShowApplicationInfoModel.Data {
        var data: RoadShowApplicationInfoModel.InfoModel? = null
        var msg: String? = null
        var status: String? = null
        // These flags tell an absent key apart from one whose value was JSON null. Both cases
        // leave the local null, but only a key that was present overwrites the field.
        var data_set = false
        var msg_set = false
        var status_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. A repeated key enters its branch
            // again, so the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableInfoModelAdapter.fromJson(reader)
                    data_set = true
                }

                1 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_set = true
                }

                2 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    status_set = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields keep their declared default, null, unless their flag is set. For example,
        // {"msg":"ok"} gives msg = "ok", while data and status stay at the default.
        val result = RoadShowApplicationInfoModel.Data().apply {
            this.data = if (data_set) data else this.data
            this.msg = if (msg_set) msg else this.msg
            this.status = if (status_set) status else this.status
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RoadShowApplicationInfoModel.Data?) {
        // A null Data is rejected here rather than written. The message points callers to nullSafe
        // for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written in the order data, msg, status, whatever order they had in the input.
        writer.name("data")
        nullableInfoModelAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
