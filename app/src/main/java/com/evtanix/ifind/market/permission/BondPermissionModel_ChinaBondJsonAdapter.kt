/*
 * Converts BondPermissionModel.ChinaBond to and from JSON with Moshi, handling its single authCode
 * key. fromJson reads the object, keeps authCode when it is present and skips every other key.
 * toJson writes an object holding only authCode, whose value may be null. Before running its own
 * body, each method asks PatchProxy, and the proxy's result wins when it is marked supported.
 */
package com.evtanix.ifind.market.permission

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BondPermissionModel_ChinaBondJsonAdapter(moshi: Moshi) : JsonAdapter<BondPermissionModel.ChinaBond>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Only index 0 exists, so selectName yields 0 for authCode and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authCode")

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, 83383, emptyArray<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        return "GeneratedJsonAdapter(BondPermissionModel.ChinaBond)"
    }

    override fun fromJson(reader: JsonReader): BondPermissionModel.ChinaBond {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 83384, arrayOf(JsonReader::class.java), BondPermissionModel.ChinaBond::class.java)
        if (result.isSupported) return result.result as BondPermissionModel.ChinaBond
        // For {"authCode": null} the flag becomes true and null is assigned. For {} the flag stays
        // false and the ChinaBond default is kept.
        var authCodeSet = false

        var authCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authCode = nullableStringAdapter.fromJson(reader)
                    authCodeSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject requires every member to be consumed, which the loop ensures by reading or
        // skipping each one.
        reader.endObject()
        val result1 = BondPermissionModel.ChinaBond()
        result1.authCode = if (authCodeSet) authCode else result1.authCode
        return result1
    }

    override fun toJson(writer: JsonWriter, value: BondPermissionModel.ChinaBond?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 83385, arrayOf(JsonWriter::class.java, BondPermissionModel.ChinaBond::class.java), Void.TYPE)
        if (result.isSupported) return
        // A null ChinaBond is refused here; as the message says, callers who want null output must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authCode")
        nullableStringAdapter.toJson(writer, value.authCode)
        writer.endObject()
    }
}
