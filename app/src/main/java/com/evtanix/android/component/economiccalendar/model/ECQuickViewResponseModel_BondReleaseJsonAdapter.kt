/*
 * Converts ECQuickViewResponseModel.BondRelease to and from a JSON object whose only recognised
 * key is bondName. fromJson reads bondName through a nullable String adapter and skips every other
 * key along with its value. It then applies bondName to a new BondRelease only if the key
 * appeared, and toJson writes that single key back. Each method first gives a Robust patch in
 * changeQuickRedirect the chance to supply the result.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECQuickViewResponseModel_BondReleaseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ECQuickViewResponseModel.BondRelease>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * With one entry, selectName yields 0 for bondName and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bondName")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bondName")

    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21036, arrayOf<Class<*>>(), String::class.java);
        if (proxy.isSupported) {
             return proxy.result as String
        }

        return "GeneratedJsonAdapter(ECQuickViewResponseModel.BondRelease)"
    }

    override fun fromJson(reader: JsonReader): ECQuickViewResponseModel.BondRelease {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21037, arrayOf<Class<*>>(JsonReader::class.java), ECQuickViewResponseModel.BondRelease::class.java);
        if (proxy.isSupported) {
             return proxy.result as ECQuickViewResponseModel.BondRelease
        }

        // bondNameSet keeps an absent key apart from {"bondName":null}: the first leaves
        // BondRelease's default, and the second stores null.
        var bondNameSet = false
        var bondName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bondName = nullableStringAdapter.fromJson(reader)
                    bondNameSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested value, so an input like
                    // {"x":{"y":[1]},"bondName":"A"} still reaches bondName and reads A.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ECQuickViewResponseModel.BondRelease().apply {
            this.bondName = if (bondNameSet) bondName else this.bondName
        }
    }

    override fun toJson(writer: JsonWriter, value: ECQuickViewResponseModel.BondRelease?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 21038, arrayOf<Class<*>>(JsonWriter::class.java, ECQuickViewResponseModel.BondRelease::class.java), Void.TYPE).isSupported) {
            return
        }

        // A null BondRelease throws instead of becoming JSON null, so callers that may pass null
        // need the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bondName")
        nullableStringAdapter.toJson(writer, value.bondName)
        writer.endObject()
    }
}
