/*
 * Converts F9HummerModel to and from a JSON object with Moshi. It handles six string keys and two
 * string-list keys, reading and writing each through one of two shared delegate adapters. fromJson
 * matches the object's keys against a fixed name table and collects the values in locals. It then
 * copies them onto a fresh F9HummerModel, keeping the constructor's value wherever a key was
 * absent. Every method first offers the call to a Robust patch through PatchProxy and
 * changeQuickRedirect, and runs its own body only when no patch takes it.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class F9HummerModelJsonAdapter(moshi: Moshi) : JsonAdapter<F9HummerModel>() {
    /**
     * Robust stores the active patch in this static. While it is null, each PatchProxy.proxy call
     * below reports unsupported and the normal body runs.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Name table for selectName. The index of each name is its case number in fromJson, so
     * reordering or inserting a name means renumbering those cases.
     */
    private val options = JsonReader.Options.of("buryPointValue", "businessName", "extStockType", "key", "loadUrl",
            "markets", "templates", "ttoPageBottomId")

    /**
     * One String adapter serves all six string keys, and a JSON null passes through it as a Kotlin
     * null.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "buryPointValue")

    /**
     * Shared by the markets and templates keys, both typed ArrayList<String>.
     */
    private val nullableArrayListOfStringAdapter = moshi.adapter<java.util.ArrayList<String>?>(Types.newParameterizedType(ArrayList::class.java,
            String::class.java), emptySet(), "markets")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 77904,
                arrayOfNulls<Class<*>>(0), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 35 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 13 for "F9HummerModel" and 1 for ")".
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("F9HummerModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): F9HummerModel {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77905,
                arrayOf<Class<*>>(JsonReader::class.java), F9HummerModel::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as F9HummerModel
        } else {
            reader.beginObject()
            // Each ...Set flag turns to 1 once its key is seen, even when the value is JSON null,
            // so the copy step can tell an explicit null apart from a missing key.
            var buryPointValueSet = 0
            var businessNameSet = 0
            var extStockTypeSet = 0
            var keySet = 0
            var loadUrlSet = 0
            var marketsSet = 0
            var templatesSet = 0
            var ttoPageBottomIdSet = 0
            var buryPointValue: String? = null
            var businessName: String? = null
            var extStockType: String? = null
            var key: String? = null
            var loadUrl: String? = null
            var markets: java.util.ArrayList<String>? = null
            var templates: java.util.ArrayList<String>? = null
            var ttoPageBottomId: String? = null

            while (reader.hasNext()) {
                // selectName returns the matching index in options, or -1 for a name not in the
                // table.
                when (reader.selectName(options)) {
                    -1 -> {
                        // An unknown key is dropped together with its whole value, nested objects
                        // included, so extra fields do not break parsing.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        buryPointValue = nullableStringAdapter.fromJson(reader)
                        buryPointValueSet = 1
                    }

                    1 -> {
                        businessName = nullableStringAdapter.fromJson(reader)
                        businessNameSet = 1
                    }

                    2 -> {
                        extStockType = nullableStringAdapter.fromJson(reader)
                        extStockTypeSet = 1
                    }

                    3 -> {
                        key = nullableStringAdapter.fromJson(reader)
                        keySet = 1
                    }

                    4 -> {
                        loadUrl = nullableStringAdapter.fromJson(reader)
                        loadUrlSet = 1
                    }

                    5 -> {
                        markets = nullableArrayListOfStringAdapter.fromJson(reader)
                        marketsSet = 1
                    }

                    6 -> {
                        templates = nullableArrayListOfStringAdapter.fromJson(reader)
                        templatesSet = 1
                    }

                    7 -> {
                        ttoPageBottomId = nullableStringAdapter.fromJson(reader)
                        ttoPageBottomIdSet = 1
                    }
                }
            }

            reader.endObject()
            // Example: {"key":null} sets keySet to 1 and writes null over key, while {} leaves
            // keySet at 0 and key keeps whatever F9HummerModel() gave it.
            F9HummerModel().apply {
                this.buryPointValue = if (buryPointValueSet == 0) this.buryPointValue else buryPointValue
                this.businessName = if (businessNameSet == 0) this.businessName else businessName
                this.extStockType = if (extStockTypeSet == 0) this.extStockType else extStockType
                this.key = if (keySet == 0) this.key else key
                this.loadUrl = if (loadUrlSet == 0) this.loadUrl else loadUrl
                this.markets = if (marketsSet == 0) this.markets else markets
                this.templates = if (templatesSet == 0) this.templates else templates
                this.ttoPageBottomId = if (ttoPageBottomIdSet == 0) this.ttoPageBottomId else ttoPageBottomId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: F9HummerModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 77906, arrayOf<Class<*>>(JsonWriter::class.java, F9HummerModel::class.java), Void.TYPE).isSupported) {
            return
        } else if (value == null) {
            // A null model is refused rather than written as JSON null; callers that need that
            // behaviour wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // All eight names are written on every call, in options order. A null field appears as
            // JSON null only if the writer serializes nulls; otherwise Moshi drops the name along
            // with it.
            writer.name("buryPointValue")
            nullableStringAdapter.toJson(writer, value.buryPointValue)
            writer.name("businessName")
            nullableStringAdapter.toJson(writer, value.businessName)
            writer.name("extStockType")
            nullableStringAdapter.toJson(writer, value.extStockType)
            writer.name("key")
            nullableStringAdapter.toJson(writer, value.key)
            writer.name("loadUrl")
            nullableStringAdapter.toJson(writer, value.loadUrl)
            writer.name("markets")
            nullableArrayListOfStringAdapter.toJson(writer, value.markets)
            writer.name("templates")
            nullableArrayListOfStringAdapter.toJson(writer, value.templates)
            writer.name("ttoPageBottomId")
            nullableStringAdapter.toJson(writer, value.ttoPageBottomId)
            writer.endObject()
        }
    }
}
