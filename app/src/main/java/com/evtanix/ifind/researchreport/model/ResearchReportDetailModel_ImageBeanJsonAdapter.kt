/*
 * Converts ImageBean to and from a JSON object with the keys imageUrl, name and
 * pageNumberPosition, using Moshi. fromJson reads the keys in any order, skips unknown ones and
 * fills a fresh ImageBean, which keeps its own default for any key that is absent. toJson writes
 * all three keys in a fixed order. Each method first offers the call to PatchProxy with the shared
 * changeQuickRedirect and returns the proxy's result when the proxy reports the call as supported.
 */
package com.evtanix.ifind.researchreport.model

import com.evtanix.ifind.researchreport.model.ResearchReportDetailModel.ImageBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResearchReportDetailModel_ImageBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ImageBean>() {
    /**
     * The position of each key is the index selectName returns: 0 is imageUrl, 1 is name, 2 is
     * pageNumberPosition, and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "name", "pageNumberPosition")

    /**
     * Shared by imageUrl and name, and it accepts JSON null, so both fields can end up null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Uses the primitive Int type, so pageNumberPosition has no nullable value.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pageNumberPosition")

    override fun toString(): String {
        val local_param = arrayOf<Any>()
        val proxy: PatchProxyResult = PatchProxy.proxy(local_param, this, changeQuickRedirect, false, 83871, arrayOf<Class<*>>(), kotlin.String::class.java)
        if (proxy.isSupported) { return proxy.result as String }
        return "GeneratedJsonAdapter(ResearchReportDetailModel.ImageBean)"
    }

    override fun fromJson(reader: JsonReader): ImageBean {
        val local_param = arrayOf<Any>(reader)
        val proxy: PatchProxyResult = PatchProxy.proxy(local_param, this, changeQuickRedirect, false, 83872, arrayOf<Class<*>>(JsonReader::class.java), ImageBean::class.java)
        if (proxy.isSupported) { return proxy.result as ImageBean }
        reader.beginObject()
        var imageUrl: String? = null
        var name: String? = null
        var pageNumberPosition: Int? = null
        // These flags tell an absent key from an explicit null, since both leave the local null
        // but only a present key sets its flag.
        var imageUrl_set = 0
        var name_set = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are skipped so the reader stays aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrl_set = 1
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = 1
                }
                2 -> {
                    pageNumberPosition = intAdapter.fromJson(reader)
                    // A null pageNumberPosition is rejected with an error naming the field and the
                    // reader path, rather than stored.
                    if (pageNumberPosition == null) {
                        throw Util.unexpectedNull("pageNumberPosition", "pageNumberPosition", reader)
                    }
                }
            }
        }
        reader.endObject()
        return ImageBean().apply {
            // Example: for {"name":null} the flags are 0 and 1, so imageUrl keeps the ImageBean
            // default while name is overwritten with null.
            this.imageUrl = if (imageUrl_set == 0) this.imageUrl else imageUrl
            this.name = if (name_set == 0) this.name else name
            // An absent pageNumberPosition leaves the local null, so the value from ImageBean()
            // stays.
            this.pageNumberPosition = if (pageNumberPosition == null) this.pageNumberPosition else pageNumberPosition!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageBean?) {
        val local_param = arrayOf<Any?>(writer, value_)
        val proxy: PatchProxyResult = PatchProxy.proxy(local_param, this, changeQuickRedirect, false, 83873, arrayOf<Class<*>>(JsonWriter::class.java, ImageBean::class.java), Void.TYPE)
        if (proxy.isSupported) { return }
        // Null beans are refused here, so callers that must write null need to wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("pageNumberPosition")
        intAdapter.toJson(writer, value_.pageNumberPosition)
        writer.endObject()
    }

    companion object {
        /**
         * A static field shared by every instance and passed to each PatchProxy.proxy call; it
         * starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
