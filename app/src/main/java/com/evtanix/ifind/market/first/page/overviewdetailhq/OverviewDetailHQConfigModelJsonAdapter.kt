/*
 * Moshi JsonAdapter for the top-level model that handles only the "cbas" and "tabs" keys. It
 * delegates the string to a nullable String adapter and the list to a List<OverviewDetailTab>
 * adapter, both taken from the Moshi instance it is given. Each override first calls
 * PatchProxy.proxy with its own arguments and returns the proxy's result when isSupported is true;
 * only otherwise does it run its body. fromJson records which keys appeared, then copies just
 * those onto a fresh model, so absent keys keep the model's defaults.
 */
package com.evtanix.ifind.market.first.page.overviewdetailhq

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class OverviewDetailHQConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<OverviewDetailHQConfigModel>() {
    /**
     * selectName returns the position in this list: 0 for "cbas", 1 for "tabs" and -1 for any
     * other key.
     */
    private val options = JsonReader.Options.of("cbas", "tabs")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cbas")
    /**
     * The parameterized List<OverviewDetailTab> type lets Moshi supply an element adapter for the
     * tabs.
     */
    private val nullableListOfOverviewDetailTabAdapter: JsonAdapter<List<OverviewDetailHQConfigModel.OverviewDetailTab>?> = moshi.adapter(Types.newParameterizedType(List::class.java, OverviewDetailHQConfigModel.OverviewDetailTab::class.java), emptySet(), "tabs")

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(emptyArray(), this,
            changeQuickRedirect, false, 82935, emptyArray<Class<*>>(), String::class.java)
        return if (patch.isSupported) {
            patch.result as String
        } else {
            // The 49 is only the builder's initial capacity; the text is always
            // "GeneratedJsonAdapter(OverviewDetailHQConfigModel)".
            val result = StringBuilder(49)
                .append("GeneratedJsonAdapter(").append("OverviewDetailHQConfigModel")
                .append(')')
            result.toString()
        }
    }

    override fun fromJson(reader: JsonReader): OverviewDetailHQConfigModel {
        val patch = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 82936, arrayOf(JsonReader::class.java), OverviewDetailHQConfigModel::class.java)
        if (patch.isSupported) {
            return patch.result as OverviewDetailHQConfigModel
        } else {
            reader.beginObject()
            var cbas: String? = null
            // The _set flags tell "absent" from "present as null". For example, {"cbas":null} sets
            // cbas_set and stores null, while {} leaves it false.
            var cbas_set: Boolean = false
            var tabs: List<OverviewDetailHQConfigModel.OverviewDetailTab>? = null
            var tabs_set: Boolean = false
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        cbas = nullableStringAdapter.fromJson(reader)
                        cbas_set = true
                    }
                    1 -> {
                        tabs = nullableListOfOverviewDetailTabAdapter.fromJson(reader)
                        tabs_set = true
                    }
                    -1 -> {
                        // Unknown keys are consumed by name and value, so {"foo":[1,2]} is skipped
                        // without error.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            val result = OverviewDetailHQConfigModel()
            // Only keys that were seen overwrite the constructor defaults; an unseen key leaves
            // the model's own value.
            result.cbas = if (cbas_set) cbas else result.cbas
            result.tabs = if (tabs_set) tabs else result.tabs
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: OverviewDetailHQConfigModel?) {
        val patch = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 82937, arrayOf(JsonWriter::class.java, OverviewDetailHQConfigModel::class.java), Void.TYPE)
        if (!patch.isSupported) {
            // A null model fails here with NullPointerException; callers that need null output
            // must wrap the adapter in nullSafe().
            Objects.requireNonNull<OverviewDetailHQConfigModel?>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            // Both keys are always written, even when their values are null.
            writer.name("cbas")
            nullableStringAdapter.toJson(writer, value_!!.cbas)
            writer.name("tabs")
            nullableListOfOverviewDetailTabAdapter.toJson(writer, value_!!.tabs)
            writer.endObject()
        }
    }
}
