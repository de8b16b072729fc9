/*
 * Converts SelfCodeIndexManagerModel.Data, whose only JSON key is modules, holding a list of
 * DataBean objects. The list adapter is requested from Moshi for the parameterized type
 * ArrayList<DataBean>, so element conversion is whatever that Moshi instance resolves for
 * DataBean. fromJson reads one object, ignores other keys and assigns modules only when the key
 * was seen. toJson always writes the modules key. PatchProxy is consulted first in each override,
 * as in the other adapters.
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
import java.util.Objects

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "unused")
class SelfCodeIndexManagerModel_DataJsonAdapter(
        moshi: Moshi
): JsonAdapter<SelfCodeIndexManagerModel.Data>() {
    /**
     * With a single name, selectName yields 0 for modules and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("modules")

    /**
     * Types.newParameterizedType keeps the DataBean element type, which a plain ArrayList class
     * literal would lose, so Moshi can choose an element adapter rather than treat the list as
     * untyped.
     */
    private val nullableArrayListOfDataBeanAdapter:
            JsonAdapter<ArrayList<SelfCodeIndexManagerModel.DataBean>?> =
            moshi.adapter(
                    Types.newParameterizedType(ArrayList::class.java, SelfCodeIndexManagerModel.DataBean::class.java),
                    emptySet(),
                    "modules")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 32905, arrayOfNulls<Class<*>>(0), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        } else {
            // The capacity matches the text: 21 plus 30 for "SelfCodeIndexManagerModel.Data" plus
            // 1 equals 52.
            val builder = StringBuilder(52)
            return builder.append("GeneratedJsonAdapter(").append("SelfCodeIndexManagerModel.Data")
                    .append(')').toString()
        }
    }

    override fun fromJson(reader: JsonReader): SelfCodeIndexManagerModel.Data {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect,
                false, 32906, arrayOf<Class<*>>(JsonReader::class.java),
                SelfCodeIndexManagerModel.Data::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as SelfCodeIndexManagerModel.Data
        }

        // The local variables are declared before beginObject here, unlike the sibling adapters;
        // nothing reads them until the loop, so the order has no effect.
        var modules: ArrayList<SelfCodeIndexManagerModel.DataBean>? = null
        var modulesSet = false
        reader.beginObject()

        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON array becomes an ArrayList of beans; an empty array gives an empty
                    // list, not null.
                    modules = nullableArrayListOfDataBeanAdapter.fromJson(reader)
                    modulesSet = true
                }
            }
        }

        reader.endObject()
        val result = SelfCodeIndexManagerModel.Data()
        // Without a modules key, the list the Data constructor produced is kept, whether that is
        // null or an initial list.
        result.modules = if (modulesSet) modules else result.modules
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SelfCodeIndexManagerModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32907,
                        arrayOf<Class<*>>(JsonWriter::class.java, SelfCodeIndexManagerModel.Data::class.java),
                        Void.TYPE).isSupported) {
            return
        } else {
            // Fails with NullPointerException on a null Data before any token is written.
            Objects.requireNonNull<Any>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("modules")
            nullableArrayListOfDataBeanAdapter.toJson(writer, value_!!.modules)
            writer.endObject()
        }
    }

    companion object {
        /**
         * The adapter's static patch hook; it is null unless set from outside this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
