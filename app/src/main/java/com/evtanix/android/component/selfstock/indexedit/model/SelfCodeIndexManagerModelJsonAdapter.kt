/*
 * Converts SelfCodeIndexManagerModel to and from a JSON object with the keys data, statusCode and
 * statusMsg through Moshi. fromJson accepts the keys in any order. It hands data to a Data adapter
 * obtained from the same Moshi instance and both status keys to one shared String adapter, then
 * copies only the keys that appeared onto a newly constructed model. toJson writes all three keys
 * in a fixed order, nulls included. Each override first calls PatchProxy with the static
 * changeQuickRedirect and returns that result instead when it reports support.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "unused")
class SelfCodeIndexManagerModelJsonAdapter(
        moshi: Moshi
): JsonAdapter<SelfCodeIndexManagerModel>() {
    /**
     * selectName returns the index of a matched name here, so data is 0, statusCode is 1 and
     * statusMsg is 2, and the when branches in fromJson depend on those positions; a new key needs
     * both an entry here and a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "statusCode",
            "statusMsg")

    private val nullableDataAdapter: JsonAdapter<SelfCodeIndexManagerModel.Data> =
            moshi.adapter(SelfCodeIndexManagerModel.Data::class.java, emptySet(), "data")

    /**
     * Serves both statusCode and statusMsg, so those two keys go through the same String handling.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "statusCode")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 32899, arrayOfNulls<Class<*>>(0), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        } else {
            // The capacity is exactly the output length: 21 characters for the prefix, 25 for the
            // model name and 1 for the closing parenthesis give 47.
            val builder = StringBuilder(47)
            return builder.append("GeneratedJsonAdapter(").append("SelfCodeIndexManagerModel")
                    .append(')').toString()
        }
    }

    override fun fromJson(reader: JsonReader): SelfCodeIndexManagerModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect,
                false, 32900, arrayOf<Class<*>>(JsonReader::class.java), SelfCodeIndexManagerModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as SelfCodeIndexManagerModel
        }

        reader.beginObject()
        var data: SelfCodeIndexManagerModel.Data? = null
        var statusCode: String? = null
        var statusMsg: String? = null
        // The flags separate a key sent as JSON null from a key that is absent: {"statusMsg":null}
        // sets statusMsg to null, while a body with no statusMsg leaves whatever value the model's
        // constructor gave it.
        var dataSet = false
        var statusCodeSet = false
        var statusMsgSet = false

        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key, such as an extra "timestamp", has both its name and its
                    // value consumed so the loop can continue with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableDataAdapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    statusCode = nullableStringAdapter.fromJson(reader)
                    statusCodeSet = true
                }
                2 -> {
                    statusMsg = nullableStringAdapter.fromJson(reader)
                    statusMsgSet = true
                }
            }
        }

        reader.endObject()
        // The model is created with its no-argument constructor first, so its initial property
        // values act as defaults for the keys that never showed up.
        val result = SelfCodeIndexManagerModel()
        result.data = if (dataSet) data else result.data
        result.statusCode = if (statusCodeSet) statusCode else result.statusCode
        result.statusMsg = if (statusMsgSet) statusMsg else result.statusMsg
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SelfCodeIndexManagerModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 32901,
                        arrayOf<Class<*>>(JsonWriter::class.java, SelfCodeIndexManagerModel::class.java), Void.TYPE)
                        .isSupported) {
            return
        } else {
            // A null value fails here with NullPointerException before anything is written, so a
            // half-written object never reaches the writer.
            Objects.requireNonNull<Any>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            // Each key is written even when its property is null, so the output always contains
            // all three names in this order.
            writer.name("data")
            nullableDataAdapter.toJson(writer, value_!!.data)
            writer.name("statusCode")
            nullableStringAdapter.toJson(writer, value_.statusCode)
            writer.name("statusMsg")
            nullableStringAdapter.toJson(writer, value_.statusMsg)
            writer.endObject()
        }
    }

    companion object {
        /**
         * A static hook that every PatchProxy.proxy call in this adapter reads; while it stays
         * null, those calls report no support and the normal bodies run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
