/*
 * Moshi JSON adapter for MultiRowIndicatorModel. fromJson reads the "name", "key" and "type"
 * members of one object through a single nullable-string adapter and builds the model; toJson
 * writes those three members back. Both methods, and toString, first pass the call to
 * PatchProxy.proxy with the shared changeQuickRedirect. When that proxy reports isSupported, they
 * return its result instead of running their own body.
 */
package com.evtanix.hexinuilib.component.tab

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.util.Objects

class MultiRowIndicatorModelJsonAdapter(moshi: Moshi) : JsonAdapter<MultiRowIndicatorModel>() {
    /**
     * The order here fixes the indexes that selectName returns: 0 for name, 1 for key, 2 for type,
     * and -1 for any other member.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "key", "type")
    /**
     * A single String? adapter serves all three fields in both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MultiRowIndicatorModel {
        val patchRedirect = PatchProxy.proxy(arrayOf(reader) as Array<Any>, this, Companion.changeQuickRedirect, false, 55811, arrayOf(JsonReader::class.java), MultiRowIndicatorModel::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as MultiRowIndicatorModel
        }
        reader.beginObject()

        var name: String? = null

        var key: String? = null

        var type: String? = null
        var type_isSet = false
        // Members may arrive in any order, and a repeated name keeps its last value. For example,
        // {"key":"k","extra":1,"name":"A"} yields name A, key k and type null, with extra skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    type_isSet = true
                }
            }
        }
        reader.endObject()
        // type keeps its default unless the JSON contained it
        return MultiRowIndicatorModel(name, key).apply {
            this.type = if (type_isSet)  type else this.type
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MultiRowIndicatorModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_) as Array<Any>, this, Companion.changeQuickRedirect, false, 55812, arrayOf(JsonWriter::class.java, MultiRowIndicatorModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value throws NullPointerException with this message, so writing a nullable model
        // needs the nullSafe wrapper.
        val value = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value!!.name)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        val patchRedirect = PatchProxy.proxy(
            arrayOfNulls<Any>(0) as Array<Any?>,
            this, changeQuickRedirect, false, 55810, arrayOf(), String::class.java
        )
        // Gives "GeneratedJsonAdapter(MultiRowIndicatorModel)", which is 21 + 22 + 1 = 44
        // characters and matches the builder's initial capacity.
        return if (patchRedirect.isSupported) {
            patchRedirect.result as String
        } else buildString(44)
        { append("GeneratedJsonAdapter(").append("MultiRowIndicatorModel").append(')') }
    }

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class. As a JvmField on the companion, it
         * is a plain static field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
