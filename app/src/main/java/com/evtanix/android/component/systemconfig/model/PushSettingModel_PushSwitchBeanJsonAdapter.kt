/*
 * Converts between JSON objects and PushSettingModel.PushSwitchBean for Moshi. fromJson walks the
 * object's keys once and matches each against a fixed name table. It stashes values in locals plus
 * per-key flags, and only after the object closes builds a bean with its no-argument constructor,
 * copying over just the keys that appeared. toJson writes all eleven keys in table order. Ten
 * properties go through one nullable String adapter, while showBottomLine uses a Boolean adapter
 * that rejects JSON null.
 */
package com.evtanix.android.component.systemconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Generated Moshi adapter. Properties order: begTime,checkifind,content,endTime,
// isNextDay,messageType,rightText,showBottomLine,showswitch,state,title
class PushSettingModel_PushSwitchBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PushSettingModel.PushSwitchBean>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this exact order; adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("begTime",
        "checkifind",
        "content",
        "endTime",
        "isNextDay",
        "messageType",
        "rightText",
        "showBottomLine",
        "showswitch",
        "state",
        "title")
    /**
     * One instance serves all ten String properties; the trailing name does not limit which
     * properties use it.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
      = moshi.adapter<String?>(String::class.java, emptySet(), "begTime")
    private val booleanAdapter: JsonAdapter<Boolean>
      = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "showBottomLine")
    override fun toString(): String = "GeneratedJsonAdapter(" + "PushSettingModel.PushSwitchBean" +
        ")"
    /**
     * Throws if the next token does not start an object; unknown keys are skipped rather than
     * causing a failure.
     */
    override fun fromJson(reader: JsonReader): PushSettingModel.PushSwitchBean {
        var begTime: String? = null
        var checkifind: String? = null
        var content: String? = null
        var endTime: String? = null
        var isNextDay: String? = null
        var messageType: String? = null
        var rightText: String? = null
        var showBottomLine: Boolean? = null
        var showswitch: String? = null
        var state: String? = null
        var title: String? = null
        // Each flag records that a key was present, so an explicit JSON null can overwrite a
        // default while a missing key leaves it alone. showBottomLine needs no flag because its
        // branch never stores null.
        var begTimeSet = false
        var checkifindSet = false
        var contentSet = false
        var endTimeSet = false
        var isNextDaySet = false
        var messageTypeSet = false
        var rightTextSet = false
        var showswitchSet = false
        var stateSet = false
        var titleSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the object is read again, and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    begTime = nullableStringAdapter.fromJson(reader)
                    begTimeSet = true
                }
                1 -> {
                    checkifind = nullableStringAdapter.fromJson(reader)
                    checkifindSet = true
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    contentSet = true
                }
                3 -> {
                    endTime = nullableStringAdapter.fromJson(reader)
                    endTimeSet = true
                }
                4 -> {
                    isNextDay = nullableStringAdapter.fromJson(reader)
                    isNextDaySet = true
                }
                5 -> {
                    messageType = nullableStringAdapter.fromJson(reader)
                    messageTypeSet = true
                }
                6 -> {
                    rightText = nullableStringAdapter.fromJson(reader)
                    rightTextSet = true
                }
                7 -> {
                    // A JSON null here throws instead of falling back to the bean's default.
                    showBottomLine = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("showBottomLine", "showBottomLine", reader)
                }
                8 -> {
                    showswitch = nullableStringAdapter.fromJson(reader)
                    showswitchSet = true
                }
                9 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    stateSet = true
                }
                10 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input {"state":null,"extra":1} sets stateSet, so state becomes null even if
        // the constructor gave it a value; extra was skipped, and every other property keeps its
        // constructor default.
        val result = PushSettingModel.PushSwitchBean().let {
            it.begTime = if (begTimeSet) begTime else it.begTime;
            it.checkifind = if (checkifindSet) checkifind else it.checkifind;
            it.content = if (contentSet) content else it.content;
            it.endTime = if (endTimeSet) endTime else it.endTime;
            it.isNextDay = if (isNextDaySet) isNextDay else it.isNextDay;
            it.messageType = if (messageTypeSet) messageType else it.messageType;
            it.rightText = if (rightTextSet) rightText else it.rightText;
            // Null here can only mean the key was absent, so the default is kept; any present
            // value is already non-null.
            it.showBottomLine = showBottomLine ?: it.showBottomLine;
            it.showswitch = if (showswitchSet) showswitch else it.showswitch;
            it.state = if (stateSet) state else it.state;
            it.title = if (titleSet) title else it.title;
            it
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PushSettingModel.PushSwitchBean?) {
        if (value_ == null) {throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
        // All eleven keys are written in table order, nulls included; whether a null pair actually
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("begTime")
        nullableStringAdapter.toJson(writer, value_.begTime)
        writer.name("checkifind")
        nullableStringAdapter.toJson(writer, value_.checkifind)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("endTime")
        nullableStringAdapter.toJson(writer, value_.endTime)
        writer.name("isNextDay")
        nullableStringAdapter.toJson(writer, value_.isNextDay)
        writer.name("messageType")
        nullableStringAdapter.toJson(writer, value_.messageType)
        writer.name("rightText")
        nullableStringAdapter.toJson(writer, value_.rightText)
        writer.name("showBottomLine")
        booleanAdapter.toJson(writer, value_.showBottomLine)
        writer.name("showswitch")
        nullableStringAdapter.toJson(writer, value_.showswitch)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
