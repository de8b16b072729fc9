/*
 * Reads and writes AimeConfigModel with Moshi and handles its two JSON names. The string value and
 * the page map are delegated to adapters that are obtained from the Moshi instance when this
 * adapter is constructed. Each override first calls PatchProxy.proxy; if the call is reported as
 * supported, its result is returned and the body is skipped. Reading records which names appeared
 * and copies only those fields into a new model. Writing emits both names, and whether null values
 * appear in the output depends on the writer's serializeNulls setting.
 */
package com.evtanix.android.component.aime.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class AimeConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AimeConfigModel>() {
    companion object {
        /**
         * Passed to every PatchProxy.proxy call below; it is a public mutable field shared by all
         * instances of this adapter.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns a name's position in this list: 0 for reqTriggerGapS and 1 for
     * showPagesConfig. Any change to the list must keep the when branches in fromJson in step.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("reqTriggerGapS", "showPagesConfig")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "reqTriggerGapS")

    /**
     * Built for HashMap<String, PageBean>, so each map value is read and written by whatever
     * adapter Moshi resolves for PageBean.
     */
    private val nullableHashMapOfStringPageBeanAdapter: JsonAdapter<HashMap<String,
            AimeConfigModel.PageBean>?> =
            moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java, AimeConfigModel.PageBean::class.java),
                    emptySet(), "showPagesConfig")

    override fun toString(): String {
        val redirectParams = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            19480,
            emptyArray<Class<*>>(),
            String::class.java
        )
        if (redirectParams.isSupported) {
            return redirectParams.result as String
        }
        return "GeneratedJsonAdapter(AimeConfigModel)"
    }

    override fun fromJson(reader: JsonReader):
            AimeConfigModel {
        val redirectParams = PatchProxy.proxy(
            arrayOf<Any>(reader),
            this,
            changeQuickRedirect,
            false,
            19481,
            arrayOf<Class<*>>(JsonReader::class.java),
            AimeConfigModel::class.java
        )
        if (redirectParams.isSupported) {
            return redirectParams.result as AimeConfigModel
        }
        var reqTriggerGapS: String? = null
        var showPagesConfig: HashMap<String, AimeConfigModel.PageBean>? = null
        // The flags separate a name that is present with a JSON null from a name that is absent.
        // Only present names overwrite the model's initial values.
        var hasReqTriggerGapS = false
        var hasShowPagesConfig = false


        // beginObject fails when the next token is not an object, so a JSON null or an array at
        // this position is not accepted.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reqTriggerGapS = nullableStringAdapter.fromJson(reader)
                    hasReqTriggerGapS = true
                }
                1 -> {
                    showPagesConfig = nullableHashMapOfStringPageBeanAdapter.fromJson(reader)
                    hasShowPagesConfig = true
                }
                -1 -> {
                    // Unknown names are consumed together with their values, so extra fields in
                    // the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The model is created with its no-argument constructor, and its fields are assigned
        // afterwards.
        return AimeConfigModel().apply {
            if (hasReqTriggerGapS) {
                this.reqTriggerGapS = reqTriggerGapS
            }
            if (hasShowPagesConfig) {
                this.showPagesConfig = showPagesConfig
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: AimeConfigModel?) {
        val redirectParams = PatchProxy.proxy(
            arrayOf<Any?>(writer, value_),
            this,
            changeQuickRedirect,
            false,
            19482,
            arrayOf<Class<*>>(JsonWriter::class.java, AimeConfigModel::class.java),
            Void.TYPE
        )
        if (redirectParams.isSupported) {
            return
        }
        // Once this check passes, value_ is non-null, so the !! below cannot throw.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("reqTriggerGapS")
        nullableStringAdapter.toJson(writer, value_!!.reqTriggerGapS)
        writer.name("showPagesConfig")
        nullableHashMapOfStringPageBeanAdapter.toJson(writer, value_.showPagesConfig)
        writer.endObject()
    }

}
