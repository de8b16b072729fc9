/*
 * Converts a tab's AuthControl, made of an authKey string and an authReplace tab, to and from a
 * JSON object with Moshi. fromJson reads the two known keys and skips any others. It then copies
 * the values onto a newly constructed AuthControl, while toJson writes both keys back. authReplace
 * goes through Moshi's ForeignExchangeTab adapter, and a tab reaches this adapter again through
 * its authMap, so the two types can nest within each other.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForeignExchangeConfigModel_ForeignExchangeTab_AuthControlJsonAdapter(moshi: Moshi) : JsonAdapter<ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl>() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns 0 for authKey and 1 for authReplace, and the when branches in fromJson
     * rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authKey", "authReplace")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.javaObjectType,
        emptySet(), "authKey")

    private val nullableForeignExchangeTabAdapter: JsonAdapter<ForeignExchangeConfigModel.ForeignExchangeTab?> =
        moshi.adapter(ForeignExchangeConfigModel.ForeignExchangeTab::class.javaObjectType, emptySet(),
        "authReplace")

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 24961, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) return patch.result as String
        return StringBuilder(79).append("GeneratedJsonAdapter(").append("ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl {
        // When PatchProxy reports the call as supported, its result is returned and the reader is
        // not touched here.
        val patch = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 24962, arrayOf<Class<*>>(JsonReader::class.java), ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl::class.java)
        if (patch.isSupported) return patch.result as ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl
        // The *Set flags exist only for the two nullable fields; unknown keys in between are
        // consumed without affecting them.
        reader.beginObject()
        // The *Set flags tell an absent key apart from an explicit null value.
        var authKey: String? = null
        var authKeySet = 0
        var authReplace: ForeignExchangeConfigModel.ForeignExchangeTab? = null
        var authReplaceSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    authKey = nullableStringAdapter.fromJson(reader)
                    authKeySet = 1
                }
                1 -> {
                    // A nested tab here runs the full tab parsing, which may contain yet another
                    // authMap.
                    authReplace = nullableForeignExchangeTabAdapter.fromJson(reader)
                    authReplaceSet = 1
                }
            }
        }
        reader.endObject()
        // For example, {"authKey":"k"} sets authKey to k and leaves authReplace at its constructor
        // value, while {"authReplace":null} sets authReplace to null.
        return ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl().apply {
            this.authKey = if (authKeySet == 1) authKey else this.authKey
            this.authReplace = if (authReplaceSet == 1) authReplace else this.authReplace
        }
    }

    override fun toJson(writer: JsonWriter, value_: ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 24963, arrayOf<Class<*>>(JsonWriter::class.java,
                ForeignExchangeConfigModel.ForeignExchangeTab.AuthControl::class.java), Void.TYPE)
        if (patch.isSupported) return
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, null or not; as with the tab adapter, the writer's
        // serializeNulls setting decides whether null entries appear.
        writer.beginObject()
        writer.name("authKey")
        nullableStringAdapter.toJson(writer, value_.authKey)
        writer.name("authReplace")
        nullableForeignExchangeTabAdapter.toJson(writer, value_.authReplace)
        writer.endObject()
    }
}
