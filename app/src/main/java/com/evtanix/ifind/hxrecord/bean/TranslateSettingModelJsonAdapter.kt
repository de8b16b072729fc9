/*
 * Converts TranslateSettingModel to and from a JSON object whose single recognised key is
 * language. Each method first consults PatchProxy with the shared changeQuickRedirect and returns
 * the proxied result when isSupported is true. Otherwise fromJson hands the language array to
 * languageAdapter, which Moshi builds for ArrayList of BaseModel, and toJson writes that one key
 * back.
 */
package com.evtanix.ifind.hxrecord.bean

import com.evtanix.ifind.hxrecord.bean.TranslateSettingModel.BaseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

class TranslateSettingModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TranslateSettingModel>() {
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(
                0
            ), this, changeQuickRedirect, false,
            62968, arrayOfNulls<Class<*>?>(0),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        } else {
            // Capacity 43 matches the output exactly: 21 for the prefix, 21 for the class name and
            // 1 for the parenthesis.
            val sb = StringBuilder(43)
            sb.append("GeneratedJsonAdapter(").append("TranslateSettingModel").append(')')
            return sb.toString()
        }
    }

    /**
     * With one name, selectName yields 0 for language and -1 for any other key.
     */
    private val options: Options = Options.of("language")
    private val languageAdapter: JsonAdapter<ArrayList<BaseModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                ArrayList::class.java,
                BaseModel::class.java
            ), emptySet(), "language"
        )

    override fun fromJson(reader: JsonReader): TranslateSettingModel {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader), this, changeQuickRedirect, false,
            62969, arrayOf<Class<*>>(JsonReader::class.java),
            TranslateSettingModel::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as TranslateSettingModel
        } else {
            var language: ArrayList<BaseModel>? = null
            reader.beginObject()
            // language_set records whether the key appeared at all, because an explicit JSON null
            // also leaves language null.
            var language_set = false
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        language = languageAdapter.fromJson(reader)
                        language_set = true
                    }
                    -1 -> {
                        // Skipping both the name and its value keeps the reader positioned on the
                        // next key.
                        reader.skipName()
                        reader.skipValue()
                    }
                    else -> {}
                }
            }
            reader.endObject()
            val result = TranslateSettingModel()
            // For {} the flag stays false, so language keeps the null set by
            // TranslateSettingModel; for {"language":[...]} it takes the parsed list.
            result.language = if (language_set) language else result.language
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: TranslateSettingModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 62970,
                arrayOf<Class<*>>(
                    JsonWriter::class.java, TranslateSettingModel::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            // Null input throws instead of writing JSON null; the nullSafe wrapper is needed for
            // that.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("language")
            languageAdapter.toJson(writer, value_.language)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
