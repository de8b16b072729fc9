/*
 * Reads and writes PreviewPictureModel as a JSON object for Moshi. fromJson walks the object's
 * keys and matches the two known names through options. It hands each value to a nested adapter
 * created from the Moshi instance at construction, and it records which keys appeared so that
 * absent ones keep the model's defaults. toJson writes both keys in a fixed order through the same
 * nested adapters. Each method first offers the call to the patch hook in changeQuickRedirect and
 * returns the hook's result when the hook reports support.
 */
package com.evtanix.android.dsl.hummer.export.component.business.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PreviewPictureModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreviewPictureModel>() {

    /**
     * Positions here are the results selectName returns in fromJson: 0 is imageList and 1 is
     * imagePosition, so this order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageList", "imagePosition")
    /**
     * MutableList::class.java is java.util.List at runtime, so this asks Moshi for its adapter for
     * a list of strings, with no qualifier annotations.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(),
        "imageList"
    )
    /**
     * Asking for the boxed Integer type lets a JSON null be read into the nullable field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "imagePosition")

    override fun toString(): String {
        if (changeQuickRedirect != null) {
            val patch = PatchProxy.proxy(arrayOf(), this,
                    changeQuickRedirect, false, 39986,
                    arrayOf<Class<*>>(),
                    String::class.java)
            if (patch.isSupported) {
                return patch.result as String
            }
        }
        return "GeneratedJsonAdapter(".plus("PreviewPictureModel").plus(")")
    }

    override fun fromJson(reader: JsonReader): PreviewPictureModel {
        if (changeQuickRedirect != null) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(reader), this,
                    changeQuickRedirect, false, 39987,
                    arrayOf<Class<*>>(JsonReader::class.java),
                    PreviewPictureModel::class.java)
            if (patch.isSupported) {
                return patch.result as PreviewPictureModel
            }
        }
        reader.beginObject()
        var imageList: List<String>? = null
        // Each flag tells a missing key apart from a key present with null: {"imagePosition":null}
        // gives null, while {} keeps the default 0.
        var imageListSet = false
        var imagePosition: Int? = null
        var imagePositionSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    imageList = nullableListOfStringAdapter.fromJson(reader)
                    imageListSet = true
                }
                1 -> {
                    imagePosition = nullableIntAdapter.fromJson(reader)
                    imagePositionSet = true
                }
            }
        }
        reader.endObject()
        // A fresh model supplies the defaults (imageList null, imagePosition 0) that any key not
        // seen falls back to.
        return PreviewPictureModel().apply {
            this.imageList = if (imageListSet) imageList else this.imageList
            this.imagePosition = if (imagePositionSet) imagePosition else this.imagePosition
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreviewPictureModel?) {
        if (changeQuickRedirect != null) {
            val patch = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
                    changeQuickRedirect, false, 39988,
                    arrayOf<Class<*>>(JsonWriter::class.java, PreviewPictureModel::class.java),
                    Void.TYPE)
            if (patch.isSupported) {
                return
            }
        }
        // A null model throws instead of being written as JSON null.
        val nullnessValueAsb: PreviewPictureModel = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("imageList")
        nullableListOfStringAdapter.toJson(writer, nullnessValueAsb.imageList)
        writer.name("imagePosition")
        nullableIntAdapter.toJson(writer, nullnessValueAsb.imagePosition)
        writer.endObject()
    }

    companion object {
        /**
         * Shared by all instances; while it is null, every method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
