/*
 * Reads and writes ForeignExchangeConfigModel with Moshi, handling only the tabs key and
 * delegating the list to the adapter Moshi supplies for List<ForeignExchangeTab>. fromJson walks
 * the object once, matching names against a prebuilt Options table, skipping everything else and
 * then building a new model. toJson always writes a tabs entry. Every overridden method first
 * offers the call to PatchProxy and, when it is supported, returns that result instead.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ForeignExchangeConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ForeignExchangeConfigModel>() {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * selectName returns 0 for tabs and -1 for any name not in this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tabs")

    /**
     * This adapter is resolved once per instance from the Moshi passed in, and the name tabs is
     * only the property label Moshi uses when reporting errors.
     */
    private val nullableListOfForeignExchangeTabAdapter: JsonAdapter<List<ForeignExchangeConfigModel.ForeignExchangeTab>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ForeignExchangeConfigModel.ForeignExchangeTab::class.java
            ), emptySet(), "tabs"
        )

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(
                0
            ), this, changeQuickRedirect, false, 24955, arrayOfNulls<Class<*>>(
                0
            ), String::class.java
        )
        // A supported result replaces the constant description string.
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(ForeignExchangeConfigModel)"
    }

    override fun fromJson(reader: JsonReader): ForeignExchangeConfigModel {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                reader
            ), this, changeQuickRedirect, false, 24956, arrayOf<Class<*>?>(
                JsonReader::class.java
            ), ForeignExchangeConfigModel::class.java
        )
        if (result.isSupported) {
            return result.result as ForeignExchangeConfigModel
        }
        var tabs: List<ForeignExchangeConfigModel.ForeignExchangeTab>? = null
        // tabs_set separates an explicit tabs key, even one whose value is null, from an absent
        // key, which keeps the model's own default.
        var tabs_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its whole value are consumed, so the next hasNext and
                    // selectName start at the following name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated tabs key is read again, and the last value wins.
                    tabs = nullableListOfForeignExchangeTabAdapter.fromJson(reader)
                    tabs_set = true
                }
            }
        }
        reader.endObject()
        return ForeignExchangeConfigModel().apply {
            // For {"tabs":[]}, tabs_set is true and tabs becomes an empty list. For {"x":1},
            // tabs_set stays false and tabs keeps its initial null.
            this.tabs = if (tabs_set) tabs else this.tabs
        }
    }

    override fun toJson(writer: JsonWriter, value_: ForeignExchangeConfigModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    writer, value_
                ), this, changeQuickRedirect, false, 24957, arrayOf<Class<*>?>(
                    JsonWriter::class.java, ForeignExchangeConfigModel::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (value_ == null) {
            // The adapter is not null-safe by itself, so a null model throws before anything is
            // written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tabs")
        nullableListOfForeignExchangeTabAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }

}
