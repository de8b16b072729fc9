/*
 * Converts HQFundListConfigModel to and from JSON with Moshi, which finds this class by the naming
 * convention tied to the model's @JsonClass annotation. The constructor gets one child adapter per
 * value type from the Moshi instance, and fromJson and toJson reuse them for every field, with a
 * single Boolean adapter serving all five flags. Each public method first calls PatchProxy.proxy
 * with the static changeQuickRedirect and, when the result reports isSupported, returns that
 * result instead of running its own body. fromJson gathers values into locals and then copies them
 * onto a newly constructed model, so missing keys leave the model's initial values in place.
 */
package com.evtanix.ifind.market.detail.fund

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HQFundListConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<HQFundListConfigModel>() {
    /**
     * selectName returns a key's position in this list, so the order here fixes the branch numbers
     * in fromJson: headers is 0 and topTabs is 7. Adding or reordering a key means renumbering
     * those branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("headers", "keepSortState", "resetScrollX", "tabIndicatorAdjust", "tabScrollable", "titleSwitchable", "title", "topTabs")
    private val nullableMapOfStringFundTemplateAdapter: JsonAdapter<Map<String, FundTemplate>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    FundTemplate::class.java), emptySet(), "headers")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isKeepSortState")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")
    /**
     * Maps the JSON key topTabs onto the property toptTabs. Each element is converted by whatever
     * adapter Moshi supplies for HQFundListTab.
     */
    private val nullableListOfHQFundListTabAdapter:
            JsonAdapter<List<@JvmSuppressWildcards HQFundListConfigModel.HQFundListTab>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            HQFundListConfigModel.HQFundListTab::class.java), emptySet(), "toptTabs")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73042, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(HQFundListConfigModel)"
    }

    override fun fromJson(reader: JsonReader): HQFundListConfigModel {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73043, arrayOf<Class<*>>(JsonReader::class.java), HQFundListConfigModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as HQFundListConfigModel
        }
        // The flags stay null until read, so null after the loop means the key never appeared. The
        // nullable fields cannot use that test because their values may legitimately be null, so
        // they rely on the markers below.
        var headers: Map<String, FundTemplate>? = null
        var isKeepSortState: Boolean? = null
        var isResetScrollX: Boolean? = null
        var isTabIndicatorAdjust: Boolean? = null
        var isTabScrollable: Boolean? = null
        var isTitleSwitchable: Boolean? = null
        var title: String? = null
        var toptTabs: List<HQFundListConfigModel.HQFundListTab>? = null
        // A marker of 1 means the key was present, even with a JSON null value, so an explicit
        // null overwrites the model's initial value instead of keeping it.
        var headers1 = 0
        var title1 = 0
        var toptTabs1 = 0
        reader.beginObject()
        // Keys may arrive in any order, and a repeated key overwrites the earlier value. An
        // unknown key has both its name and its value skipped, so parsing continues.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
          -1-> {
                    // Unknown name, skip it.
            reader.skipName()
                    reader.skipValue()
                }
          0-> {
                    headers = nullableMapOfStringFundTemplateAdapter.fromJson(reader)
                    headers1 = 1
                }
          1-> {
            isKeepSortState = booleanAdapter.fromJson(reader)
                    // A JSON null for a flag raises a JsonDataException that names both the
                    // property and the JSON key, instead of silently keeping the default.
                    if (isKeepSortState == null) {
                        throw Util.unexpectedNull("isKeepSortState", "keepSortState", reader)
                    }
                }
          2-> {
            isResetScrollX = booleanAdapter.fromJson(reader)
                    if (isResetScrollX == null) {
                        throw Util.unexpectedNull("isResetScrollX", "resetScrollX", reader)
                    }
                }
          3-> {
            isTabIndicatorAdjust = booleanAdapter.fromJson(reader)
                    if (isTabIndicatorAdjust == null) {
                        throw Util.unexpectedNull("isTabIndicatorAdjust", "tabIndicatorAdjust", reader)
                    }
                }
          4-> {
            isTabScrollable = booleanAdapter.fromJson(reader)
                    if (isTabScrollable == null) {
                        throw Util.unexpectedNull("isTabScrollable", "tabScrollable", reader)
                    }
                }
          5-> {
            isTitleSwitchable = booleanAdapter.fromJson(reader)
                    if (isTitleSwitchable == null) {
                        throw Util.unexpectedNull("isTitleSwitchable", "titleSwitchable", reader)
                    }
                }
          6-> {
                    title = nullableStringAdapter.fromJson(reader)
                    title1 = 1
                }
          7-> {
                    toptTabs = nullableListOfHQFundListTabAdapter.fromJson(reader)
                    toptTabs1 = 1
                }
            }
        }
        // endObject must follow the loop so that the reader sits after this object for any
        // enclosing adapter.
        reader.endObject()
        // Example: the input {"keepSortState":true} yields keepSortState true, resetScrollX false,
        // the other three flags true, and headers, title and toptTabs null.
        return HQFundListConfigModel().apply {
            this.headers = if (headers1 == 0) this.headers else headers
            this.isKeepSortState = isKeepSortState ?: this.isKeepSortState
            this.isResetScrollX = isResetScrollX ?: this.isResetScrollX
            this.isTabIndicatorAdjust = isTabIndicatorAdjust ?: this.isTabIndicatorAdjust
            this.isTabScrollable = isTabScrollable ?: this.isTabScrollable
            this.isTitleSwitchable = isTitleSwitchable ?: this.isTitleSwitchable
            this.title = if (title1 == 0) this.title else title
            this.toptTabs = if (toptTabs1 == 0) this.toptTabs else toptTabs
        }
    }

    override fun toJson(writer: JsonWriter, value_: HQFundListConfigModel?) {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73044, arrayOf<Class<*>>(JsonWriter::class.java, HQFundListConfigModel::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // Null input is refused, so a caller that may pass null has to wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written under its JSON key, with topTabs for toptTabs, in the same
        // order as the options list. Null values are handed to the child adapters as they are.
        writer.beginObject()
        writer.name("headers")
        nullableMapOfStringFundTemplateAdapter.toJson(writer, value_.headers)
        writer.name("keepSortState")
        booleanAdapter.toJson(writer, value_.isKeepSortState)
        writer.name("resetScrollX")
        booleanAdapter.toJson(writer, value_.isResetScrollX)
        writer.name("tabIndicatorAdjust")
        booleanAdapter.toJson(writer, value_.isTabIndicatorAdjust)
        writer.name("tabScrollable")
        booleanAdapter.toJson(writer, value_.isTabScrollable)
        writer.name("titleSwitchable")
        booleanAdapter.toJson(writer, value_.isTitleSwitchable)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("topTabs")
        nullableListOfHQFundListTabAdapter.toJson(writer, value_.toptTabs)
        writer.endObject()
    }

    companion object {
        /**
         * This is the static field passed to each PatchProxy.proxy call in this adapter.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
