/*
 * Reads and writes FocusNewsImportantModel.LinkNewsBean with Moshi, matching the five String keys
 * id, tag, title, type and url through one nullable String adapter. Like the envelope adapter,
 * each method first gives the Robust PatchProxy a chance to answer through the changeQuickRedirect
 * hook. fromJson collects values and set flags in one pass over the object, then applies them to a
 * fresh LinkNewsBean. toJson emits every field in the same fixed order as the options list.
 */
package com.evtanix.android.component.newfirstpage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class FocusNewsImportantModel_LinkNewsBeanJsonAdapter(moshi: Moshi) : JsonAdapter<FocusNewsImportantModel.LinkNewsBean>() {

    companion object {


        /**
         * This static hook is shared by all instances and checked at the top of each method below.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


    }

    /**
     * The index order maps to the when branches 0 to 4 in fromJson. Adding a LinkNewsBean field
     * means extending this list and adding both a branch and an assignment.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "tag", "title", "type", "url")
    /**
     * Shared by all five fields. It throws if a key holds an object or an array instead of a
     * string or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            27424,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }

        return buildString(58) {
            append("GeneratedJsonAdapter(")
                .append("FocusNewsImportantModel.LinkNewsBean")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FocusNewsImportantModel.LinkNewsBean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            27425,
            arrayOf<Class<*>>(JsonReader::class.java),
            FocusNewsImportantModel.LinkNewsBean::class.java
        )
        // When the hook handles the call, its bean is returned and this method reads nothing from
        // the reader.
        if (result.isSupported) {
            return result.result as FocusNewsImportantModel.LinkNewsBean
        }

        reader.beginObject()

        var id: String? = null
        var tag: String? = null
        var title: String? = null
        var type: String? = null
        var url: String? = null

        // Each flag becomes 1 once its key is seen, even when the value is null. For example,
        // {"tag":null} leaves tag$set at 1, so the bean's tag is set to null.
        var `id$set` = 0
        var `tag$set` = 0
        var `title$set` = 0
        var `type$set` = 0
        var `url$set` = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                -1 -> run {
                    // An unmatched name must be skipped explicitly, followed by its value at
                    // whatever depth it has.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> run {
                    id = nullableStringAdapter.fromJson(reader)
                    `id$set` = 1
                }

                1 -> run {
                    tag = nullableStringAdapter.fromJson(reader)
                    `tag$set` = 1
                }

                2 -> run {
                    title = nullableStringAdapter.fromJson(reader)
                    `title$set` = 1
                }

                3 -> run {
                    type = nullableStringAdapter.fromJson(reader)
                    `type$set` = 1
                }

                4 -> run {
                    url = nullableStringAdapter.fromJson(reader)
                    `url$set` = 1
                }

            }

        }

        // Consumes the closing brace, so the surrounding document can be read on from the correct
        // position.
        reader.endObject()

        return FocusNewsImportantModel.LinkNewsBean().apply {
            // All LinkNewsBean defaults are null, so a missing key and a null value currently give
            // the same result. The flags only make a difference if a default is changed.
            this.id = if (`id$set` == 0) this.id else id
            this.tag = if (`tag$set` == 0) this.tag else tag
            this.title = if (`title$set` == 0) this.title else title
            this.type = if (`type$set` == 0) this.type else type
            this.url = if (`url$set` == 0) this.url else url
        }
    }

    override fun toJson(writer: JsonWriter, value: FocusNewsImportantModel.LinkNewsBean?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value),
                this,
                changeQuickRedirect,
                false,
                27426,
                arrayOf<Class<*>>(JsonWriter::class.java, FocusNewsImportantModel.LinkNewsBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // A null bean throws NullPointerException. A nullSafe() wrapper around this adapter writes
        // JSON null instead.
        val value_: FocusNewsImportantModel.LinkNewsBean =
            Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()

        // Keys go out in the same order as options. Null values are kept or dropped according to
        // the writer's serializeNulls setting.
        writer.name("id")

        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("tag")

        nullableStringAdapter.toJson(writer, value_.tag)

        writer.name("title")

        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("type")

        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("url")

        nullableStringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }

}
