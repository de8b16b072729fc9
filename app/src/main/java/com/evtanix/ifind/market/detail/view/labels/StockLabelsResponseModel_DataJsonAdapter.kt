/*
 * Converts the Data payload of the stock labels response to and from JSON with Moshi. The payload
 * has a single key, labels. Its list is handled by a List<Label> adapter resolved from the Moshi
 * instance, so each element goes through the Label adapter. Unknown keys are skipped, and a labels
 * key that never appears leaves the constructor default in place. When PatchProxy reports a call
 * as supported, its result is used instead of the normal body.
 */
package com.evtanix.ifind.market.detail.view.labels

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [StockLabelsResponseModel.Data].
 */
class StockLabelsResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<StockLabelsResponseModel.Data>() {

    /**
     * labels is the only known key, so selectName returns 0 for it and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("labels")

    /**
     * The parameterized List<Label> type makes Moshi supply a list adapter that delegates each
     * element to the Label adapter.
     */
    private val nullableListOfLabelAdapter: JsonAdapter<List<StockLabelsResponseModel.Label>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StockLabelsResponseModel.Label::class.java), emptySet(), "labels")

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 78826, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patch.isSupported) return patch.result as String
        // The prefix has 21 characters, the class name 29 and the parenthesis 1, which gives the
        // capacity of 51.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("StockLabelsResponseModel.Data").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): StockLabelsResponseModel.Data {
        val patch2 = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 78827, arrayOf<Class<*>?>(JsonReader::class.java), StockLabelsResponseModel.Data::class.java)
        if (patch2.isSupported) return patch2.result as StockLabelsResponseModel.Data
        // The flag keeps an absent labels key from overwriting the default, while an explicit null
        // still does.
        var labelsSet = false
        var labels: List<StockLabelsResponseModel.Label>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null yields a null list, and an empty array yields an empty list;
                    // both mark labels as present.
                    labels = nullableListOfLabelAdapter.fromJson(reader)
                    labelsSet = true
                }
            }
        }
        reader.endObject()
        // If labels appears more than once, the value read last is the one assigned.
        return StockLabelsResponseModel.Data().also {
            it.labels = if (labelsSet) labels else it.labels
        }
    }

    override fun toJson(writer: JsonWriter, value_: StockLabelsResponseModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 78828, arrayOf<Class<*>?>(JsonWriter::class.java, StockLabelsResponseModel.Data::class.java), Void.TYPE).isSupported) return
        // This adapter is not null-safe by itself, so writing a null Data throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("labels")
        // The labels key is always written, followed by whatever the list adapter emits for the
        // current value.
        nullableListOfLabelAdapter.toJson(writer, value_.labels)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
