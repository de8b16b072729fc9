/*
 * Reads and writes LuyanTabResponseModel.Data, whose only known key is "tabs". The list adapter is
 * obtained from Moshi for List<TabConfigModel>, so each tab entry is parsed by whatever adapter
 * Moshi supplies for TabConfigModel. Other keys are skipped, and a missing "tabs" leaves the
 * property at its default.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 *    desc   : 路演 Tab 数据的 Moshi 适配器
 */
class LuyanTabResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<LuyanTabResponseModel.Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tabs")

    /**
     * Types.newParameterizedType keeps the element type that List::class.java alone would lose to
     * erasure, so Moshi can parse each entry as a TabConfigModel.
     */
    private val nullableListOfTabConfigModelAdapter: JsonAdapter<List<LuyanTabResponseModel.Data.TabConfigModel>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, LuyanTabResponseModel.Data.TabConfigModel::class.java),
                    emptySet(), "tabs")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("LuyanTabResponseModel.Data").append(')')
    }

    override fun fromJson(reader: JsonReader): LuyanTabResponseModel.Data {
        var tabs: List<LuyanTabResponseModel.Data.TabConfigModel>? = null
        // 记录 tabs 是否在 JSON 中出现过，未出现时保留默认值
        var tabsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tabs = nullableListOfTabConfigModelAdapter.fromJson(reader)
                    tabsSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = LuyanTabResponseModel.Data()
        // With {"tabs":null}, tabsSet is true and tabs becomes null; with {}, tabsSet stays false
        // and the default from Data() remains, which is also null.
        result.tabs = if (tabsSet) tabs else result.tabs
        return result
    }

    override fun toJson(writer: JsonWriter, value_: LuyanTabResponseModel.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs")
        nullableListOfTabConfigModelAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }

}
