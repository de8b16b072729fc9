/*
 * Converts between JSON objects and HMTableHeaderDataModel with Moshi, reading and writing
 * eighteen named properties. The constructor fetches the property adapters once from the given
 * Moshi instance, and fromJson and toJson share them. fromJson matches each key to a position in
 * options, collects the values in locals, then copies them onto a freshly constructed model, so
 * absent keys keep the constructor's values. toJson writes every property in a fixed order. Each
 * override first asks PatchProxy whether a patch handles the call, and if one does it returns that
 * result instead of running its own body.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HMTableHeaderDataModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<HMTableHeaderDataModel>() {
    /**
     * The position of each name here is the number selectName returns for it, and the when
     * branches in fromJson are keyed by those numbers. Inserting a name in the middle shifts every
     * later index, so the branches must be renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentBold",
            "contentColor", "contentDarkColor", "contentFontMinSize", "contentFontSize",
            "contentFontStyle", "contentNumberOfLine", "defaultSortMode", "headerFontSize",
            "sortType", "subContentColor", "subContentDarkColor", "subContentFontStyle",
            "tagColor", "tagDarkColor", "titleBold", "titleWidth", "titleWidthPad")

    /**
     * One adapter serves both Boolean properties, contentBold and titleBold; the name argument
     * only labels the lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "contentBold")

    /**
     * Serves all eight nullable String properties; a JSON null read through it is accepted and
     * kept as null rather than raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "contentColor")

    /**
     * Shared by contentFontMinSize, contentFontSize and headerFontSize.
     */
    private val floatAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.java, emptySet(), "contentFontMinSize")

    /**
     * javaObjectType requests the boxed Integer type, so a JSON null can come back as null for
     * contentFontStyle and subContentFontStyle. intAdapter below uses the primitive int type
     * instead.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "contentFontStyle")

    /**
     * Shared by contentNumberOfLine, titleWidth and titleWidthPad; fromJson turns a null from it
     * into an error.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "contentNumberOfLine")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40238, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // The builder's capacity of 44 is exactly the result's length: 21 characters for the
        // prefix, 22 for the class name and 1 for the closing parenthesis.
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("HMTableHeaderDataModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HMTableHeaderDataModel {
        // If a patch reports support, its model is returned and none of the parsing below runs.
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 40239, arrayOf<Class<*>>(JsonReader::class.java), HMTableHeaderDataModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as HMTableHeaderDataModel
        }
        // The reader must be positioned at an object; beginObject fails on any other token.
        reader.beginObject()
        // Each local starts as null, meaning its key has not been seen. For nullable properties
        // null is also a legal parsed value, so a separate Set flag records presence. Non-null
        // properties need no flag, because null there can only mean the key was absent.
        var contentBold: Boolean? = null
        var contentColor: String? = null
        var contentColorSet = false
        var contentDarkColor: String? = null
        var contentDarkColorSet = false
        var contentFontMinSize: Float? = null
        var contentFontSize: Float? = null
        var contentFontStyle: Int? = null
        var contentFontStyleSet = false
        var contentNumberOfLine: Int? = null
        var defaultSortMode: String? = null
        var defaultSortModeSet = false
        var headerFontSize: Float? = null
        var sortType: String? = null
        var sortTypeSet = false
        var subContentColor: String? = null
        var subContentColorSet = false
        var subContentDarkColor: String? = null
        var subContentDarkColorSet = false
        var subContentFontStyle: Int? = null
        var subContentFontStyleSet = false
        var tagColor: String? = null
        var tagColorSet = false
        var tagDarkColor: String? = null
        var tagDarkColorSet = false
        var titleBold: Boolean? = null
        var titleWidth: Int? = null
        var titleWidthPad: Int? = null

        // Duplicate keys are not rejected; a later occurrence overwrites the local filled by an
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is consumed together with its whole value, however deeply
                    // nested, so extra keys are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a non-null property raises the exception built by
                    // Util.unexpectedNull, which names the property, the JSON key and the reader's
                    // path.
                    contentBold = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentBold", "contentBold", reader)
                }

                1 -> {
                    contentColor = nullableStringAdapter.fromJson(reader)
                    // Setting the flag lets an explicit null replace the default, whereas an
                    // absent key leaves the default in place.
                    contentColorSet = true
                }

                2 -> {
                    contentDarkColor = nullableStringAdapter.fromJson(reader)
                    contentDarkColorSet = true
                }

                3 -> {
                    contentFontMinSize = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentFontMinSize", "contentFontMinSize", reader)
                }

                4 -> {
                    contentFontSize = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentFontSize", "contentFontSize", reader)
                }

                5 -> {
                    contentFontStyle = nullableIntAdapter.fromJson(reader)
                    contentFontStyleSet = true
                }

                6 -> {
                    contentNumberOfLine = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentNumberOfLine", "contentNumberOfLine", reader)
                }

                7 -> {
                    defaultSortMode = nullableStringAdapter.fromJson(reader)
                    defaultSortModeSet = true
                }

                8 -> {
                    headerFontSize = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("headerFontSize", "headerFontSize", reader)
                }

                9 -> {
                    sortType = nullableStringAdapter.fromJson(reader)
                    sortTypeSet = true
                }

                10 -> {
                    subContentColor = nullableStringAdapter.fromJson(reader)
                    subContentColorSet = true
                }

                11 -> {
                    subContentDarkColor = nullableStringAdapter.fromJson(reader)
                    subContentDarkColorSet = true
                }

                12 -> {
                    subContentFontStyle = nullableIntAdapter.fromJson(reader)
                    subContentFontStyleSet = true
                }

                13 -> {
                    tagColor = nullableStringAdapter.fromJson(reader)
                    tagColorSet = true
                }

                14 -> {
                    tagDarkColor = nullableStringAdapter.fromJson(reader)
                    tagDarkColorSet = true
                }

                15 -> {
                    titleBold = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("titleBold", "titleBold", reader)
                }

                16 -> {
                    titleWidth = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("titleWidth", "titleWidth", reader)
                }

                17 -> {
                    titleWidthPad = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("titleWidthPad", "titleWidthPad", reader)
                }
            }
        }
        reader.endObject()
        // The model comes from its no-argument constructor, and only properties seen in the input
        // are overwritten. For example, {"titleWidth":120,"tagColor":null} sets titleWidth to 120
        // and tagColor to null, while contentBold and all the rest keep their constructed values.
        return HMTableHeaderDataModel().apply {
            // For non-null properties, the elvis operator falls back to the constructed value when
            // the key was absent.
            this.contentBold = contentBold ?: this.contentBold
            // For nullable properties the flag decides, not the value, because null may be exactly
            // what the input asked for.
            this.contentColor = if (contentColorSet) contentColor else this.contentColor
            this.contentDarkColor = if (contentDarkColorSet) contentDarkColor else this.contentDarkColor
            this.contentFontMinSize = contentFontMinSize ?: this.contentFontMinSize
            this.contentFontSize = contentFontSize ?: this.contentFontSize
            this.contentFontStyle = if (contentFontStyleSet) contentFontStyle else this.contentFontStyle
            this.contentNumberOfLine = contentNumberOfLine ?: this.contentNumberOfLine
            this.defaultSortMode = if (defaultSortModeSet) defaultSortMode else this.defaultSortMode
            this.headerFontSize = headerFontSize ?: this.headerFontSize
            this.sortType = if (sortTypeSet) sortType else this.sortType
            this.subContentColor = if (subContentColorSet) subContentColor else this.subContentColor
            this.subContentDarkColor = if (subContentDarkColorSet) subContentDarkColor else this.subContentDarkColor
            this.subContentFontStyle = if (subContentFontStyleSet) subContentFontStyle else this.subContentFontStyle
            this.tagColor = if (tagColorSet) tagColor else this.tagColor
            this.tagDarkColor = if (tagDarkColorSet) tagDarkColor else this.tagDarkColor
            this.titleBold = titleBold ?: this.titleBold
            this.titleWidth = titleWidth ?: this.titleWidth
            this.titleWidthPad = titleWidthPad ?: this.titleWidthPad
        }
    }

    override fun toJson(writer: JsonWriter, value_: HMTableHeaderDataModel?) {

        // A patch that reports support handles the write completely, and nothing below is written.
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 40240, arrayOf<Class<*>>(JsonWriter::class.java, HMTableHeaderDataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model is rejected rather than written as JSON null; a caller that needs null
        // output must use the nullSafe wrapper named in the message.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every property is written on each call, in the fixed key order below. Whether a null
        // from a nullable adapter appears as a null entry or is dropped depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("contentBold")
        booleanAdapter.toJson(writer, value_.contentBold)

        writer.name("contentColor")
        nullableStringAdapter.toJson(writer, value_.contentColor)

        writer.name("contentDarkColor")
        nullableStringAdapter.toJson(writer, value_.contentDarkColor)

        writer.name("contentFontMinSize")
        floatAdapter.toJson(writer, value_.contentFontMinSize)

        writer.name("contentFontSize")
        floatAdapter.toJson(writer, value_.contentFontSize)

        writer.name("contentFontStyle")
        nullableIntAdapter.toJson(writer, value_.contentFontStyle)

        writer.name("contentNumberOfLine")
        intAdapter.toJson(writer, value_.contentNumberOfLine)

        writer.name("defaultSortMode")
        nullableStringAdapter.toJson(writer, value_.defaultSortMode)

        writer.name("headerFontSize")
        floatAdapter.toJson(writer, value_.headerFontSize)

        writer.name("sortType")
        nullableStringAdapter.toJson(writer, value_.sortType)

        writer.name("subContentColor")
        nullableStringAdapter.toJson(writer, value_.subContentColor)

        writer.name("subContentDarkColor")
        nullableStringAdapter.toJson(writer, value_.subContentDarkColor)

        writer.name("subContentFontStyle")
        nullableIntAdapter.toJson(writer, value_.subContentFontStyle)

        writer.name("tagColor")
        nullableStringAdapter.toJson(writer, value_.tagColor)

        writer.name("tagDarkColor")
        nullableStringAdapter.toJson(writer, value_.tagDarkColor)

        writer.name("titleBold")
        booleanAdapter.toJson(writer, value_.titleBold)

        writer.name("titleWidth")
        intAdapter.toJson(writer, value_.titleWidth)

        writer.name("titleWidthPad")
        intAdapter.toJson(writer, value_.titleWidthPad)

        writer.endObject()
    }

    companion object {
        // Hot-patch hook: when a patch is installed, calls are redirected through it
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
