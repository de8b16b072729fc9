/*
 * Converts the Data payload of the position response. Its single key, positionVOList, is a list of
 * ChiCangListModel that is decoded element by element through Moshi. The list adapter is fetched
 * once at construction, and fromJson and toJson both use it. Both methods first offer the call to
 * PatchProxy with a fixed id and return its result when it is marked supported. An absent or null
 * positionVOList leaves the list null, never empty.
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

class ChiCangResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<ChiCangResponseModel.Data>() {
    /**
     * With one name, selectName returns only 0 or -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("positionVOList")
    /**
     * Moshi builds this list adapter from its adapter for ChiCangListModel. A change to how that
     * model parses therefore shows up in each element here.
     */
    private val nullableListOfChiCangListModelAdapter: JsonAdapter<List<ChiCangListModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ChiCangListModel::class.java), setOf(), "positionVOList")

    override fun toString(): String {
        val patchProxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 28267, arrayOf<Class<*>>(), String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        } else {
            return StringBuilder(47).append("GeneratedJsonAdapter(").append("ChiCangResponseModel.Data").append(')').toString()
        }
    }

    override fun fromJson(reader: JsonReader): ChiCangResponseModel.Data {
        val __objectReference = arrayOfNulls<Any?>(1)
        __objectReference[0] = reader
        // Method id 28268 identifies this call to the proxy.
        val patchProxy: PatchProxyResult = PatchProxy.proxy(__objectReference, this, changeQuickRedirect, false, 28268, arrayOf<Class<*>>(JsonReader::class.java), ChiCangResponseModel.Data::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as ChiCangResponseModel.Data
        } else {
            // The flag tells an explicit JSON null apart from a missing key, though both end in
            // null here.
            var positionVOList__set = false
            var positionVOList: List<ChiCangListModel>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        positionVOList = nullableListOfChiCangListModelAdapter.fromJson(reader)
                        positionVOList__set = true
                    }
                    -1 -> {
                        // Unknown keys are skipped, name first and then value, so extra server
                        // fields do not break parsing.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Example: {"positionVOList":[]} gives an empty list, while {} leaves the list at its
            // null default.
            return ChiCangResponseModel.Data().apply {
                this.positionVOList = if (positionVOList__set) positionVOList else this.positionVOList
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChiCangResponseModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 28269, arrayOf<Class<*>>(JsonWriter::class.java, ChiCangResponseModel.Data::class.java), Void.TYPE).isSupported) return
        // A null Data is rejected. Writing null requires wrapping this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("positionVOList")
        nullableListOfChiCangListModelAdapter.toJson(writer, value_.positionVOList)
        writer.endObject()
    }

    /**
     * This static is shared by every instance and passed to each proxy call above.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
