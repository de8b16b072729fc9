/*
 * Converts ListClickModel to and from a JSON object with the keys clickable, endText,
 * judgeClickTextLength and showEndText, each a nullable list (of Booleans, or of Strings for
 * endText). fromJson reads the keys in any order, skips unknown ones, and copies onto a fresh
 * ListClickModel only the keys that appeared. toJson writes all four keys in a fixed order. Each
 * public method first lets PatchProxy, through the shared static changeQuickRedirect, take the
 * call, and returns that result instead when it is reported as supported.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ListClickModelJsonAdapter(moshi: Moshi) : JsonAdapter<ListClickModel>() {
    /**
     * Key order fixes the index that selectName returns: 0 clickable, 1 endText, 2
     * judgeClickTextLength, 3 showEndText, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clickable", "endText",
        "judgeClickTextLength", "showEndText")

    /**
     * One list-of-Boolean adapter serves three properties; the "clickable" argument is only the
     * field name Moshi reports in its errors, so the adapter also fits judgeClickTextLength and
     * showEndText.
     */
    private val nullableArrayListOfBooleanAdapter: JsonAdapter<ArrayList<Boolean>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Boolean::class.javaObjectType),
        emptySet(), "clickable")

    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(),
        "endText")

    override fun fromJson(reader: JsonReader): ListClickModel {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect,
            false, 20075, arrayOf<Class<*>>(JsonReader::class.java), ListClickModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as ListClickModel
        }
        reader.beginObject()
        var clickable0: ArrayList<Boolean>? = null
        var endText1: ArrayList<String>? = null
        var judgeClickTextLength2: ArrayList<Boolean>? = null
        var showEndText3: ArrayList<Boolean>? = null
        // Separate flags tell an absent key from a key present with JSON null, since both cases
        // leave the value variable null.
        var set0 = false
        var set1 = false
        var set2 = false
        var set3 = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their whole value, nested objects
                    // included, so the reader is left on the next name.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // A JSON null yields null here and still sets the flag, so an explicit null
                    // overrides the model's default.
                    clickable0 = nullableArrayListOfBooleanAdapter.fromJson(reader)
                    set0 = true
                    continue
                }
                1 -> {
                    endText1 = nullableArrayListOfStringAdapter.fromJson(reader)
                    set1 = true
                    continue
                }
                2 -> {
                    judgeClickTextLength2 = nullableArrayListOfBooleanAdapter.fromJson(reader)
                    set2 = true
                    continue
                }
                3 -> {
                    showEndText3 = nullableArrayListOfBooleanAdapter.fromJson(reader)
                    set3 = true
                    continue
                }
            }
        }
        reader.endObject()
        // For {"endText":null,"x":1}: x is skipped and set1 is true, so endText becomes null while
        // the other three keep what the constructor gave them.
        val result = ListClickModel()
        // Fields absent from the JSON keep the model's default values
        result.clickable = (if (set0) clickable0 else result.clickable)
        result.endText = (if (set1) endText1 else result.endText)
        result.judgeClickTextLength = (if (set2) judgeClickTextLength2 else
            result.judgeClickTextLength)
        result.showEndText = (if (set3) showEndText3 else result.showEndText)
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ListClickModel?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect,
                false, 20076, arrayOf<Class<*>>(JsonWriter::class.java,
                ListClickModel::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }

        // Nullable values have to go through nullSafe(), which handles null itself; a bare null
        // reaching this point is rejected.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clickable")
        nullableArrayListOfBooleanAdapter.toJson(writer, value_.clickable)
        writer.name("endText")
        nullableArrayListOfStringAdapter.toJson(writer, value_.endText)
        writer.name("judgeClickTextLength")
        nullableArrayListOfBooleanAdapter.toJson(writer, value_.judgeClickTextLength)
        writer.name("showEndText")
        nullableArrayListOfBooleanAdapter.toJson(writer, value_.showEndText)
        writer.endObject()
    }

    /**
     * Returns a constant label naming the model type, unless a patch supplies another string.
     */
    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 20074,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }

        return "GeneratedJsonAdapter(ListClickModel)"
    }

    companion object {
        /**
         * Static hook that PatchProxy.proxy consults on every call; it starts null and nothing in
         * this class assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
