/*
 * Reads and writes a JSON object with the keys filters and tabs, turning it into a
 * ResearchReportConfigModel and back. The two list adapters are obtained from the Moshi instance
 * once, in the constructor, and reused for every call. fromJson starts from a default-constructed
 * model and overwrites only the fields whose keys appeared, while toJson always writes both keys.
 * Each method first asks PatchProxy with its own id, and when the result is supported it returns
 * that result instead of running its body.
 */
package com.evtanix.ifind.researchreport.center.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class ResearchReportConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ResearchReportConfigModel>() {
    companion object {
        /**
         * Shared by every adapter instance and passed to PatchProxy.proxy at the top of each
         * method below.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Index order matters: selectName returns 0 for filters and 1 for tabs, which matches the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filters", "tabs")

    private val filtersAdapter: JsonAdapter<List<ResearchReportFilterConfigModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ResearchReportFilterConfigModel::class.java), emptySet(), "filters")

    private val tabsAdapter: JsonAdapter<List<ResearchReportTabConfigModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ResearchReportTabConfigModel::class.java), emptySet(), "tabs")

    override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 83753, arrayOf<Class<*>>(), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String
        }
        return "GeneratedJsonAdapter(ResearchReportConfigModel)"
    }

    override fun fromJson(reader: JsonReader): ResearchReportConfigModel {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 83754, arrayOf<Class<*>>(JsonReader::class.java), ResearchReportConfigModel::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ResearchReportConfigModel
        }
        reader.beginObject()
        var filters: List<ResearchReportFilterConfigModel>? = null
        var tabs: List<ResearchReportTabConfigModel>? = null
        // Track which keys were present so absent ones keep the model's defaults
        var filtersSet = false
        var tabsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key, such as one named extra, is skipped together with its whole
                    // value, so the loop continues at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    filters = filtersAdapter.fromJson(reader)
                    filtersSet = true
                }
                1 -> {
                    tabs = tabsAdapter.fromJson(reader)
                    tabsSet = true
                }
            }
        }
        reader.endObject()

        var result = ResearchReportConfigModel()
        // A present key wins even when its value is JSON null, which then replaces the default
        // with null; for {"tabs":[]} filters keeps the default and tabs becomes an empty list.
        result.filters = if (!filtersSet) result.filters else filters
        result.tabs = if (!tabsSet) result.tabs else tabs
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ResearchReportConfigModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83755, arrayOf<Class<*>>(JsonWriter::class.java, ResearchReportConfigModel::class.java), Void.TYPE).isSupported) {
            return
        }
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("filters")
        filtersAdapter.toJson(writer, value_!!.filters)
        writer.name("tabs")
        tabsAdapter.toJson(writer, value_!!.tabs)
        writer.endObject()
    }
}
