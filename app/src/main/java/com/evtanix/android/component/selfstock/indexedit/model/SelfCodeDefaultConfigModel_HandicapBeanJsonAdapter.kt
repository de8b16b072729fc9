/*
 * Maps JSON objects with "id" and "name" keys to and from SelfCodeDefaultConfigModel.HandicapBean
 * for Moshi. Each method first offers its arguments to Robust's PatchProxy and returns the proxy's
 * result when the proxy reports the call as supported. Otherwise fromJson matches keys against the
 * option table, and toJson writes both keys in order. Both methods use one shared String adapter.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class SelfCodeDefaultConfigModel_HandicapBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SelfCodeDefaultConfigModel.HandicapBean>() {
    /**
     * Index 0 is "id" and index 1 is "name", matching the when branches in fromJson. Reordering
     * this list changes which field each value lands in.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")


    private val nullableStringAdapter: JsonAdapter<String?> =
                moshi.adapter(String::class.java, emptySet(), "id")


    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32893, arrayOf<Class<*>>(), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else buildString(61) {
            append("GeneratedJsonAdapter(")
            append("SelfCodeDefaultConfigModel.HandicapBean")
            append(')')
        }
    }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SelfCodeDefaultConfigModel.HandicapBean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 32894, arrayOf<Class<*>>(JsonReader::class.java), SelfCodeDefaultConfigModel.HandicapBean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as SelfCodeDefaultConfigModel.HandicapBean
        }
        reader.beginObject()

        var id: String? = null
        // The flags record which keys appeared. An empty object {} leaves both false, so the
        // result keeps HandicapBean()'s own initial id and name.
        var idSet = false

        var name: String? = null
        var nameSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, whether nested or
                    // not.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
            }
        }
        reader.endObject()
        // A key that is present overwrites its field even when its value is null. For example,
        // {"id":null,"name":"A"} yields id null and name "A".
        val result =SelfCodeDefaultConfigModel.HandicapBean().apply {
            this.id = if (idSet) id else this.id
            this.name = if (nameSet) name else this.name
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SelfCodeDefaultConfigModel.HandicapBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32895, arrayOf<Class<*>>(JsonWriter::class.java, SelfCodeDefaultConfigModel.HandicapBean::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Throws on a null value rather than writing JSON null; wrap the adapter with
            // nullSafe() for nullable values.
            value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
