/*
 * Moshi adapter that reads and writes HMTableImageStyleModel as a JSON object with four keys.
 * fromJson matches each name against a prebuilt Options table and holds each value in a local
 * variable. It then copies into a new model only the keys that were present, so missing keys keep
 * the model's defaults. toJson writes the four names in alphabetical order. Each override first
 * calls PatchProxy and, if the result reports support, returns that result instead of running its
 * own body.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HMTableImageStyleModelJsonAdapter(moshi: Moshi) : JsonAdapter<HMTableImageStyleModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the 0 to 3 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("darkImageUrl", "imageHeight", "imageUrl", "imageWidth")
    /**
     * Used for both darkImageUrl and imageUrl, and a JSON null is accepted for either.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "darkImageUrl"
    )
    /**
     * Used for both imageHeight and imageWidth. fromJson turns a null result from this adapter
     * into an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "imageHeight"
    )

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            40246, arrayOf(), String::class.java
        )
        // A supported patch result replaces the fixed description string.
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(HMTableImageStyleModel)"
    }

    override fun fromJson(reader: JsonReader): HMTableImageStyleModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(reader),
            this,
            changeQuickRedirect,
            false,
            40247, arrayOf(JsonReader::class.java),
            HMTableImageStyleModel::class.java
        )
        // With a supported patch, the reader is not touched here and the patch's model is
        // returned.
        if (proxyResult.isSupported) {
            return proxyResult.result as HMTableImageStyleModel
        }
        reader.beginObject()
        // Null in the Int locals means the key was absent. The strings need separate Set flags
        // because a JSON null is a valid value for them and must still overwrite the default.
        var darkImageUrl: String? =null
        var imageHeight: Int? =null
        var imageUrl: String? =null
        var imageWidth: Int? =null
        var darkImageUrlSet: Boolean =false
        var imageUrlSet: Boolean =false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    darkImageUrl = nullableStringAdapter.fromJson(reader)
                    darkImageUrlSet =true
                }
                1 -> {
                    // A JSON null for a size throws through Util.unexpectedNull, which names the
                    // field and uses the reader's position.
                    imageHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageHeight",
                        "imageHeight",
                        reader
                    )
                }
                2 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = true
                }
                3 -> {
                    imageWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageWidth",
                        "imageWidth",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Example: {"imageUrl":null,"imageWidth":5} gives imageUrl null (its flag was set),
        // imageWidth 5, imageHeight 0 and darkImageUrl still at its default of null.
        return HMTableImageStyleModel().apply {
            this.darkImageUrl = if (darkImageUrlSet) darkImageUrl else this.darkImageUrl
            this.imageHeight = imageHeight ?: this.imageHeight
            this.imageUrl = if (imageUrlSet) imageUrl else this.imageUrl
            this.imageWidth = imageWidth ?: this.imageWidth
        }
    }

    override fun toJson(writer: JsonWriter, value_: HMTableImageStyleModel?) {
        // A supported patch takes over writing completely, and nothing is written by the code
        // below.
        if (PatchProxy.proxy(
                arrayOf(
                    writer,
                    value_
                ), this, changeQuickRedirect, false, 40248, arrayOf(
                    JsonWriter::class.java, HMTableImageStyleModel::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null model cannot be written directly by this adapter; only a nullSafe() wrapper lets
        // null through.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

                writer.beginObject()
        // Null URLs go to the nullable adapter instead of being rejected, unlike the int fields,
        // which always have a value.
        writer.name("darkImageUrl")
        nullableStringAdapter.toJson(writer, value_.darkImageUrl)
        writer.name("imageHeight")
        intAdapter.toJson(writer, value_.imageHeight)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("imageWidth")
        intAdapter.toJson(writer, value_.imageWidth)
        writer.endObject()
    }
}
