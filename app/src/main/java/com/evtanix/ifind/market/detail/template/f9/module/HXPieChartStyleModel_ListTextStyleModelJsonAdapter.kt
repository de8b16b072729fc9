/*
 * Converts ListTextStyleModel to and from JSON objects through Moshi, covering the keys
 * widthRatio, color, darkColor, fontSize and fontStyle. The constructor builds a key table and
 * three delegate adapters from the given Moshi instance, and both directions share them. fromJson
 * matches each key by its position in the table and records which nullable keys appeared, then
 * copies only those values over a default-constructed model. toJson writes all five keys in a
 * fixed order. Each overridden method first calls PatchProxy and returns the proxy's result
 * instead of running its own body when that result reports isSupported.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.evtanix.ifind.market.detail.template.f9.module.HXPieChartStyleModel.ListTextStyleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class HXPieChartStyleModel_ListTextStyleModelJsonAdapter(moshi: Moshi) :
    com.squareup.moshi.JsonAdapter<ListTextStyleModel>() {

    /**
     * Key order is significant: selectName returns the key's index, so 0 to 4 in fromJson must
     * match the order given to Options.of.
     */
    private val options: JsonReader.Options
    /**
     * Non-null delegate for widthRatio, which is the only key where a JSON null raises an error.
     */
    private val floatAdapter: JsonAdapter<Float>
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * Shared by fontSize and fontStyle; the boxed Integer type is requested so that both can hold
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        val options = JsonReader.Options.of("widthRatio", "color", "darkColor", "fontSize", "fontStyle")

        this.options = options

        val floatAdapter: JsonAdapter<Float> = moshi.adapter(
            Float::class.java, emptySet(),
            "widthRatio"
        )

        this.floatAdapter = floatAdapter

        val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(), "color"
        )

        this.nullableStringAdapter = nullableStringAdapter

        val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "fontSize"
        )

        this.nullableIntAdapter = nullableIntAdapter
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 77941, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        } else {
            return "GeneratedJsonAdapter(" + "HXPieChartStyleModel.ListTextStyleModel" + ')'
        }
    }

    override fun fromJson(reader: JsonReader): ListTextStyleModel {
        val result = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 77942, arrayOf<Class<*>>(JsonReader::class.java), ListTextStyleModel::class.java)
        if (result.isSupported) {
            return result.result as ListTextStyleModel
        }

        reader.beginObject()

        // The Set flags tell an absent key from an explicit JSON null, because both leave the
        // local variable null.
        var widthRatio: Float? = null
        var color: String? = null
        var darkColor: String? = null
        var fontSize: Int? = null
        var fontStyle: Int? = null
        var colorSet = 0
        var darkColorSet = 0
        var fontSizeSet = 0
        var fontStyleSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    widthRatio = floatAdapter.fromJson(reader);
                    // A null widthRatio is rejected with a JsonDataException naming the field,
                    // instead of being replaced by the default.
                    if (widthRatio == null) {
                        throw Util.unexpectedNull("widthRatio", "widthRatio", reader);
                    }
                }

                1 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    // The flag is set even when the value read is null, so an explicit null
                    // overrides the model's default.
                    colorSet = 1

                }

                2 -> {
                    darkColor = nullableStringAdapter.fromJson(reader)
                    darkColorSet = 1

                }

                3 -> {
                    fontSize = nullableIntAdapter.fromJson(reader)
                    fontSizeSet = 1

                }

                4 -> {
                    fontStyle = nullableIntAdapter.fromJson(reader)
                    fontStyleSet = 1

                }
            }
        }
        reader.endObject();
        // Defaults come from a fresh instance. For example, {"color":null} gives color null and
        // leaves darkColor, fontSize, fontStyle and widthRatio at their defaults; widthRatio keeps
        // its default whenever the key is missing.
        return ListTextStyleModel().also {
            it.widthRatio = widthRatio ?: it.widthRatio
            it.color = if (colorSet != 0) {
                color
            } else {
                it.color
            }
            it.darkColor = if (darkColorSet != 0) {
                darkColor
            } else {
                it.darkColor
            }
            it.fontSize = if (fontSizeSet != 0) {
                fontSize
            } else {
                it.fontSize
            }
            it.fontStyle = if (fontStyleSet != 0) {
                fontStyle
            } else {
                it.fontStyle
            }
        };
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ListTextStyleModel?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77943, arrayOf<Class<*>>(JsonWriter::class.java, ListTextStyleModel::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // A null top-level value is rejected here, so callers must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null fields are passed to the delegates too, and the writer's serializeNulls setting
        // decides whether those pairs appear in the output.
        writer.beginObject();
        writer.name("widthRatio");
        floatAdapter.toJson(writer, value_.widthRatio)
        writer.name("color");
        nullableStringAdapter.toJson(writer, value_.color);
        writer.name("darkColor");
        nullableStringAdapter.toJson(writer, value_.darkColor);
        writer.name("fontSize");
        nullableIntAdapter.toJson(writer, value_.fontSize);
        writer.name("fontStyle");
        nullableIntAdapter.toJson(writer, value_.fontStyle);
        writer.endObject();
    }
    companion object {
        /**
         * Starts null and is passed to every PatchProxy.proxy call in this adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
