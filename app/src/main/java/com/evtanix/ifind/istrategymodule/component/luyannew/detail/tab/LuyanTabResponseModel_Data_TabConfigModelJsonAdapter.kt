/*
 * Converts the tab configuration model to and from JSON with Moshi for its four string fields:
 * key, title, type and webUrl. fromJson reads the object once, matches each name against a
 * prebuilt option table and hands every value to one shared nullable String adapter. toJson writes
 * the same four names in a fixed order. Each public method first calls PatchProxy with the shared
 * changeQuickRedirect field, and when that call reports isSupported, its result is returned and
 * the body below is skipped.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab

import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabResponseModel.Data.TabConfigModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

//GeneratedJsonAdapter(LuyanTabResponseModel.Data.TabConfigModel)
class LuyanTabResponseModel_Data_TabConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<TabConfigModel>() {

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            66506,
            arrayOfNulls<Class<*>>(0),
            String::class.java
        )
        // Unless PatchProxy takes the call, the label names the model type, so adapter dumps and
        // error messages show which model this adapter handles.
        return if (result.isSupported) {
            result.result as String
        } else {
            "GeneratedJsonAdapter(" + "LuyanTabResponseModel.Data.TabConfigModel" + ')'
        }
    }

    /**
     * The option order fixes the indices 0 to 3 that the branches in fromJson test, so a reorder
     * here must be matched there; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "type", "webUrl")

    /**
     * A single String adapter serves all four fields, and a JSON null reads back as a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): TabConfigModel {
        val result = PatchProxy.proxy(
            arrayOf<Any>(reader),
            this,
            changeQuickRedirect,
            false,
            66507,
            arrayOf<Class<*>>(JsonReader::class.java),
            TabConfigModel::class.java
        )
        if (result.isSupported) {
            return result.result as TabConfigModel
        }
        reader.beginObject()
        var key: String? = null
        // The *Set flags tell an absent field from one sent as null: {"title":null} sets title to
        // null, while a missing title keeps whatever value TabConfigModel() gives it.
        var keySet = false
        var title: String? = null
        var titleSet = false
        var type: String? = null
        var typeSet = false
        var webUrl: String? = null
        var webUrlSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // JSON do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    keySet = true
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                3 -> {
                    webUrl = nullableStringAdapter.fromJson(reader)
                    webUrlSet = true
                }
            }
        }
        reader.endObject()
        // The model is built with its no-argument constructor and then filled in, so any field not
        // in the JSON keeps its constructor value.
        val result1 = TabConfigModel()
        result1.key = if (keySet) key else result1.key
        result1.title = if (titleSet) title else result1.title
        result1.type = if (typeSet) type else result1.type
        result1.webUrl = if (webUrlSet) webUrl else result1.webUrl
        return result1
    }

    override fun toJson(writer: JsonWriter, value_: TabConfigModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                66508,
                arrayOf<Class<*>>(
                    JsonWriter::class.java, TabConfigModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null model is not written as JSON null but throws, so a caller that may pass null has
        // to wrap the adapter with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("webUrl")
        nullableStringAdapter.toJson(writer, value_.webUrl)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
