/*
 * Converts NewsRecommendItemInfoModel to and from JSON for Moshi. fromJson matches each key
 * against the options table by position and reads its value into a local through one of three
 * shared delegate adapters. Only after the whole object is consumed does it build a model from the
 * no-argument constructor and copy over the values that were read. toJson walks the properties in
 * the same order as the table and writes each under its JSON key. Before either method, and
 * toString, runs its own body, the Robust PatchProxy may supply the result; when it reports the
 * call as supported, the generated body is skipped.
 */
package com.evtanix.android.component.zixun.model

import com.evtanix.ifind.researchreport.model.SearchReportResponseModel.Label
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.ArrayList
import java.util.Objects

/**
 * Resolves its delegates from the given Moshi once, at construction; after that it keeps no state
 * between calls apart from those delegates.
 */
class NewsRecommendItemInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewsRecommendItemInfoModel>() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Key table for selectName: each name's position is the index the when in fromJson switches
     * on, so inserting, removing or reordering a name shifts every later branch. Several keys fill
     * a differently named property: gplevel fills level, gplevelColor fills levelColor, pNum fills
     * pageNum, institution fills source, stockName fills stock, thscode fills thsCode, and the key
     * source fills ybSource rather than source.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("androidJump", "author",
        "buryPoint", "clickUrl", "ctime", "detailUrl", "gpLevelDarkColor", "gpLevelLightColor",
        "isHighLevel", "itemId", "itemType", "labels", "gplevel", "gplevelColor",
        "mobileDownloadUrl", "mobileOtherUrl", "mobileViewUrl", "pNum", "pubTime", "pubUrl",
        "publishDate", "institution", "stockName", "summary", "tag", "thscode", "title", "type", "source")

    /**
     * Shared by every optional string key despite the androidJump name passed in; a JSON null
     * comes back as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "androidJump")

    /**
     * Same String lookup as above, used for the eight keys treated as required: author, buryPoint,
     * clickUrl, ctime, detailUrl, isHighLevel, itemId and itemType. The non-null rule is enforced
     * at each call site in fromJson by the elvis throw, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "author")

    /**
     * Built from a parameterized type so that Moshi knows the list's element type is Label when
     * reading and writing labels.
     */
    private val nullableArrayListOfLabelAdapter: JsonAdapter<ArrayList<Label>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Label::class.java), emptySet(), "labels")

    override fun toString(): String {
        // Returns the generated adapter label unless the patch hook supplies its own string.
        val patchResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 39091, arrayOf(), String::class.java)
        return if (patchResult.isSupported) {
            patchResult.result as String
        } else "GeneratedJsonAdapter(${"NewsRecommendItemInfoModel"})"
    }

    override fun fromJson(reader: JsonReader): NewsRecommendItemInfoModel {
        val patchResult39 = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 39092, arrayOf(JsonReader::class.java), NewsRecommendItemInfoModel::class.java)
        if (patchResult39.isSupported) {return patchResult39.result as NewsRecommendItemInfoModel}
        // The reader must be positioned at the start of an object; beginObject fails on anything
        // else, such as an array or a bare string.
        reader.beginObject()
        // Each local holds the last value seen for its key, so a key repeated in the input keeps
        // only its final value; all of them start as null.
        var androidJump: String? = null
        var author: String? = null
        var buryPoint: String? = null
        var clickUrl: String? = null
        var ctime: String? = null
        var detailUrl: String? = null
        var gpLevelDarkColor: String? = null
        var gpLevelLightColor: String? = null
        var isHighLevel: String? = null
        var itemId: String? = null
        var itemType: String? = null
        var labels: ArrayList<Label>? = null
        var level: String? = null
        var levelColor: String? = null
        var mobileDownloadUrl: String? = null
        var mobileOtherUrl: String? = null
        var mobileViewUrl: String? = null
        var pageNum: String? = null
        var pubTime: String? = null
        var pubUrl: String? = null
        var publishDate: String? = null
        var source: String? = null
        var stock: String? = null
        var summary: String? = null
        var tag: String? = null
        var thsCode: String? = null
        var title: String? = null
        var type: String? = null
        var ybSource: String? = null
        // These flags tell an explicit JSON null apart from an absent key for the nullable fields.
        // Both leave the local null, but only a present key overrides the model's default. The
        // required strings need no flag, because once read they can never be null.
        var androidJumpSet = false
        var gpLevelDarkColorSet = false
        var gpLevelLightColorSet = false
        var labelsSet = false
        var levelSet = false
        var levelColorSet = false
        var mobileDownloadUrlSet = false
        var mobileOtherUrlSet = false
        var mobileViewUrlSet = false
        var pageNumSet = false
        var pubTimeSet = false
        var pubUrlSet = false
        var publishDateSet = false
        var sourceSet = false
        var stockSet = false
        var summarySet = false
        var tagSet = false
        var thsCodeSet = false
        var titleSet = false
        var typeSet = false
        var ybSourceSet = false
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a name that is not in
            // the table.
            when (reader.selectName(options)) {
                0 -> {
                    androidJump = this.nullableStringAdapter.fromJson(reader)
                    androidJumpSet = true
                }
                // A JSON null here throws a JsonDataException that names the field and the reader
                // path, so a required key that is present must hold a string.
                1 -> author = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                2 -> buryPoint = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("buryPoint", "buryPoint", reader)
                3 -> clickUrl = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clickUrl", "clickUrl", reader)
                4 -> ctime = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ctime", "ctime", reader)
                5 -> detailUrl = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("detailUrl", "detailUrl", reader)
                6 -> {
                    gpLevelDarkColor = this.nullableStringAdapter.fromJson(reader)
                    gpLevelDarkColorSet = true
                }
                7 -> {
                    gpLevelLightColor = this.nullableStringAdapter.fromJson(reader)
                    gpLevelLightColorSet = true
                }
                8 -> isHighLevel = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isHighLevel", "isHighLevel", reader)
                9 -> itemId = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("itemId", "itemId", reader)
                10 -> itemType = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("itemType", "itemType", reader)
                11 -> {
                    labels = this.nullableArrayListOfLabelAdapter.fromJson(reader)
                    labelsSet = true
                }
                12 -> {
                    level = this.nullableStringAdapter.fromJson(reader)
                    levelSet = true
                }
                13 -> {
                    levelColor = this.nullableStringAdapter.fromJson(reader)
                    levelColorSet = true
                }
                14 -> {
                    mobileDownloadUrl = this.nullableStringAdapter.fromJson(reader)
                    mobileDownloadUrlSet = true
                }
                15 -> {
                    mobileOtherUrl = this.nullableStringAdapter.fromJson(reader)
                    mobileOtherUrlSet = true
                }
                16 -> {
                    mobileViewUrl = this.nullableStringAdapter.fromJson(reader)
                    mobileViewUrlSet = true
                }
                17 -> {
                    pageNum = this.nullableStringAdapter.fromJson(reader)
                    pageNumSet = true
                }
                18 -> {
                    pubTime = this.nullableStringAdapter.fromJson(reader)
                    pubTimeSet = true
                }
                19 -> {
                    pubUrl = this.nullableStringAdapter.fromJson(reader)
                    pubUrlSet = true
                }
                20 -> {
                    publishDate = this.nullableStringAdapter.fromJson(reader)
                    publishDateSet = true
                }
                21 -> {
                    source = this.nullableStringAdapter.fromJson(reader)
                    sourceSet = true
                }
                22 -> {
                    stock = this.nullableStringAdapter.fromJson(reader)
                    stockSet = true
                }
                23 -> {
                    summary = this.nullableStringAdapter.fromJson(reader)
                    summarySet = true
                }
                24 -> {
                    tag = this.nullableStringAdapter.fromJson(reader)
                    tagSet = true
                }
                25 -> {
                    thsCode = this.nullableStringAdapter.fromJson(reader)
                    thsCodeSet = true
                }
                26 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                27 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                28 -> {
                    ybSource = this.nullableStringAdapter.fromJson(reader)
                    ybSourceSet = true
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects or
                    // arrays included, so extra fields in the input do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The model is built only after the closing brace is consumed, so a truncated or malformed
        // object throws before any result exists.
        reader.endObject()
        // Defaults come from the no-argument constructor; each property is then overwritten only
        // when the input supplied it.
        val result = NewsRecommendItemInfoModel()
        result.androidJump = if (androidJumpSet) androidJump else result.androidJump
        // A required key that was absent leaves its local null, so the constructor default stays:
        // input without author returns the model's own author value. The !! cannot fail because
        // the null case is handled first.
        result.author = if (author == null) result.author else author!!
        result.buryPoint = if (buryPoint == null) result.buryPoint else buryPoint!!
        result.clickUrl = if (clickUrl == null) result.clickUrl else clickUrl!!
        result.ctime = if (ctime == null) result.ctime else ctime!!
        result.detailUrl = if (detailUrl == null) result.detailUrl else detailUrl!!
        // For nullable keys, presence decides: {"gpLevelDarkColor":null} sets the property to null
        // even if the constructor gave it a value, while omitting the key keeps that value.
        result.gpLevelDarkColor = if (gpLevelDarkColorSet) gpLevelDarkColor else result.gpLevelDarkColor
        result.gpLevelLightColor = if (gpLevelLightColorSet) gpLevelLightColor else result.gpLevelLightColor
        result.isHighLevel = if (isHighLevel == null) result.isHighLevel else isHighLevel!!
        result.itemId = if (itemId == null) result.itemId else itemId!!
        result.itemType = if (itemType == null) result.itemType else itemType!!
        result.labels = if (labelsSet) labels else result.labels
        result.level = if (levelSet) level else result.level
        result.levelColor = if (levelColorSet) levelColor else result.levelColor
        result.mobileDownloadUrl = if (mobileDownloadUrlSet) mobileDownloadUrl else result.mobileDownloadUrl
        result.mobileOtherUrl = if (mobileOtherUrlSet) mobileOtherUrl else result.mobileOtherUrl
        result.mobileViewUrl = if (mobileViewUrlSet) mobileViewUrl else result.mobileViewUrl
        result.pageNum = if (pageNumSet) pageNum else result.pageNum
        result.pubTime = if (pubTimeSet) pubTime else result.pubTime
        result.pubUrl = if (pubUrlSet) pubUrl else result.pubUrl
        result.publishDate = if (publishDateSet) publishDate else result.publishDate
        result.source = if (sourceSet) source else result.source
        result.stock = if (stockSet) stock else result.stock
        result.summary = if (summarySet) summary else result.summary
        result.tag = if (tagSet) tag else result.tag
        result.thsCode = if (thsCodeSet) thsCode else result.thsCode
        result.title = if (titleSet) title else result.title
        result.type = if (typeSet) type else result.type
        // ybSource is filled from the JSON key source, and source from institution, so the two
        // must not be swapped.
        result.ybSource = if (ybSourceSet) ybSource else result.ybSource
        return result
    }

    /**
     * Calls name for each of the 29 keys in table order, using the same JSON names that options
     * reads.
     */
    override fun toJson(writer: JsonWriter, value: NewsRecommendItemInfoModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 39093, arrayOf(JsonWriter::class.java, NewsRecommendItemInfoModel::class.java), Void.TYPE).isSupported) {return}
        // A null model throws NullPointerException with this message; a caller that needs null
        // output must wrap the adapter with nullSafe().
        val value_ = Objects.requireNonNull<NewsRecommendItemInfoModel>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("androidJump")
        this.nullableStringAdapter.toJson(writer, value_.androidJump)
        writer.name("author")
        this.stringAdapter.toJson(writer, value_.author)
        writer.name("buryPoint")
        this.stringAdapter.toJson(writer, value_.buryPoint)
        writer.name("clickUrl")
        this.stringAdapter.toJson(writer, value_.clickUrl)
        writer.name("ctime")
        this.stringAdapter.toJson(writer, value_.ctime)
        writer.name("detailUrl")
        this.stringAdapter.toJson(writer, value_.detailUrl)
        writer.name("gpLevelDarkColor")
        this.nullableStringAdapter.toJson(writer, value_.gpLevelDarkColor)
        writer.name("gpLevelLightColor")
        this.nullableStringAdapter.toJson(writer, value_.gpLevelLightColor)
        writer.name("isHighLevel")
        this.stringAdapter.toJson(writer, value_.isHighLevel)
        writer.name("itemId")
        this.stringAdapter.toJson(writer, value_.itemId)
        writer.name("itemType")
        this.stringAdapter.toJson(writer, value_.itemType)
        writer.name("labels")
        this.nullableArrayListOfLabelAdapter.toJson(writer, value_.labels)
        // The property level goes out under gplevel, matching the renamed keys in options; pNum,
        // institution, stockName, thscode and source below follow the same mapping.
        writer.name("gplevel")
        this.nullableStringAdapter.toJson(writer, value_.level)
        writer.name("gplevelColor")
        this.nullableStringAdapter.toJson(writer, value_.levelColor)
        writer.name("mobileDownloadUrl")
        this.nullableStringAdapter.toJson(writer, value_.mobileDownloadUrl)
        writer.name("mobileOtherUrl")
        this.nullableStringAdapter.toJson(writer, value_.mobileOtherUrl)
        writer.name("mobileViewUrl")
        this.nullableStringAdapter.toJson(writer, value_.mobileViewUrl)
        writer.name("pNum")
        this.nullableStringAdapter.toJson(writer, value_.pageNum)
        writer.name("pubTime")
        this.nullableStringAdapter.toJson(writer, value_.pubTime)
        writer.name("pubUrl")
        this.nullableStringAdapter.toJson(writer, value_.pubUrl)
        writer.name("publishDate")
        this.nullableStringAdapter.toJson(writer, value_.publishDate)
        writer.name("institution")
        this.nullableStringAdapter.toJson(writer, value_.source)
        writer.name("stockName")
        this.nullableStringAdapter.toJson(writer, value_.stock)
        writer.name("summary")
        this.nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("tag")
        this.nullableStringAdapter.toJson(writer, value_.tag)
        writer.name("thscode")
        this.nullableStringAdapter.toJson(writer, value_.thsCode)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("source")
        // ybSource goes out under source, while the source property was already written as
        // institution.
        this.nullableStringAdapter.toJson(writer, value_.ybSource)
        writer.endObject()
    }
}
