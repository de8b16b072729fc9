/*
 * Moshi adapter that reads and writes GlobalAppInfoBean as a JSON object with keys hotlineCall and
 * hotlineShow, using one String adapter for both. fromJson gathers each value into a local, then
 * builds a fresh bean and overwrites only the keys that appeared, so absent keys keep the bean's
 * empty defaults.
 */
package com.evtanix.ifind.tool.globalappinfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class GlobalAppInfoBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlobalAppInfoBean>() {
    /**
     * The index order here is what selectName returns: 0 for hotlineCall, 1 for hotlineShow.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hotlineCall", "hotlineShow")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "hotlineCall")

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("GlobalAppInfoBean").append(')')
        }
    }

    override fun fromJson(
        reader: JsonReader
    ): GlobalAppInfoBean {
        var hotlineCall: String? = null
        var hotlineShow: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the object do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for either key throws instead of falling back to the
                // default.
                0 -> hotlineCall = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotlineCall", "hotlineCall", reader)
                1 -> hotlineShow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotlineShow", "hotlineShow", reader)
            }
        }
        reader.endObject()
        return GlobalAppInfoBean().apply {
            this.hotlineCall = hotlineCall ?: this.hotlineCall
            this.hotlineShow = hotlineShow ?: this.hotlineShow
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GlobalAppInfoBean?
    ) {
        // A null bean throws here; the adapter must be wrapped with nullSafe() to write null.
        val value = Objects.requireNonNull<GlobalAppInfoBean>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("hotlineCall")
        stringAdapter.toJson(writer, value.hotlineCall)
        writer.name("hotlineShow")
        stringAdapter.toJson(writer, value.hotlineShow)
        writer.endObject()
    }
}
