/*
 * Converts ChiCangListModel to and from JSON with Moshi. It reads the keys positionType,
 * positionVO and typeName in any order and skips all other keys. Each public method first passes
 * its arguments to PatchProxy with a fixed method id. If the result is marked supported, that
 * result is returned and the normal body is skipped. Reading gathers values into locals, each with
 * a "seen" flag, then copies only the flagged ones onto a new model, so an absent key keeps the
 * model's default. The adapters for each field type are fetched from Moshi once, at construction.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChiCangListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChiCangListModel>() {
    /**
     * The order of these names sets the results 0, 1 and 2 of selectName that fromJson matches on.
     * Reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("positionType", "positionVO", "typeName")
    private val nullableMutableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), setOf(), "positionType")
    /**
     * The element type is built from MutableMap, which on the JVM is the same java.util.Map class
     * used for positionType.
     */
    private val nullableMutableListOfMutableMapOfStringStringAdapter: JsonAdapter<List<Map<String, String>>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)), setOf(), "positionVO")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "typeName")

    override fun toString(): String {
        // The method id 28261 and the empty argument and type arrays identify this call to the
        // proxy.
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28261, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        } else {
            // The 38 is only the builder's starting capacity. The builder grows if the text is
            // longer.
            return StringBuilder(38).append("GeneratedJsonAdapter(").append("ChiCangListModel").append(')').toString()
        }
    }

    override fun fromJson(reader: JsonReader): ChiCangListModel {
        // The reader goes into a one-element array because the proxy takes the call's arguments as
        // an array.
        val __objectReference = arrayOfNulls<Any?>(1)
        __objectReference[0] = reader
        val patchProxy: PatchProxyResult = PatchProxy.proxy(__objectReference, this, changeQuickRedirect, false, 28262, arrayOf<Class<*>>(JsonReader::class.java), ChiCangListModel::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as ChiCangListModel
        } else {
            // Each __set flag records that the key appeared, even with a JSON null. A null local
            // alone could not tell that apart from a missing key.
            var positionType__set = false
            var positionType: Map<String, String>? = null
            var positionVO__set = false
            var positionVO: List<Map<String, String>>? = null
            var typeName__set = false
            var typeName: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // selectName consumes a known name and returns its index. It returns -1 for an
                // unknown name without consuming it, so skipName must come before skipValue.
                when (reader.selectName(options)) {
                    0 -> {
                        // If a key repeats, the later value overwrites the earlier one.
                        positionType = nullableMutableMapOfStringStringAdapter.fromJson(reader)
                        positionType__set = true
                    }
                    1 -> {
                        positionVO = nullableMutableListOfMutableMapOfStringStringAdapter.fromJson(reader)
                        positionVO__set = true
                    }
                    2 -> {
                        typeName = nullableStringAdapter.fromJson(reader)
                        typeName__set = true
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Example: {"typeName":null} sets typeName to null because its flag is set, while
            // positionType and positionVO keep the nulls from the constructor.
            return ChiCangListModel().apply {
                this.positionType = if (positionType__set) positionType else this.positionType
                this.positionVO = if (positionVO__set) positionVO else this.positionVO
                this.typeName = if (typeName__set) typeName else this.typeName
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChiCangListModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 28263, arrayOf<Class<*>>(JsonWriter::class.java, ChiCangListModel::class.java), Void.TYPE).isSupported) return
        // A null value is rejected here. Callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in this fixed order whatever the order they had when read. Null fields
        // still go through their nullable adapters.
        writer.name("positionType")
        nullableMutableMapOfStringStringAdapter.toJson(writer, value_.positionType)
        writer.name("positionVO")
        nullableMutableListOfMutableMapOfStringStringAdapter.toJson(writer, value_.positionVO)
        writer.name("typeName")
        nullableStringAdapter.toJson(writer, value_.typeName)
        writer.endObject()
    }

    /**
     * This is one mutable static shared by every instance and passed to each proxy call in this
     * class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
