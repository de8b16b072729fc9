/*
 * Converts HQCommonListConfigModel to and from JSON with Moshi, mapping eighteen JSON keys onto
 * its properties. Reading walks the object key by key through a selection table and parses each
 * value with a shared per-type delegate adapter. It then copies only the keys that appeared onto a
 * freshly constructed model, so absent keys keep the model's own defaults. Writing emits every key
 * in one fixed order through the same delegates. Each of the three overrides first asks the Robust
 * PatchProxy whether a patch handles the call, and returns the patched result if so.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.evtanix.android.ui.frameworkjson.model.HQCommonListConfigModel.HQCommonListTab
import com.evtanix.android.ui.frameworkjson.model.HQCommonListConfigModel.TopTabBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * The delegate adapters are resolved once from the given Moshi instance when this adapter is
 * built, then reused for every read and write.
 */
class HQCommonListConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HQCommonListConfigModel>() {
    companion object {
        /**
         * Starts null and is passed to every PatchProxy.proxy call below, which uses it to decide
         * whether a patched body replaces the method.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The position of each name here is the index selectName returns, so entries 0 to 17 must stay
     * in the same order as the branches in fromJson. Several JSON names differ from the property
     * they fill, e.g. "keepSortState" sets isKeepSortState.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cfPageId", "frameId", "keepSortState", "resetScrollX",
            "tabHidden", "tabIndicatorAdjust", "tabScrollable", "titleSwitchable", "keepHeadSort",
            "marketId", "pageId", "tabs", "templateId", "title", "topTabs", "useSubTabFrameId",
            "useSubTabPageId", "useUnKnowJumpFunc")

    /**
     * Shared by the five Int keys (cfPageId, frameId, marketId, pageId, templateId); a JSON null
     * for any of them is rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "cfPageId")

    /**
     * Shared by the ten Boolean keys; like the Int keys, an explicit null for any of them fails
     * the read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isKeepSortState")

    /**
     * Built from a parameterized MutableList type so Moshi can find an adapter for the element
     * type; its null result is stored as-is for "tabs".
     */
    private val nullableListOfHQCommonListTabAdapter: JsonAdapter<List<HQCommonListTab>> =
        moshi.adapter<List<HQCommonListTab>>(Types.newParameterizedType(MutableList::class.java,
        HQCommonListTab::class.java), emptySet(), "tabs")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    private val nullableListOfTopTabBeanAdapter: JsonAdapter<List<TopTabBean>> =
        moshi.adapter<List<TopTabBean>>(Types.newParameterizedType(MutableList::class.java,
        TopTabBean::class.java), emptySet(), "topTabs")

    override fun toString(): String {
        // When the proxy reports the call as supported, its result replaces the string built
        // below.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this,
            changeQuickRedirect, false, 44363, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("HQCommonListConfigModel").append(')')
        }
    }

    /**
     * Reads one JSON object, failing on a JSON null for any Int or Boolean key, and accepting null
     * only for tabs, title and topTabs.
     */
    override fun fromJson(reader: JsonReader): HQCommonListConfigModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this,
            changeQuickRedirect, false, 44364,
            arrayOf<Class<*>>(JsonReader::class.java),
            HQCommonListConfigModel::class.java)
        if (result.isSupported) {
            return result.result as HQCommonListConfigModel
        }
        // Throws if the next token is not the start of an object, before any field is read.
        reader.beginObject()
        // Every local starts null, meaning the key was not seen; a key that appears twice is
        // simply overwritten, so the last value wins.
        var cfPageId: Int? = null
        var frameId: Int? = null
        var isKeepSortState: Boolean? = null
        var isResetScrollX: Boolean? = null
        var isTabHidden: Boolean? = null
        var isTabIndicatorAdjust: Boolean? = null
        var isTabScrollable: Boolean? = null
        var isTitleSwitchable: Boolean? = null
        var keepHeadSort: Boolean? = null
        var marketId: Int? = null
        var pageId: Int? = null
        var tabs: List<HQCommonListTab>? = null
        // The *_set flags tell an explicit JSON null apart from an absent key
        var tabs_set = false
        var templateId: Int? = null
        var title: String? = null
        var title_set = false
        var topTabs: List<TopTabBean>? = null
        var topTabs_set = false
        var useSubTabFrameId: Boolean? = null
        var useSubTabPageId: Boolean? = null
        var useUnKnowJumpFunc: Boolean? = null
        // Loops until the object's closing brace, handling one name and its value per pass.
        while (reader.hasNext()) {
            // Returns the index of the name in options, or -1 when the name is not among the
            // eighteen.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null makes the delegate return null, and unexpectedNull turns that
                    // into a JsonDataException naming both the property and the JSON key, e.g.
                    // {"cfPageId": null} fails here.
                    cfPageId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cfPageId",
                            "cfPageId", reader)
                    }
                1 -> {
                    frameId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frameId",
                            "frameId", reader)
                    }
                2 -> {
                    // The first name given is the property, the second the JSON key, so errors for
                    // this key read isKeepSortState with keepSortState.
                    isKeepSortState = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isKeepSortState", "keepSortState", reader)
                    }
                3 -> {
                    isResetScrollX = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isResetScrollX", "resetScrollX", reader)
                    }
                4 -> {
                    isTabHidden = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isTabHidden", "tabHidden", reader)
                    }
                5 -> {
                    isTabIndicatorAdjust = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isTabIndicatorAdjust", "tabIndicatorAdjust", reader)
                    }
                6 -> {
                    isTabScrollable = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isTabScrollable", "tabScrollable", reader)
                    }
                7 -> {
                    isTitleSwitchable = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isTitleSwitchable", "titleSwitchable", reader)
                    }
                8 -> {
                    keepHeadSort = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "keepHeadSort", "keepHeadSort", reader)
                    }
                9 -> {
                    marketId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketId",
                            "marketId", reader)
                    }
                10 -> {
                    pageId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId",
                            "pageId", reader)
                    }
                11 -> {
                    // No null check here: {"tabs": null} stores null and marks the key as set.
                    tabs = this.nullableListOfHQCommonListTabAdapter.fromJson(reader)
                    tabs_set = true
                    }
                12 -> {
                    templateId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("templateId",
                            "templateId", reader)
                    }
                13 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    title_set = true
                    }
                14 -> {
                    topTabs = this.nullableListOfTopTabBeanAdapter.fromJson(reader)
                    topTabs_set = true
                    }
                15 -> {
                    useSubTabFrameId = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "useSubTabFrameId", "useSubTabFrameId", reader)
                    }
                16 -> {
                    useSubTabPageId = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "useSubTabPageId", "useSubTabPageId", reader)
                    }
                17 -> {
                    useUnKnowJumpFunc = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "useUnKnowJumpFunc", "useUnKnowJumpFunc", reader)
                    }
                -1 -> {
                    // The unknown name and its whole value, including any nested object or array,
                    // are both consumed, so the next pass starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace; this must follow the loop so the reader is left positioned
        // after the object.
        reader.endObject()
        // Each property is written over the defaults of the new model only when its key was read;
        // e.g. for {"pageId": 3} only pageId becomes 3 and the other seventeen keep their
        // constructed values.
        return HQCommonListConfigModel().apply {
            this.cfPageId = cfPageId ?: this.cfPageId
            this.frameId = frameId ?: this.frameId
            this.isKeepSortState = isKeepSortState ?: this.isKeepSortState
            this.isResetScrollX = isResetScrollX ?: this.isResetScrollX
            this.isTabHidden = isTabHidden ?: this.isTabHidden
            this.isTabIndicatorAdjust = isTabIndicatorAdjust ?: this.isTabIndicatorAdjust
            this.isTabScrollable = isTabScrollable ?: this.isTabScrollable
            this.isTitleSwitchable = isTitleSwitchable ?: this.isTitleSwitchable
            this.keepHeadSort = keepHeadSort ?: this.keepHeadSort
            this.marketId = marketId ?: this.marketId
            this.pageId = pageId ?: this.pageId
            // With {"tabs": null} the flag is true and tabs becomes null even if the model starts
            // with a list; with no "tabs" key the default list stays.
            this.tabs = if (tabs_set) tabs else this.tabs
            this.templateId = templateId ?: this.templateId
            this.title = if (title_set) title else this.title
            this.topTabs = if (topTabs_set) topTabs else this.topTabs
            this.useSubTabFrameId = useSubTabFrameId ?: this.useSubTabFrameId
            this.useSubTabPageId = useSubTabPageId ?: this.useSubTabPageId
            this.useUnKnowJumpFunc = useUnKnowJumpFunc ?: this.useUnKnowJumpFunc
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: HQCommonListConfigModel?) {
        // A supported patch takes over the whole write, so nothing below runs and no object is
        // emitted by this body.
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this,
                changeQuickRedirect, false, 44365, arrayOf<Class<*>>(JsonWriter::class.java,
            HQCommonListConfigModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model is refused rather than written as JSON null; the message points to wrapping
        // this adapter with nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cfPageId")
        this.intAdapter.toJson(writer, value_.cfPageId)
        writer.name("frameId")
        this.intAdapter.toJson(writer, value_.frameId)
        writer.name("keepSortState")
        this.booleanAdapter.toJson(writer, value_.isKeepSortState)
        writer.name("resetScrollX")
        this.booleanAdapter.toJson(writer, value_.isResetScrollX)
        writer.name("tabHidden")
        this.booleanAdapter.toJson(writer, value_.isTabHidden)
        writer.name("tabIndicatorAdjust")
        this.booleanAdapter.toJson(writer, value_.isTabIndicatorAdjust)
        writer.name("tabScrollable")
        this.booleanAdapter.toJson(writer, value_.isTabScrollable)
        writer.name("titleSwitchable")
        this.booleanAdapter.toJson(writer, value_.isTitleSwitchable)
        writer.name("keepHeadSort")
        this.booleanAdapter.toJson(writer, value_.keepHeadSort)
        writer.name("marketId")
        this.intAdapter.toJson(writer, value_.marketId)
        writer.name("pageId")
        this.intAdapter.toJson(writer, value_.pageId)
        writer.name("tabs")
        // The three nullable values (tabs, title, topTabs) are handed to their delegates even when
        // null, so the writer decides how a null value is emitted.
        this.nullableListOfHQCommonListTabAdapter.toJson(writer, value_.tabs)
        writer.name("templateId")
        this.intAdapter.toJson(writer, value_.templateId)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("topTabs")
        this.nullableListOfTopTabBeanAdapter.toJson(writer, value_.topTabs)
        writer.name("useSubTabFrameId")
        this.booleanAdapter.toJson(writer, value_.useSubTabFrameId)
        writer.name("useSubTabPageId")
        this.booleanAdapter.toJson(writer, value_.useSubTabPageId)
        writer.name("useUnKnowJumpFunc")
        this.booleanAdapter.toJson(writer, value_.useUnKnowJumpFunc)
        // Closes the object opened above; the writer expects beginObject and endObject to be
        // paired.
        writer.endObject()
    }
}
