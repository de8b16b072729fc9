/*
 * Converts JSON objects to and from SelfCodeDefaultConfigModel.DefaultIndexConfig for Moshi. Each
 * method first passes its arguments to Robust's PatchProxy and returns the proxy's result when the
 * proxy reports the call as supported. Otherwise fromJson makes one pass over the object's keys,
 * matching each against a fixed option table. It then copies only the keys it found onto a new
 * DefaultIndexConfig. toJson writes the same three keys in a fixed order, using two child adapters
 * built once from the supplied Moshi.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.ArrayList

class SelfCodeDefaultConfigModel_DefaultIndexConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SelfCodeDefaultConfigModel.DefaultIndexConfig>() {
    /**
     * selectName returns each name's position in this list, so the cases 0, 1 and 2 in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defaultHandicapType", "indexs", "name")


    /**
     * One String adapter serves both defaultHandicapType and name. A JSON null reads back as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
                moshi.adapter(String::class.java, emptySet(), "defaultHandicapType")

    /**
     * The parameterized ArrayList<IndexBean> type makes Moshi return a list adapter that reads
     * each element with the adapter it holds for IndexBean.
     */
    private val nullableArrayListOfIndexBeanAdapter: JsonAdapter<ArrayList<SelfCodeDefaultConfigModel.IndexBean>?> =
                moshi.adapter(Types.newParameterizedType(
                    ArrayList::class.java, SelfCodeDefaultConfigModel.IndexBean::class.java), emptySet(), "indexs")


    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32890, arrayOf<Class<*>>(), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else buildString(67) {
            append("GeneratedJsonAdapter(")
            append("SelfCodeDefaultConfigModel.DefaultIndexConfig")
            append(')')
        }
    }


    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SelfCodeDefaultConfigModel.DefaultIndexConfig {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 32891, arrayOf<Class<*>>(JsonReader::class.java), SelfCodeDefaultConfigModel.DefaultIndexConfig::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as SelfCodeDefaultConfigModel.DefaultIndexConfig
        }
        reader.beginObject()

        var defaultHandicapType: String? = null
        // Each Set flag tells a missing key apart from a key whose value is null. Only a key that
        // is present, even with null, replaces the model's initial value.
        var defaultHandicapTypeSet = false

        var indexs: ArrayList<SelfCodeDefaultConfigModel.IndexBean>? = null
        var indexsSet = false

        var name: String? = null
        var nameSet = false

        while (reader.hasNext()) {
            // Keys not in options return -1 and are skipped with their value. A repeated key is
            // read again, so the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    defaultHandicapType = nullableStringAdapter.fromJson(reader)
                    defaultHandicapTypeSet = true
                }
                1 -> {
                    indexs = nullableArrayListOfIndexBeanAdapter.fromJson(reader)
                    indexsSet = true
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
            }
        }
        reader.endObject()
        // Example: {"name":null} sets name to null and leaves defaultHandicapType and indexs as
        // DefaultIndexConfig() initialised them.
        val result =SelfCodeDefaultConfigModel.DefaultIndexConfig().apply {
            this.defaultHandicapType = if (defaultHandicapTypeSet) defaultHandicapType else this.defaultHandicapType
            this.indexs = if (indexsSet) indexs else this.indexs
            this.name = if (nameSet) name else this.name
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SelfCodeDefaultConfigModel.DefaultIndexConfig?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32892, arrayOf<Class<*>>(JsonWriter::class.java, SelfCodeDefaultConfigModel.DefaultIndexConfig::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // A null value throws instead of being written as JSON null, so nullable callers need
            // nullSafe().
            value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("defaultHandicapType")
            nullableStringAdapter.toJson(writer, value_.defaultHandicapType)
            writer.name("indexs")
            nullableArrayListOfIndexBeanAdapter.toJson(writer, value_.indexs)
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
