/*
 * Moshi adapter for MyTechStruct. It matches each key against a fixed name table, reads the value
 * and clears one bit of a mask per field seen. When all six fields were read, it calls the primary
 * constructor. Otherwise it calls Kotlin's synthetic default-argument constructor, found once by
 * reflection and cached, so absent fields take their declared defaults. Writing always emits all
 * six keys under the same names.
 */
package com.evtanix.ifind.market.detail.tech

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MyTechStructJsonAdapter(moshi: Moshi) : JsonAdapter<MyTechStruct>() {

    /**
     * The position of each name is the index selectName returns, which must line up with the when
     * branches and the mask bits. "id" is index 2, which is bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "techName",
        "isOpen",
        "id",
        "canSet",
        "switch",
        "introduce"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "techName")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isOpen")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "techId")

    /**
     * Cached reflective constructor. Concurrent first calls may each look it up, and any of the
     * results works.
     */
    @Volatile
    private var constructorRef: Constructor<MyTechStruct>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(MyTechStruct)"
    }

    override fun fromJson(reader: JsonReader): MyTechStruct {
        var techName: String? = null
        // These initial false values are placeholders only. An absent field keeps its mask bit
        // set, so the constructor substitutes the declared default; a missing "switch" becomes
        // true, not false.
        var isOpen: Boolean? = false
        var techId: Int? = null
        var isCanSet: Boolean? = false
        var isHasSwitch: Boolean? = false
        var hasIntroduce: Boolean? = false
        // Starts with every bit set. Reading field i clears bit i, so set bits mark fields that
        // were absent.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means an unrecognised key, and both the key and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    techName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    isOpen = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isOpen", "isOpen", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    techId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    isCanSet = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCanSet", "canSet", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    isHasSwitch = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHasSwitch", "switch", reader)

                    mask = mask and 16.inv()
                }
                5 -> {
                    hasIntroduce = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasIntroduce", "introduce", reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // all six properties present: call the primary constructor directly
        return if (mask == -64) {
            MyTechStruct(
                techName,
                isOpen!!,
                techId,
                isCanSet!!,
                isHasSwitch!!,
                hasIntroduce!!
            )
        } else {
            // The parameter list is the six properties plus the Int mask and the
            // default-constructor marker. Example: only "techName" and "id" present gives mask -1
            // and not 1 and not 4 = -6. Bits 1, 3, 4 and 5 stay set, so isOpen, isCanSet and
            // hasIntroduce become false and isHasSwitch becomes true.
            val localConstructor: Constructor<MyTechStruct> = this.constructorRef
                ?: MyTechStruct::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            // The marker argument is passed as null; only its type is needed to select this
            // constructor.
            localConstructor.newInstance(
                techName, isOpen, techId, isCanSet, isHasSwitch, hasIntroduce,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MyTechStruct?) {
        // Null values are refused here; a nullSafe() wrapper is required to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value_.let {
            writer.beginObject()
            // Keys are written with the same names the options table reads, so output parses back
            // with this adapter.
            writer.name("techName")
            nullableStringAdapter.toJson(writer, it.techName)
            writer.name("isOpen")
            booleanAdapter.toJson(writer, it.isOpen)
            writer.name("id")
            nullableIntAdapter.toJson(writer, it.techId)
            writer.name("canSet")
            booleanAdapter.toJson(writer, it.isCanSet)
            writer.name("switch")
            booleanAdapter.toJson(writer, it.isHasSwitch)
            writer.name("introduce")
            booleanAdapter.toJson(writer, it.hasIntroduce)
            writer.endObject()
        }
    }

}
