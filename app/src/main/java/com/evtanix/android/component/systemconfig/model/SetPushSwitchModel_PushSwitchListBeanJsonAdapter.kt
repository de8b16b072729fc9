/*
 * Converts a SetPushSwitchModel.PushSwitchListBean to and from a JSON object with the keys
 * messageType and state, both read and written as nullable strings. Keys are collected into locals
 * with presence flags during one pass, and a new bean is filled afterwards only for the keys that
 * appeared.
 */
package com.evtanix.android.component.systemconfig.model

import com.evtanix.android.component.systemconfig.model.SetPushSwitchModel.PushSwitchListBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Generated Moshi adapter. Properties order: messageType,state
class SetPushSwitchModel_PushSwitchListBeanJsonAdapter(moshi: Moshi) :
        JsonAdapter<PushSwitchListBean>() {
    /**
     * Index 0 maps to messageType and index 1 to state in the when below; both share the one
     * String adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageType",
        "state")
    private val nullableStringAdapter: JsonAdapter<String?>
      = moshi.adapter<String?>(String::class.java, emptySet(), "messageType")
    override fun toString(): String = "GeneratedJsonAdapter(" + "SetPushSwitchModel.PushSwitchListBean" +
        ")"
    override fun fromJson(reader: JsonReader): PushSwitchListBean {
        var messageType: String? = null
        var state: String? = null
        reader.beginObject()
        // For example, {"state":"1"} leaves messageTypeSet false, so messageType keeps its default
        // of null while state becomes "1".
        var messageTypeSet: Boolean = false
        var stateSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    messageType = nullableStringAdapter.fromJson(reader)
                    messageTypeSet = true
                }
                1 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    stateSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped, so they do not survive a read-then-write round
                    // trip.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = PushSwitchListBean().let {
            it.messageType = if (messageTypeSet) messageType else it.messageType
            it.state = if (stateSet) state else it.state
            it
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PushSwitchListBean?) {
        // Both keys are written even when their values are null; a null bean itself is rejected.
        if (value_ == null) {throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
        writer.beginObject()
        writer.name("messageType")
        nullableStringAdapter.toJson(writer, value_.messageType)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.endObject()
    }
}
