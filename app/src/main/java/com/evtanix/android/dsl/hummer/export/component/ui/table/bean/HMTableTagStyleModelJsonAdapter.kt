/*
 * Converts HMTableTagStyleModel to and from a JSON object with the keys color, darkColor, fontSize
 * and fontStyle, passing each value to an adapter taken from the Moshi instance at construction.
 * fromJson accepts the keys in any order and records which nullable keys appeared. It then fills a
 * freshly constructed model, so keys missing from the JSON keep that model's own defaults. toJson
 * writes all four keys. Each overridden method first calls PatchProxy.proxy and, when the result
 * reports isSupported, returns that result instead of running its own body.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see HMTableTagStyleModel
 */
class HMTableTagStyleModelJsonAdapter(moshi: Moshi): JsonAdapter<HMTableTagStyleModel>(){

    /**
     * selectName returns the index of the matched name in this list, and the branches 0 to 3 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
          JsonReader.Options.of("color", "darkColor", "fontSize", "fontStyle")

    /**
     * Shared by both color and darkColor.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
          moshi.adapter(String::class.java, setOf(), "color")

    /**
     * Non-null Float adapter, so an explicit JSON null for fontSize is rejected in fromJson rather
     * than read.
     */
    private val floatAdapter: JsonAdapter<Float> =
          moshi.adapter(Float::class.java, setOf(), "fontSize")

    /**
     * javaObjectType gives the boxed Integer type, so a JSON null is read as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
          moshi.adapter(Int::class.javaObjectType, setOf(), "fontStyle")

    override fun toString(): kotlin.String {
		var proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 40253, arrayOf<Class<*>>(), String::class.java)
        if(proxy.isSupported){
           return proxy.result as String;
        }
            return buildString(42) {
              append("GeneratedJsonAdapter(").append("HMTableTagStyleModel").append(')') }

    }
    override fun fromJson(reader: JsonReader): HMTableTagStyleModel {
		var proxy = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 40254, arrayOf<Class<*>>(JsonReader::class.java), HMTableTagStyleModel::class.java)
        if(proxy.isSupported){
           return proxy.result as HMTableTagStyleModel;
        }
        reader.beginObject()
        var color: String? = null
        var darkColor: String? = null
        var fontSize: Float? = null
        var fontStyle: Int? = null
        // The flags separate a key that was present with a null value from a key that was absent.
        // fontSize needs no flag because a read value can never be null.
        var colorSet = false
        var darkColorSet = false
        var fontStyleSet = false
        while(reader.hasNext()){
            when(reader.selectName(options)){
                 0 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    colorSet = true
                }
                 1 -> {
                    darkColor = nullableStringAdapter.fromJson(reader)
                    darkColorSet = true
                }
                 2 -> {
                    // An explicit null for fontSize throws here instead of falling back to the
                    // model's default.
                    fontSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fontSize", "fontSize", reader)
                }
                 3 -> {
                    fontStyle = nullableIntAdapter.fromJson(reader)
                    fontStyleSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops the unknown key together with its whole value, including any nested
                    // object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Example: {"color":null} sets color to null over the default, while {} leaves color as
        // HMTableTagStyleModel() initialised it.
        return HMTableTagStyleModel().apply {
          this.color = if(colorSet) color else this.color
          this.darkColor = if(darkColorSet) darkColor else this.darkColor
          // fontSize is null only when the key was absent, so the elvis operator keeps the default
          // in that case.
          this.fontSize = fontSize ?: this.fontSize
          this.fontStyle = if(fontStyleSet) fontStyle else this.fontStyle
          }
        }

    override fun toJson(writer: JsonWriter, value_: HMTableTagStyleModel?) {
		var proxy = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 40255, arrayOf<Class<*>>(JsonWriter::class.java, HMTableTagStyleModel::class.java), Void.TYPE);
        if(proxy.isSupported){
           return;
        }
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("darkColor")
        nullableStringAdapter.toJson(writer, value_.darkColor)
        writer.name("fontSize")
        floatAdapter.toJson(writer, value_.fontSize)
        writer.name("fontStyle")
        nullableIntAdapter.toJson(writer, value_.fontStyle)
        writer.endObject()
    }
	
	        companion object {
	                @JvmField
	                var changeQuickRedirect: ChangeQuickRedirect? = null
	        }

}
