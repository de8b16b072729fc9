/*
 * Converts a single stock label, holding its color and label text, to and from JSON with Moshi.
 * The options list maps color to index 0 and label to index 1, and the when branches depend on
 * that order. Both fields share one nullable string adapter. Keys absent from the input keep the
 * defaults of a freshly constructed Label, and unknown keys are skipped. On output, color is
 * written first and label second. When PatchProxy reports a call as supported, its result replaces
 * the normal body.
 */
package com.evtanix.ifind.market.detail.view.labels

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [StockLabelsResponseModel.Label].
 */
class StockLabelsResponseModel_LabelJsonAdapter(moshi: Moshi) : JsonAdapter<StockLabelsResponseModel.Label>() {

    /**
     * The indices follow this list, color first and label second, not the order the fields are
     * declared in Label.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "label")

    /**
     * The one adapter decodes both color and label as nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "color")

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 78829, arrayOfNulls<Class<*>>(0), String::class.java)
        if (patch.isSupported) return patch.result as String
        // The prefix has 21 characters, the class name 30 and the parenthesis 1, which gives the
        // capacity of 52.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("StockLabelsResponseModel.Label").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): StockLabelsResponseModel.Label {
        val patch2 = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 78830, arrayOf<Class<*>?>(JsonReader::class.java), StockLabelsResponseModel.Label::class.java)
        if (patch2.isSupported) return patch2.result as StockLabelsResponseModel.Label
        // The set flags make sure a missing key keeps the default, while an explicit JSON null
        // replaces it with null.
        var colorSet = false
        var color: String? = null
        var labelSet = false
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key's name and its whole value are both consumed, so the loop
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // color is stored as the raw string; nothing here checks its format.
                    color = nullableStringAdapter.fromJson(reader)
                    colorSet = true
                }
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    labelSet = true
                }
            }
        }
        reader.endObject()
        // For example, {"label":"x"} yields a Label with label "x" and color still at its default.
        return StockLabelsResponseModel.Label().also {
            it.color = if (colorSet) color else it.color
            it.label = if (labelSet) label else it.label
        }
    }

    override fun toJson(writer: JsonWriter, value_: StockLabelsResponseModel.Label?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 78831, arrayOf<Class<*>?>(JsonWriter::class.java, StockLabelsResponseModel.Label::class.java), Void.TYPE).isSupported) return
        // A null Label throws; a nullable write must go through nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are written even when their values are null, and color always comes before
        // label.
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
