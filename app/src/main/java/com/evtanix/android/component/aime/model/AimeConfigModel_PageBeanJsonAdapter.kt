/*
 * Reads and writes AimeConfigModel.PageBean with Moshi under the names des, key, scene and type.
 * The three string fields share one nullable String adapter, and scene uses a VoiceAssistantScene
 * adapter; both are taken from the Moshi instance at construction. Reading first collects the
 * values, then builds the bean through its one-argument constructor with des, and then assigns
 * key, scene and type only when their names appeared. As in the model adapter, PatchProxy.proxy
 * can answer each override before its body runs.
 */
package com.evtanix.android.component.aime.model

import com.tordabex.chat.VoiceAssistantScene
import com.evtanix.android.component.aime.model.AimeConfigModel.PageBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class AimeConfigModel_PageBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageBean>() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Indices from selectName follow this order (0 des, 1 key, 2 scene, 3 type) and must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("des", "key", "scene", "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "des")

    private val nullableVoiceAssistantSceneAdapter: JsonAdapter<VoiceAssistantScene?> =
            moshi.adapter(VoiceAssistantScene::class.java, emptySet(), "scene")

    override fun toString(): String {
        val redirectParams = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            19483,
            emptyArray<Class<*>>(),
            String::class.java
        )
        if (redirectParams.isSupported) {
            return redirectParams.result as String
        }
        return "GeneratedJsonAdapter(AimeConfigModel.PageBean)"
    }

    override fun fromJson(reader: JsonReader):
            PageBean {
        val redirectParams = PatchProxy.proxy(
            arrayOf<Any>(reader),
            this,
            changeQuickRedirect,
            false,
            19484,
            arrayOf<Class<*>>(JsonReader::class.java),
            AimeConfigModel.PageBean::class.java
        )
        if (redirectParams.isSupported) {
            return redirectParams.result as AimeConfigModel.PageBean
        }
        // des has no presence flag because it always goes to the constructor; when des is absent,
        // the constructor receives null.
        var des: String? = null
        var key: String? = null
        var scene: VoiceAssistantScene? = null
        var type: String? = null
        // These flags make sure that only names present in the JSON overwrite the values the
        // constructor leaves in place.
        var hasKey = false
        var hasScene = false
        var hasType = false


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    des = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    hasKey = true
                }
                2 -> {
                    scene = nullableVoiceAssistantSceneAdapter.fromJson(reader)
                    hasScene = true
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    hasType = true
                }
                -1 -> {
                    // Names outside the four known ones are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The one-argument constructor leaves key, scene and type null, not the NAVIGATION and
        // "page" defaults of the secondary constructor. For example, {"des":"x","key":"k"} yields
        // des "x", key "k", scene null and type null.
        val result = PageBean(des)
        return result.apply {
            if (hasKey) {
                this.key = key
            }
            if (hasScene) {
                this.scene = scene
            }
            if (hasType) {
                this.type = type
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageBean?) {
        val redirectParams = PatchProxy.proxy(
            arrayOf<Any?>(writer, value_),
            this,
            changeQuickRedirect,
            false,
            19485,
            arrayOf<Class<*>>(JsonWriter::class.java, PageBean::class.java),
            Void.TYPE
        )
        if (redirectParams.isSupported) {
            return
        }
        // All four names are written in a fixed order. Under Moshi's default serializeNulls
        // setting, a name whose value is null is left out.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("des")
        nullableStringAdapter.toJson(writer, value_!!.des)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("scene")
        nullableVoiceAssistantSceneAdapter.toJson(writer, value_.scene)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

}
