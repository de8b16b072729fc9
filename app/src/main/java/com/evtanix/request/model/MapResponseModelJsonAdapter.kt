/*
 * Reads and writes MapResponseModel, whose data is a JSON object held as Map<String, Any>, next to
 * the errno and error strings. It needs no type arguments, because the constructor builds the map
 * type itself. It also keeps one string adapter for both string keys. As in the generic envelope
 * adapter, fromJson matches keys by index, and toJson writes all three keys. Every overridden
 * method defers to a Robust patch when changeQuickRedirect supports it.
 */
package com.evtanix.request.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class MapResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<MapResponseModel>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "errno", "error")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?>

    private val nullableStringAdapter: JsonAdapter<String?>
    init {
        // The map's values go through Moshi's adapter for Any. A nested object becomes a map, an
        // array a list and a number a Double, so {"data":{"n":1}} yields n = 1.0.
        nullableMapOfStringAnyAdapter =
            moshi.adapter(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Any::class.java
                ), emptySet(), "data"
            )
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "errno")
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            109481,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) return result.result as String
        // 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
        // parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("MapResponseModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MapResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            109482,
            arrayOf<Class<*>>(JsonReader::class.java),
            MapResponseModel::class.java
        )
        if (result.isSupported) return result.result as MapResponseModel
        reader.beginObject()
        var data: Map<String, Any>? = null
        var errno: String? = null
        var error: String? = null
        // Each flag records whether its key appeared at all, so an explicit JSON null still
        // replaces the default while an absent key does not.
        var dataSet = false
        var errnoSet = false
        var errorSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside data, errno and error are skipped with their values rather than
                    // failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableMapOfStringAnyAdapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    errno = nullableStringAdapter.fromJson(reader)
                    errnoSet = true
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
            }
        }
        reader.endObject()
        // The concrete subclass is built so callers get a MapResponseModel and can still use the
        // inherited requestSuccess check on errno.
        return MapResponseModel().apply {
            this.data = if (dataSet) data else this.data
            this.errno = if (errnoSet) errno else this.errno
            this.error = if (errorSet) error else this.error
        }
    }

    override fun toJson(writer: JsonWriter, value_: MapResponseModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                109483,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    MapResponseModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // Passing null throws NullPointerException with this message. Null data or strings inside
        // a non-null model are still written through their adapters.
        Objects.requireNonNull(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("data")
        nullableMapOfStringAnyAdapter.toJson(writer, value_!!.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
