/*
 * Converts FilterConfigParseModel to and from a JSON object whose only recognised key is "groups",
 * handing the list itself to a nested Moshi adapter built once in the constructor. Each overridden
 * method first asks PatchProxy, through the shared changeQuickRedirect field, whether it takes
 * over the call, and only runs its own body when it does not. Unknown keys are skipped on read,
 * and only "groups" is written.
 */
package com.evtanix.hexinuilib.component.filter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

/**
 * filter json 转换, groups不需要多分类, 配置一层groups即可
 */
class FilterConfigParseModelJsonAdapter(moshi: Moshi) : JsonAdapter<FilterConfigParseModel>() {

    /**
     * selectName returns index 0 for "groups" and -1 for any other key, which drives the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groups")
    /**
     * The element type is FilterConfigGroupModel, so each group is parsed by that type's own
     * adapter, and the whole list may be null.
     */
    private val nullableListOfFilterConfigGroupModelAdapter: JsonAdapter<List<FilterConfigGroupModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FilterConfigGroupModel::class.java), emptySet(), "groups")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 53985, arrayOf<Class<*>>(), String::class.java)
        return if (!result.isSupported) "GeneratedJsonAdapter(FilterConfigParseModel)" else result.result as String
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): FilterConfigParseModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 53986, arrayOf<Class<*>>(JsonReader::class.java), FilterConfigParseModel::class.java)
        if (result.isSupported) {
            return result.result as FilterConfigParseModel
        }
        var groups: List<FilterConfigGroupModel>? = null
        // Presence is tracked separately because a missing key and an explicit JSON null would
        // both leave groups null.
        var groupsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // payload do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    groups = nullableListOfFilterConfigGroupModelAdapter.fromJson(reader)
                    groupsSet = true
                }
                else -> {}
            }
        }
        reader.endObject()
        val model = FilterConfigParseModel()
        // keep the model's default when "groups" was absent
        if (!groupsSet) groups = model.groups
        // An explicit "groups": null in the input still overwrites the default here.
        model.groups = groups
        return model
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: FilterConfigParseModel?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 53987, arrayOf<Class<*>>(JsonWriter::class.java, FilterConfigParseModel::class.java), Void.TYPE).isSupported) {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("groups")
            // The key is named even when value.groups is null, so the output holds "groups": null
            // unless the writer drops null values.
            nullableListOfFilterConfigGroupModelAdapter.toJson(writer, value.groups)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
