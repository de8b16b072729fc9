/*
 * Converts between SelfCodeDefaultConfigModel and JSON with Moshi, passing each of its three
 * properties to a nested adapter built from a parameterized type. These types are a HashMap of
 * string lists, a HashMap of HandicapBean lists and an ArrayList of DefaultIndexConfig. fromJson
 * walks the object key by key and records which keys it met. It then builds a model with the
 * no-arg constructor and overwrites only those properties. toJson writes the three keys in option
 * order, and each overridden method first tries PatchProxy with changeQuickRedirect, returning the
 * proxy's result when it is supported.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

class SelfCodeDefaultConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<SelfCodeDefaultConfigModel>() {
    /**
     * Keys are listed alphabetically, not in declaration order, so selectName returns 1 for
     * indexHandicapClassification and 2 for selectionClassification; the when branches below must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("defaultClassification", "indexHandicapClassification", "selectionClassification")

    /**
     * Types.newParameterizedType builds HashMap<String, ArrayList<String>> at runtime so Moshi can
     * choose adapters for the map, the list and its elements; a plain class token would lose the
     * generic arguments.
     */
    private val nullableHashMapOfStringArrayListOfStringAdapter: JsonAdapter<HashMap<String, ArrayList<String>>?> =
            moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java, Types.newParameterizedType(ArrayList::class.java, String::class.java)), emptySet(), "defaultClassification")

    private val nullableHashMapOfStringArrayListOfHandicapBeanAdapter: JsonAdapter<HashMap<String, ArrayList<SelfCodeDefaultConfigModel.HandicapBean>>?> =
            moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java, Types.newParameterizedType(ArrayList::class.java, SelfCodeDefaultConfigModel.HandicapBean::class.java)), emptySet(), "indexHandicapClassification")

    /**
     * Each list element is parsed by the adapter Moshi resolves for DefaultIndexConfig.
     */
    private val nullableArrayListOfDefaultIndexConfigAdapter: JsonAdapter<ArrayList<SelfCodeDefaultConfigModel.DefaultIndexConfig>?> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, SelfCodeDefaultConfigModel.DefaultIndexConfig::class.java), emptySet(), "selectionClassification")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 32887, emptyArray<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // 48 equals the output length: 21 prefix characters, 26 for SelfCodeDefaultConfigModel and
        // the closing parenthesis.
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("SelfCodeDefaultConfigModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SelfCodeDefaultConfigModel {
        val arrayOfObject = arrayOfNulls<Any>(1)
        arrayOfObject[0] = reader
        val proxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 32888, arrayOf(JsonReader::class.java), SelfCodeDefaultConfigModel::class.java)
        if (proxyResult.isSupported) return proxyResult.result as SelfCodeDefaultConfigModel

        reader.beginObject()
        var defaultClassification: HashMap<String, ArrayList<String>>? = null
        var indexHandicapClassification: HashMap<String, ArrayList<SelfCodeDefaultConfigModel.HandicapBean>>? = null
        var selectionClassification: ArrayList<SelfCodeDefaultConfigModel.DefaultIndexConfig>? = null
        // Each flag becomes 1 when its key is read, even if the value is null; a flag left at 0
        // makes the assignment below keep the constructor value, which is null for all three
        // properties.
        var defaultClassificationSet = 0
        var indexHandicapSet = 0
        var selectionSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key outside the three options is discarded along with its value,
                    // including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    defaultClassification = nullableHashMapOfStringArrayListOfStringAdapter.fromJson(reader)
                    defaultClassificationSet = 1
                }
                1 -> {
                    // Index 1 maps here because of the alphabetical options, not the model's field
                    // order.
                    indexHandicapClassification = nullableHashMapOfStringArrayListOfHandicapBeanAdapter.fromJson(reader)
                    indexHandicapSet = 1
                }
                2 ->
                    {
                    // A repeated selectionClassification key replaces the earlier list entirely
                    // rather than adding to it.
                    selectionClassification = nullableArrayListOfDefaultIndexConfigAdapter.fromJson(reader)
                    selectionSet = 1

                }
            }
        }
        reader.endObject()

        // The model is built only after endObject, so if reading throws partway through, no model
        // is returned.
        val result = SelfCodeDefaultConfigModel()
        result.defaultClassification = if (defaultClassificationSet == 0) result.defaultClassification else defaultClassification
        result.indexHandicapClassification = if (indexHandicapSet == 0) result.indexHandicapClassification else indexHandicapClassification
        result.selectionClassification = if (selectionSet == 0) result.selectionClassification else selectionClassification

        return result
    }

    override fun toJson(writer: JsonWriter, value_: SelfCodeDefaultConfigModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 32889, arrayOf(JsonWriter::class.java, SelfCodeDefaultConfigModel::class.java), Void.TYPE).isSupported) return

        // A null model triggers NullPointerException with this message; wrap the adapter in
        // nullSafe() where null must be supported.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("defaultClassification")
        // Each property is written with the same nested adapter that fromJson uses to read it.
        nullableHashMapOfStringArrayListOfStringAdapter.toJson(writer, value_?.defaultClassification)
        writer.name("indexHandicapClassification")
        nullableHashMapOfStringArrayListOfHandicapBeanAdapter.toJson(writer, value_?.indexHandicapClassification)
        writer.name("selectionClassification")
        nullableArrayListOfDefaultIndexConfigAdapter.toJson(writer, value_?.selectionClassification)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
