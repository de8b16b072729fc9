/*
 * Converts one section, PushSettingModel.PushSettingBean, to and from a JSON object holding rows
 * and sectionName. The rows are read through a MutableList adapter that Moshi resolves for
 * PushSwitchBean, so the result matches the bean's MutableList type. The same absent-versus-null
 * rule as in the other adapters decides which fields overwrite the bean's defaults, and the same
 * PatchProxy check runs before every overridden method.
 */
package com.evtanix.android.component.systemconfig.model

import com.evtanix.android.component.systemconfig.model.PushSettingModel.PushSettingBean
import com.evtanix.android.component.systemconfig.model.PushSettingModel.PushSwitchBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PushSettingModel_PushSettingBeanJsonAdapter(moshi: Moshi) :
        JsonAdapter<PushSettingBean>() {
    /**
     * Index 0 is rows and 1 is sectionName, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rows", "sectionName")

    private val nullableListOfPushSwitchBeanAdapter:
            JsonAdapter<MutableList<PushSwitchBean>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, PushSwitchBean::class.java), emptySet(), "rows")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "sectionName")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36718,
                arrayOfNulls<java.lang.Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity of 54 is 21 for "GeneratedJsonAdapter(", 32 for
        // "PushSettingModel.PushSettingBean" and 1 for ")".
        return (StringBuilder(54).append("GeneratedJsonAdapter(").append("PushSettingModel.PushSettingBean")
                .append(')')).toString()
    }

    override fun fromJson(reader: JsonReader): PushSettingBean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 36719,
                arrayOf(JsonReader::class.java), PushSettingBean::class.java)
        if (result.isSupported) {
            return result.result as PushSettingBean
        }
        reader.beginObject()
        var rows: MutableList<PushSwitchBean>? = null
        // Set once the key is seen, even when its value is null.
        var rowsSet = false
        var sectionName: String? = null
        var sectionNameSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each element goes through the PushSwitchBean adapter that Moshi supplies, so
                    // a malformed row fails the whole section.
                    rows = nullableListOfPushSwitchBeanAdapter.fromJson(reader)
                    rowsSet = true
                }
                1 -> {
                    sectionName = nullableStringAdapter.fromJson(reader)
                    sectionNameSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Created after endObject, so a parse that throws midway leaves no half-filled bean
        // behind.
        val result_ = PushSettingBean()

        // Example: {"sectionName":"A"} leaves rowsSet false, so rows keeps the bean's initial
        // null; {"rows":null} also yields null, but by assignment.
        result_.rows = if (rowsSet) rows else result_.rows
        result_.sectionName = if (sectionNameSet) sectionName else result_.sectionName

        return result_
    }

    override fun toJson(writer: JsonWriter, value_: PushSettingBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 36720,
                        arrayOf(JsonWriter::class.java, PushSettingBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null section is refused rather than emitted as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list.
        writer.beginObject()
        writer.name("rows")
        nullableListOfPushSwitchBeanAdapter.toJson(writer, value_.rows)
        writer.name("sectionName")
        nullableStringAdapter.toJson(writer, value_.sectionName)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
