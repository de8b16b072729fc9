/*
 * Converts between JSON objects and TwoColumnListViewModel.EndingTextStyleModel with Moshi,
 * covering seven optional keys: five strings and two integers. fromJson reads each known key
 * through one of two shared nullable adapters and records which keys appeared. It then copies only
 * those keys onto a freshly built model, so absent keys keep their constructor defaults. toJson
 * writes the same seven names in a fixed order. Each method first offers the call to PatchProxy
 * with the companion's changeQuickRedirect and returns early when that reports isSupported.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.evtanix.ifind.market.detail.template.f9.listview.model.TwoColumnListViewModel.EndingTextStyleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 继承JsonAdapter，重写toJson() fromJson()
 * 实现把JSON转为TwoColumnListViewModel.EndingTextStyleModel, 或者把其内容值转为JSON
*/
class TwoColumnListViewModel_EndingTextStyleModelJsonAdapter(moshi: Moshi) : JsonAdapter<EndingTextStyleModel>()  {
     /**
      * selectName returns the position of a name in this list, so the when branches in fromJson
      * depend on this order: "clickColor" is 0 and "fontStyle" is 6. Reordering or adding a name
      * needs matching branch changes.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("clickColor", "darkClickColor", "openTitle", "color", "darkColor", "fontSize", "fontStyle")
     //  String options: "clickColor","darkClickColor","openTitle","color","darkColor"可选字段
     private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "clickColor")
     //  Int options: "fontSize","fontStyle"可选字段
     private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fontSize")

     override fun toString(): String {
         val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 77873, arrayOf<Class<*>>(), String::class.java)
         if (result.isSupported) {
             return result.result as String
         }
         // Capacity 65 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 43
         // for the type name and 1 for ")".
         val sb = StringBuilder(65)
         sb.append("GeneratedJsonAdapter(")
         sb.append("TwoColumnListViewModel.EndingTextStyleModel")
         sb.append(')')
         return sb.toString()
     }
    /** 构造函数创建实例，实现解析
     * */
    override fun fromJson(reader: JsonReader): EndingTextStyleModel {
        // When the proxy result isSupported, its value is cast and returned as the model, and none
        // of the parsing below runs.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader),
            this,
            changeQuickRedirect,
            false,
            77874,
            arrayOf<Class<*>>(JsonReader::class.java),
            EndingTextStyleModel::class.java
        )
        if (result.isSupported) {
            return result.result as EndingTextStyleModel
        }
        // beginObject needs the next token to be a JSON object, so a top-level JSON null or array
        // fails here rather than producing a model.
        reader.beginObject()
        var clickColor: String? = null
        // Each xSet flag tells an absent key (0) from a present one (1), including a key present
        // with a JSON null.
        var clickColorSet = 0
        var darkClickColor: String? = null
        var darkClickColorSet = 0
        var openTitle: String? = null
        var openTitleSet = 0
        var color: String? = null
        var colorSet = 0
        var darkColor: String? = null
        var darkColorSet = 0
        var fontSize: Int? = null
        var fontSizeSet = 0
        var fontStyle: Int? = null
        var fontStyleSet = 0
        while (reader.hasNext()) {
            // Unknown names give -1, and both the name and its value are skipped, so extra keys
            // are ignored. A repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here yields null but still marks the key as set.
                    clickColor = nullableStringAdapter.fromJson(reader)
                    clickColorSet = 1
                }
                1 -> {
                    darkClickColor = nullableStringAdapter.fromJson(reader)
                    darkClickColorSet = 1
                }
                2 -> {
                    openTitle = nullableStringAdapter.fromJson(reader)
                    openTitleSet = 1
                }
                3 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    colorSet = 1
                }
                4 -> {
                    darkColor = nullableStringAdapter.fromJson(reader)
                    darkColorSet = 1
                }
                5 -> {
                    fontSize = nullableIntAdapter.fromJson(reader)
                    fontSizeSet = 1
                }
                6 -> {
                    fontStyle = nullableIntAdapter.fromJson(reader)
                    fontStyleSet = 1
                }
            }
        }
        // Consumes the closing brace so the reader is left after this object for the caller.
        reader.endObject()
        // Defaults come from the no-argument constructor, and each line below keeps the default
        // unless its flag is 1. For example, {"color":null} sets color to null, while {} leaves
        // every field at its constructor value.
        val  endingTextStyleModel = EndingTextStyleModel()
        endingTextStyleModel.clickColor = if (clickColorSet == 1) clickColor else endingTextStyleModel.clickColor
        endingTextStyleModel.darkClickColor = if (darkClickColorSet == 1) darkClickColor else endingTextStyleModel.darkClickColor
        endingTextStyleModel.openTitle = if (openTitleSet == 1) openTitle else endingTextStyleModel.openTitle
        endingTextStyleModel.color = if (colorSet == 1) color else endingTextStyleModel.color
        endingTextStyleModel.darkColor = if (darkColorSet == 1) darkColor else endingTextStyleModel.darkColor
        endingTextStyleModel.fontSize = if (fontSizeSet == 1) fontSize else endingTextStyleModel.fontSize
        endingTextStyleModel.fontStyle = if (fontStyleSet == 1) fontStyle else endingTextStyleModel.fontStyle
        return endingTextStyleModel
    }
    /** 类内变量的值拼接成JSON写入到writer(JsonWriter)对象
     * */
    override fun toJson(writer: JsonWriter, value_: EndingTextStyleModel?) {
        // When isSupported, the write is skipped entirely and nothing is emitted to the writer.
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                77875,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    EndingTextStyleModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null model is refused rather than written as JSON null; callers who need that must
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written on every call. Whether a name with a null value appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("clickColor")
        nullableStringAdapter.toJson(writer, value_.clickColor)
        writer.name("darkClickColor")
        nullableStringAdapter.toJson(writer, value_.darkClickColor)
        writer.name("openTitle")
        nullableStringAdapter.toJson(writer, value_.openTitle)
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

    companion object {
        // Robust插桩
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
