/*
 * Reads and writes ForeignExchangePermissionResponseModel.Data with Moshi, handling its single
 * permission key. fromJson walks the object, keeps only permission, skips everything else and
 * copies the value into a new Data. toJson writes the field back under the same key. Each override
 * first checks changeQuickRedirect and returns a Robust patch's result when that patch reports it
 * handled the call.
 */
package com.evtanix.android.component.hangqingcenter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForeignExchangePermissionResponseModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForeignExchangePermissionResponseModel.Data>() {

    /**
     * permission is the only option, so selectName yields 0 for it and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("permission")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "permission"
    )

    /**
     * Produces "GeneratedJsonAdapter(ForeignExchangePermissionResponseModel.Data)" unless a patch
     * returns other text.
     */
    override fun toString(): String {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                emptyArray(), this, changeQuickRedirect, false, 25187,
                emptyArray<Class<*>>(), String::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        val sb = StringBuilder(65)
        sb.append("GeneratedJsonAdapter(")
            .append("ForeignExchangePermissionResponseModel.Data")
            .append(')')
        val sbString = sb.toString()
        return sbString
    }

    override fun fromJson(reader: JsonReader): ForeignExchangePermissionResponseModel.Data {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(
                    reader
                ), this, changeQuickRedirect, false,
                25188, arrayOf<Class<*>>(JsonReader::class.java),
                ForeignExchangePermissionResponseModel.Data::class.java
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ForeignExchangePermissionResponseModel.Data
            }
        }

        // The flag is set once the key is seen. So {"permission":null} stores null, while {}
        // leaves the new Data's own value in place.
        var permission_0 = false
        var permission: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    permission = nullableStringAdapter!!.fromJson(reader)
                    permission_0 = true
                }
                -1 -> {
                    // Other keys are skipped along with their values, so {"permission":"1","x":2}
                    // yields permission "1".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ForeignExchangePermissionResponseModel.Data()
        // Because hasPermission compares against "1", an absent or null permission here reads as
        // no permission.
        result.permission = if (permission_0) permission else result.permission
        return result
    }

    override fun toJson(
        writer: JsonWriter, value: ForeignExchangePermissionResponseModel.Data?
    ) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(writer, value), this, changeQuickRedirect, false,
                25189,
                arrayOf<Class<*>>(
                    JsonWriter::class.java, ForeignExchangePermissionResponseModel.Data::class.java
                ), Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Null input throws instead of writing; wrap this adapter with nullSafe() to emit JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written, and a null permission is handed to the nullable string
        // adapter.
        writer.name("permission")
        nullableStringAdapter!!.toJson(writer, value.permission)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
