/*
 * Converts TranslateSettingModel.BaseModel to and from JSON, covering key, professional,
 * requestKey, selected and title. As in the other adapters, each method defers to PatchProxy
 * through changeQuickRedirect when isSupported is true. fromJson reads strings through one shared
 * stringAdapter, the nested professional list through professionalAdapter and the flag through
 * booleanAdapter, then copies only keys that were present onto a new BaseModel. toJson writes the
 * five keys in alphabetical order, matching options.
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
import com.squareup.moshi.internal.Util
import java.util.ArrayList

class TranslateSettingModel_BaseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BaseModel>() {
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(
                0
            ), this, changeQuickRedirect, false,
            62971, arrayOfNulls<Class<*>?>(0),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        } else {
            // Capacity 53 is 21 for the prefix, 31 for TranslateSettingModel.BaseModel and 1 for
            // the closing parenthesis.
            val sb = StringBuilder(53)
            sb.append("GeneratedJsonAdapter(").append("TranslateSettingModel.BaseModel").append(')')
            return sb.toString()
        }
    }

    /**
     * Names are alphabetical, so selectName returns 0 for key, 1 for professional, 2 for
     * requestKey, 3 for selected and 4 for title; the when branches depend on this order.
     */
    private val options: Options =
        Options.of("key", "professional", "requestKey", "selected", "title")
    /**
     * One string adapter serves key, requestKey and title.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "key")
    private val professionalAdapter: JsonAdapter<ArrayList<BaseModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                ArrayList::class.java,
                BaseModel::class.java
            ), emptySet(), "professional"
        )
    /**
     * The adapter is for primitive boolean, so selected has no nullable form; a null result is
     * turned into an error in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType, emptySet(),
            "selected"
        )

    override fun fromJson(reader: JsonReader): BaseModel {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader), this, changeQuickRedirect, false,
            62972, arrayOf<Class<*>>(JsonReader::class.java),
            BaseModel::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as BaseModel
        } else {
            reader.beginObject()
            var key: String? = null
            var professional: ArrayList<BaseModel>? = null
            var requestKey: String? = null
            // selected needs no _set flag: the nullable Boolean stays null only when the key was
            // absent, since reading a null throws.
            var selected: Boolean? = null
            var title: String? = null
            var key_set = false
            var professional_set = false
            var requestKey_set = false
            var title_set = false
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        key = stringAdapter.fromJson(reader)
                        key_set = true
                    }

                    1 -> {
                        // Nested option lists are parsed by professionalAdapter, so each element
                        // is another BaseModel with its own fields.
                        professional = professionalAdapter.fromJson(reader)
                        professional_set = true
                    }

                    2 -> {
                        requestKey = stringAdapter.fromJson(reader)
                        requestKey_set = true
                    }

                    3 -> {
                        // If the boolean adapter yields null, Util.unexpectedNull builds an
                        // exception naming selected and the reader path, which is thrown.
                        selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "selected", "selected", reader
                        )
                    }

                    4 -> {
                        title = stringAdapter.fromJson(reader)
                        title_set = true
                    }

                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }

                    else -> {}
                }
            }
            reader.endObject()
            val result = BaseModel()
            result.key = if (key_set) key else result.key
            result.professional = if (professional_set) professional else result.professional
            result.requestKey = if (requestKey_set) requestKey else result.requestKey
            // For {"title":"A"} selected stays null and result.selected keeps false from
            // BaseModel; for {"selected":true} it becomes true.
            result.selected = if (selected != null) selected else result.selected
            result.title = if (title_set) title else result.title
            return result
        }
    }

    override fun toJson(
        writer: JsonWriter, value_: BaseModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 62973,
                arrayOf<Class<*>>(JsonWriter::class.java, BaseModel::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            // Null input throws; wrap the adapter in nullSafe to write JSON null.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("key")
            stringAdapter.toJson(writer, value_.key)
            writer.name("professional")
            professionalAdapter.toJson(writer, value_.professional)
            writer.name("requestKey")
            stringAdapter.toJson(writer, value_.requestKey)
            writer.name("selected")
            booleanAdapter.toJson(writer, value_.selected)
            writer.name("title")
            stringAdapter.toJson(writer, value_.title)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
