/*
 * Converts between JSON objects and TwoColumnListViewModel.LabelTextStyleModel with Moshi,
 * covering five optional keys: a float proportion, two strings and two integers. fromJson uses
 * per-key flags so that only keys present in the input replace the values a no-argument
 * constructor sets. toJson writes all five names in a fixed order. As in the other adapters, each
 * method defers to PatchProxy first.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel.LabelTextStyleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TwoColumnListViewModel_LabelTextStyleModelJsonAdapter(moshi: Moshi) : JsonAdapter<LabelTextStyleModel>() {
    /**
     * Index positions: proportion 0, color 1, darkColor 2, fontSize 3, fontStyle 4. The when
     * branches in fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("proportion", "color", "darkColor", "fontSize", "fontStyle"
    )
    //  Float options: "proportion"可选字段
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType, emptySet(), "proportion")
    //  String options: "color", "darkColor", 可选字段
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "color")
   //  Int options: "fontSize", "fontStyle"可选字段
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "fontSize")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 77876, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 64 equals the result length: 21 for "GeneratedJsonAdapter(", 42 for
        // "TwoColumnListViewModel.LabelTextStyleModel" and 1 for ")".
        val sb = StringBuilder(64)
        sb.append("GeneratedJsonAdapter(")
        sb.append("TwoColumnListViewModel.LabelTextStyleModel")
        sb.append(')')
        return sb.toString()
    }

    //  构造函数创建实例，实现解析
    override fun fromJson(reader: JsonReader): LabelTextStyleModel {
        // A supported proxy result replaces the whole parse below.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader),
            this,
            changeQuickRedirect,
            false,
            77877,
            arrayOf<Class<*>>(JsonReader::class.java),
            LabelTextStyleModel::class.java
        )
        if (result.isSupported) {
            return result.result as LabelTextStyleModel
        }
        // The input must be a JSON object; a JSON null or any other token fails at beginObject.
        reader.beginObject()
        var proportion: Float? = null
        // A flag of 0 means the key never appeared; 1 means it appeared, even if its value was
        // null.
        var proportionSet = 0
        var color: String? = null
        var colorSet = 0
        var darkColor: String? = null
        var darkColorSet = 0
        var fontSize: Int? = null
        var fontSizeSet = 0
        var fontStyle: Int? = null
        var fontStyleSet = 0
        while (reader.hasNext()) {
            // An unknown key (-1) has its name and value discarded. A known key seen twice keeps
            // its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON number is read as Float, and a JSON null leaves proportion null but
                    // still counts as set.
                    proportion = nullableFloatAdapter.fromJson(reader)
                    proportionSet = 1
                }
                1 -> {
                    color = nullableStringAdapter.fromJson(reader)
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
        // Closes the object so the reader sits just past it.
        reader.endObject()
        // For example, {"proportion":0.5} changes only proportion, and the other four fields keep
        // whatever the constructor gave them.
        val  labelTextStyleModel = LabelTextStyleModel()
        labelTextStyleModel.proportion = if (proportionSet == 1) proportion else labelTextStyleModel.proportion
        labelTextStyleModel.color = if (colorSet == 1) color else labelTextStyleModel.color
        labelTextStyleModel.darkColor = if (darkColorSet == 1) darkColor else labelTextStyleModel.darkColor
        labelTextStyleModel.fontSize = if (fontSizeSet == 1) fontSize else labelTextStyleModel.fontSize
        labelTextStyleModel.fontStyle = if (fontStyleSet == 1) fontStyle else labelTextStyleModel.fontStyle
        return labelTextStyleModel
    }
    /** 类内变量的值拼接成JSON写入到writer(JsonWriter)对象
     * */
    override fun toJson(writer: JsonWriter, value_: LabelTextStyleModel?) {
        // A supported proxy result means nothing is written here.
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                77878,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    LabelTextStyleModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Writing a null model throws; nullSafe() is needed to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are always emitted in the same order as options. Null values may be dropped by the
        // writer when serializeNulls is off.
        writer.beginObject()
        writer.name("proportion")
        nullableFloatAdapter.toJson(writer, value_.proportion)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("darkColor")
        nullableStringAdapter.toJson(writer, value_.darkColor)
        writer.name("fontSize")
        nullableIntAdapter.toJson(writer, value_.fontSize)
        writer.name("fontStyle")
        nullableIntAdapter.toJson(writer, value_.fontStyle)
        writer.endObject()
    }

    /**
     * Shared by every method's PatchProxy call; it is null until assigned.
     */
    companion object {
        // Robust插桩
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
