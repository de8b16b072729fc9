/*
 * Converts HttpToHQModel.HttpData to and from a JSON object with dataIds and extendIds keys. Its
 * two adapters are resolved from Moshi for full parameterized types, so the map adapter for
 * dataIds in turn looks up adapters for Int keys, lists and DataModel elements. fromJson fills
 * locals, then copies only keys that appeared onto a new HttpData, and toJson writes both keys.
 * Each method first returns PatchProxy's result when it reports isSupported.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HttpToHQModel_HttpDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HttpToHQModel.HttpData>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * dataIds is index 0 and extendIds index 1 for the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dataIds", "extendIds")

    /**
     * Int::class.javaObjectType gives the boxed Integer class, because a Map type argument cannot
     * be the primitive int; the nested list type lets Moshi pick the DataModel adapter for each
     * element.
     */
    private val nullableMutableMapOfIntNullableMutableListOfNullableDataModelAdapter:
            JsonAdapter<MutableMap<Int, MutableList<HttpToHQModel.DataModel>?>?> =
            moshi.adapter(
                    Types.newParameterizedType(MutableMap::class.java, Int::class.javaObjectType,
                            Types.newParameterizedType(MutableList::class.java,
                                    HttpToHQModel.DataModel::class.java)), emptySet(), "dataIds")

    /**
     * Keys stay as their JSON names, with no numeric conversion as in dataIds.
     */
    private val nullableMutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>?> =
            moshi.adapter(
                    Types.newParameterizedType(MutableMap::class.java, String::class.java,
                            String::class.java), emptySet(), "extendIds")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this,
                HttpToHQModel_HttpDataJsonAdapter.changeQuickRedirect, false, 44386, arrayOf(), java.lang.String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else buildString(44) { append("GeneratedJsonAdapter(").append("HttpToHQModel.HttpData").append(')') }
    }

    override fun fromJson(reader: JsonReader): HttpToHQModel.HttpData {
        val patchProxyResult = PatchProxy.proxy(arrayOf(reader), this, HttpToHQModel_HttpDataJsonAdapter.changeQuickRedirect, false, 44387, arrayOf<Class<*>>(JsonReader::class.java), HttpToHQModel.HttpData::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as HttpToHQModel.HttpData
        }
        var dataIds: MutableMap<Int, MutableList<HttpToHQModel.DataModel>?>? = null
        var extendIds: MutableMap<String, String>? = null
        // Flags keep an absent key from erasing the default while still letting an explicit null
        // through.
        var dataIdsSet = false
        var extendIdsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Example: {"dataIds":{"3":[{"color":"red","value":"1"}]}} yields a map from 3
                    // to a one-element list, whereas a non-numeric name such as "a" cannot become
                    // an Int key.
                    dataIds = nullableMutableMapOfIntNullableMutableListOfNullableDataModelAdapter.fromJson(reader)
                    dataIdsSet = true
                }

                1 -> {
                    extendIds = nullableMutableMapOfStringStringAdapter.fromJson(reader)
                    extendIdsSet = true
                }

                -1 -> {
                    // Unrecognized keys are skipped with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return HttpToHQModel.HttpData().apply {
            this.dataIds = if (dataIdsSet) dataIds else this.dataIds
            this.extendIds = if (extendIdsSet) extendIds else this.extendIds
        }
    }

    override fun toJson(writer: JsonWriter, value_: HttpToHQModel.HttpData?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, HttpToHQModel_HttpDataJsonAdapter.changeQuickRedirect, false, 44388, arrayOf<Class<*>>(JsonWriter::class.java, HttpToHQModel.HttpData::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always named; null maps follow the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("dataIds")
        nullableMutableMapOfIntNullableMutableListOfNullableDataModelAdapter.toJson(writer,
                value_.dataIds)
        writer.name("extendIds")
        nullableMutableMapOfStringStringAdapter.toJson(writer, value_.extendIds
        )
        writer.endObject()
    }
}
