/*
 * Maps CBondAnalysisPageConfig to and from a JSON object whose only key is "tabs", handing the
 * list to a Moshi adapter for ArrayList<CBondAnalysisTabConfig> that is looked up once in the
 * constructor. Reading fills a new instance only when "tabs" appeared, so an absent key keeps the
 * class default while an explicit null sets null. Writing always emits "tabs", even when the list
 * is null.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

class CBondAnalysisPageConfigJsonAdapter(moshi: Moshi) : JsonAdapter<CBondAnalysisPageConfig>() {
    /**
     * selectName returns the position in this list, so "tabs" yields 0, which is the branch
     * checked in fromJson.
     */
    private val options = JsonReader.Options.of("tabs")

    private val nullableArrayListOfCBondAnalysisTabConfigAdapter: JsonAdapter<ArrayList<CBondAnalysisTabConfig>?> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, CBondAnalysisTabConfig::class.java), emptySet(), "tabs")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("CBondAnalysisPageConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CBondAnalysisPageConfig {
        var tabs: ArrayList<CBondAnalysisTabConfig>? = null
        // A separate flag is needed because a null list cannot tell a missing key from "tabs":
        // null.
        var tabsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tabs = nullableArrayListOfCBondAnalysisTabConfigAdapter.fromJson(reader)
                    tabsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the whole value, nested content included, keeps
                    // the reader on the next key, so unknown keys do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CBondAnalysisPageConfig().apply {
            this.tabs = if (tabsSet) tabs else this.tabs
        }
    }

    override fun toJson(writer: JsonWriter, value: CBondAnalysisPageConfig?) {
        if (value == null) {
            // A null instance cannot be written here; callers must wrap the adapter with
            // nullSafe() to emit JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tabs")
        nullableArrayListOfCBondAnalysisTabConfigAdapter.toJson(writer, value.tabs)
        writer.endObject()
    }
}
