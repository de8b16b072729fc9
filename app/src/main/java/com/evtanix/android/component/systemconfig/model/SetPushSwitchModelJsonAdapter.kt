/*
 * Converts SetPushSwitchModel to and from a JSON object with the keys actionData and actionType.
 * fromJson reads keys into locals and flags, then fills a freshly constructed model only for keys
 * that were present, so absent keys keep the constructor defaults, which are null for both. toJson
 * always writes both keys. List elements are handled by the list adapter Moshi builds, which hands
 * each element to the PushSwitchListBean adapter.
 */
package com.evtanix.android.component.systemconfig.model

import com.evtanix.android.component.systemconfig.model.SetPushSwitchModel.PushSwitchListBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Generated Moshi adapter. Properties order: actionData,actionType
class SetPushSwitchModelJsonAdapter(moshi: Moshi) : JsonAdapter<SetPushSwitchModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("actionData",
        "actionType")
    /**
     * MutableList::class.java is java.util.List at runtime, so this parameterized type describes
     * List<PushSwitchListBean> and matches the property's declared type.
     */
    private val nullableListOfPushSwitchListBeanAdapter:
            JsonAdapter<List<PushSwitchListBean>?>
      = moshi.adapter<List<PushSwitchListBean>?>(Types.newParameterizedType(MutableList::class.java,
        PushSwitchListBean::class.java), emptySet(), "actionData")
    private val nullableStringAdapter: JsonAdapter<String?>
      = moshi.adapter<String?>(String::class.java, emptySet(), "actionType")
    override fun toString(): String = "GeneratedJsonAdapter(" + "SetPushSwitchModel" + ")"
    override fun fromJson(reader: JsonReader): SetPushSwitchModel {
        var actionData: List<PushSwitchListBean>? = null
        var actionType: String? = null
        reader.beginObject()
        // The flags let an explicit null in the JSON replace the default, while a missing key
        // leaves it untouched; a repeated key keeps its last value.
        var actionDataSet: Boolean = false
        var actionTypeSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionData = nullableListOfPushSwitchListBeanAdapter.fromJson(reader)
                    actionDataSet = true
                }
                1 -> {
                    actionType = nullableStringAdapter.fromJson(reader)
                    actionTypeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = SetPushSwitchModel().let {
            it.actionData = if (actionDataSet) actionData else it.actionData;
            it.actionType = if (actionTypeSet) actionType else it.actionType;
            it
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SetPushSwitchModel?) {
        // Both keys are emitted in this order whether or not their values are null.
        if (value_ == null) {throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
        writer.beginObject()
        writer.name("actionData")
        nullableListOfPushSwitchListBeanAdapter.toJson(writer, value_.actionData)
        writer.name("actionType")
        nullableStringAdapter.toJson(writer, value_.actionType)
        writer.endObject()
    }
}
