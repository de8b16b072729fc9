/*
 * Reads and writes TTOTechConfigModel as a JSON object with Moshi. The constructor builds one name
 * table and one delegate adapter per distinct property type. fromJson walks the object once and
 * dispatches each name by its index in that table. It then copies into a fresh model only the
 * properties whose keys appeared, while toJson writes all nine names in a fixed order. Every
 * overriding method first asks Robust's PatchProxy whether a patch handles it and, if so, returns
 * that patch's result instead.
 */
package com.evtanix.ifind.market.detail.tech

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.LinkedList
import java.util.Objects

class TTOTechConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<TTOTechConfigModel?>() {
    /**
     * Name table whose positions are the indices matched in fromJson's when; reordering it without
     * renumbering the branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options
    private val nullableListOfMyTechStructAdapter: JsonAdapter<List<MyTechStruct>?>
    private val nullableMapOfNullableStringNullableLinkedListOfStringAdapter: JsonAdapter<Map<String?, LinkedList<String>?>?>
    private val nullableMutableMapOfIntNullableMyTechStructAdapter: JsonAdapter<MutableMap<Int, MyTechStruct?>?>
    private val nullableMutableMapOfNullableStringNullableLinkedListOfIntAdapter:
            JsonAdapter<MutableMap<String?, LinkedList<Int>?>?>
    /**
     * One delegate serves all four order_* properties because they share the same type.
     */
    private val nullableLinkedListOfIntAdapter: JsonAdapter<LinkedList<Int>?>
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        options = JsonReader.Options.of(
            "all", "function", "indexList", "indexOrder", "order_fenshi_all", "order_fenshi_normal",
            "order_kline_all", "order_kline_normal", "version"
        )
        // The last argument is the property name Moshi reports if building the adapter fails. The
        // list type is built on MutableList, which is java.util.List at runtime.
        nullableListOfMyTechStructAdapter = moshi.adapter<List<MyTechStruct>?>(
            Types.newParameterizedType(MutableList::class.java, MyTechStruct::class.java), setOf(), "all"
        )
        nullableMapOfNullableStringNullableLinkedListOfStringAdapter =
            moshi.adapter<Map<String?, LinkedList<String>?>?>(
                Types.newParameterizedType(
                    MutableMap::class.java, String::class.java,
                    Types.newParameterizedType(
                        LinkedList::class.java,
                        String::class.java
                    )
                ), setOf(), "function"
            )
        // Int::class.javaObjectType gives java.lang.Integer, because generic type arguments must
        // be boxed types. Moshi reads each object name, such as "12", back as an Int key.
        nullableMutableMapOfIntNullableMyTechStructAdapter = moshi.adapter<MutableMap<Int, MyTechStruct?>?>(
            Types.newParameterizedType(
                MutableMap::class.java, Int::class.javaObjectType,
                MyTechStruct::class.java
            ), setOf(), "indexList"
        )
        nullableMutableMapOfNullableStringNullableLinkedListOfIntAdapter =
            moshi.adapter<MutableMap<String?, LinkedList<Int>?>?>(
                Types.newParameterizedType(
                    MutableMap::class.java, String::class.java,
                    Types.newParameterizedType(
                        LinkedList::class.java,
                        Int::class.javaObjectType
                    )
                ), setOf(), "indexOrder"
            )
        nullableLinkedListOfIntAdapter = moshi.adapter<LinkedList<Int>?>(
            Types.newParameterizedType(LinkedList::class.java, Int::class.javaObjectType),
            setOf(), "order_fenshi_all"
        )
        nullableStringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "version")
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this, changeQuickRedirect, false, 76429, arrayOfNulls<Class<*>?>(0),
            String::class.java
        )
        if (result.isSupported) {
            return (result.result as String?)!!
        }
        // Gives GeneratedJsonAdapter(TTOTechConfigModel); 40 is only the builder's starting
        // capacity.
        return (StringBuilder(40).append("GeneratedJsonAdapter(")
            .append("TTOTechConfigModel")
            .append(')'))
            .toString()
    }

    /**
     * Patch id 76430; a patch that reports support but returns null would throw at the !! below.
     */
    override fun fromJson(reader: JsonReader): TTOTechConfigModel {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                reader
            ), this, changeQuickRedirect, false, 76430,
            arrayOf<Class<*>?>(JsonReader::class.java), TTOTechConfigModel::class.java
        )
        if (result.isSupported) {
            return (result.result as TTOTechConfigModel?)!!
        }
        // Throws if the next token is not an object, so a JSON null or array at this position
        // fails rather than yielding an empty model.
        reader.beginObject()
        var all: List<MyTechStruct>? = null
        var all_set = false
        var function: Map<String?, LinkedList<String>?>? = null
        var function_set = false
        var indexList: MutableMap<Int, MyTechStruct?>? = null
        var indexList_set = false
        var indexOrder: MutableMap<String?, LinkedList<Int>?>? = null
        var indexOrder_set = false
        var order_fenshi_all: LinkedList<Int>? = null
        var order_fenshi_all_set = false
        var order_fenshi_normal: LinkedList<Int>? = null
        var order_fenshi_normal_set = false
        var order_kline_all: LinkedList<Int>? = null
        var order_kline_all_set = false
        var order_kline_normal: LinkedList<Int>? = null
        var order_kline_normal_set = false
        var version: String? = null
        var version_set = false
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in it; matching
            // is exact and case-sensitive.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their whole values, nested or not, are consumed so the loop
                    // stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here stores null but still marks the key as seen; if a key
                    // repeats, the last value wins.
                    all = nullableListOfMyTechStructAdapter!!.fromJson(reader)
                    all_set = true
                }

                1 -> {
                    function = nullableMapOfNullableStringNullableLinkedListOfStringAdapter!!.fromJson(reader)
                    function_set = true
                }

                2 -> {
                    indexList = nullableMutableMapOfIntNullableMyTechStructAdapter!!.fromJson(reader)
                    indexList_set = true
                }

                3 -> {
                    indexOrder = nullableMutableMapOfNullableStringNullableLinkedListOfIntAdapter!!.fromJson(reader)
                    indexOrder_set = true
                }

                4 -> {
                    order_fenshi_all = nullableLinkedListOfIntAdapter!!.fromJson(reader)
                    order_fenshi_all_set = true
                }

                5 -> {
                    order_fenshi_normal = nullableLinkedListOfIntAdapter!!.fromJson(reader)
                    order_fenshi_normal_set = true
                }

                6 -> {
                    order_kline_all = nullableLinkedListOfIntAdapter!!.fromJson(reader)
                    order_kline_all_set = true
                }

                7 -> {
                    order_kline_normal = nullableLinkedListOfIntAdapter!!.fromJson(reader)
                    order_kline_normal_set = true
                }

                8 -> {
                    version = nullableStringAdapter!!.fromJson(reader)
                    version_set = true
                }
            }
        }
        reader.endObject()

        // The _set flags tell an absent key from an explicit null: only seen keys overwrite the
        // new model's defaults. Since every default is null today, {} and {"version":null} both
        // give a null version. A non-null initializer added to the model would survive only the
        // first of those inputs.
        val result_ = TTOTechConfigModel().apply {
            this.all = if (all_set) all else this.all
            this.function = if (function_set) function else this.function
            this.indexList = if (indexList_set) indexList else this.indexList
            this.indexOrder = if (indexOrder_set) indexOrder else this.indexOrder
            this.order_fenshi_all = if (order_fenshi_all_set) order_fenshi_all else this.order_fenshi_all
            this.order_fenshi_normal = if (order_fenshi_normal_set) order_fenshi_normal else this.order_fenshi_normal
            this.order_kline_all = if (order_kline_all_set) order_kline_all else this.order_kline_all
            this.order_kline_normal = if (order_kline_normal_set) order_kline_normal else this.order_kline_normal
            this.version = if (version_set) version else this.version
        }
        return result_
    }

    /**
     * Writes the nine names in the same order as options. Null properties are still handed to the
     * nullable delegates; whether the name and a null then appear in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TTOTechConfigModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    writer,
                    value_
                ), this, changeQuickRedirect, false, 76431,
                arrayOf<Class<*>?>(JsonWriter::class.java, TTOTechConfigModel::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The adapter itself is not null-tolerant: a null model throws NullPointerException with
        // this message instead of writing a JSON null.
        Objects.requireNonNull<TTOTechConfigModel?>(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("all")
        nullableListOfMyTechStructAdapter!!.toJson(writer, value_!!.all)
        writer.name("function")
        nullableMapOfNullableStringNullableLinkedListOfStringAdapter!!.toJson(writer, value_.function)
        writer.name("indexList")
        nullableMutableMapOfIntNullableMyTechStructAdapter!!.toJson(writer, value_.indexList)
        writer.name("indexOrder")
        nullableMutableMapOfNullableStringNullableLinkedListOfIntAdapter!!.toJson(writer, value_.indexOrder)
        writer.name("order_fenshi_all")
        nullableLinkedListOfIntAdapter!!.toJson(writer, value_.order_fenshi_all)
        writer.name("order_fenshi_normal")
        nullableLinkedListOfIntAdapter!!.toJson(writer, value_.order_fenshi_normal)
        writer.name("order_kline_all")
        nullableLinkedListOfIntAdapter!!.toJson(writer, value_.order_kline_all)
        writer.name("order_kline_normal")
        nullableLinkedListOfIntAdapter!!.toJson(writer, value_.order_kline_normal)
        writer.name("version")
        nullableStringAdapter!!.toJson(writer, value_.version)
        writer.endObject()
    }

    /**
     * Robust patch hook read by the PatchProxy calls above.
     */
    companion object {
        @Transient
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
