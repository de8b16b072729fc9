/*
 * Converts between JSON objects and FocusNewsImportantModel.ResultBean using Moshi's streaming
 * reader and writer. The constructor resolves one adapter per value kind from the supplied Moshi
 * instance. fromJson and toJson then walk the 25 keys named in options and hand each value to the
 * matching adapter. While reading, a "Set" flag per nullable field tells a key that is present
 * with null apart from a missing key, and only keys that were seen overwrite ResultBean's
 * defaults. Each overriding method first asks PatchProxy, with the shared changeQuickRedirect,
 * whether it supplies a result, and returns that result when isSupported is true.
 */
package com.evtanix.android.component.newfirstpage.model

import com.evtanix.android.component.newfirstpage.model.AllDayNewsListResponseModel.NewsBean
import com.evtanix.android.component.newfirstpage.model.FocusNewsImportantModel.LinkNewsBean
import com.evtanix.android.component.newfirstpage.model.FocusNewsImportantModel.ResultBean
import com.evtanix.android.component.newfirstpage.model.FocusNewsImportantModel.ScheduleBean
import com.evtanix.android.component.zixun.breakfast.model.FinancialBreakfastContentModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Keeps no per-call state: every adapter field is a val resolved once at construction, and
 * fromJson and toJson work only on locals and their arguments, so one instance can serve many
 * reads and writes.
 */
class FocusNewsImportantModel_ResultBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResultBean>() {
    /**
     * A name's position in this list is the index that selectName returns and that the when
     * branches in fromJson switch on, so adding, removing or reordering a name means renumbering
     * those branches; for example, "linkNews" is sixth and lands in branch 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activityUrl", "clickAmount",
            "columnStyle", "contentId", "icon", "linkNews", "schedule", "scheduleName", "scheduleSign",
            "author", "commentAmount", "ctime", "id", "isCjzc", "isNewsLiving", "liveStatus",
            "newsLivingData", "picUrl", "sortScore", "source", "stocks", "tag", "title", "type", "url")

    /**
     * This one nullable String adapter serves all 19 string keys, not only activityUrl. A JSON
     * null read through it yields a Kotlin null instead of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "activityUrl")

    /**
     * The list type is built with Types.newParameterizedType so Moshi can resolve an element
     * adapter for LinkNewsBean. Because the adapter is typed nullable, a JSON null here gives a
     * null list.
     */
    private val nullableMutableListOfLinkNewsBeanAdapter: JsonAdapter<MutableList<LinkNewsBean>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, LinkNewsBean::class.java),
            emptySet(), "linkNews")

    private val nullableMutableListOfScheduleBeanAdapter: JsonAdapter<MutableList<ScheduleBean>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, ScheduleBean::class.java),
            emptySet(), "schedule")

    /**
     * Shared by isCjzc and isNewsLiving. fromJson treats a null result from it as a hard error
     * rather than storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isCjzc")

    /**
     * The lookup uses a MutableList type, but the field is typed as read-only List<NewsBean>?, so
     * code using this adapter only gets read access to the decoded list.
     */
    private val nullableMutableListOfNewsBeanAdapter: JsonAdapter<List<NewsBean>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, NewsBean::class.java),
            emptySet(), "newsLivingData")

    private val nullableMutableListOfFinancialBreakfastContentModelAdapter:
            JsonAdapter<List<FinancialBreakfastContentModel>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            FinancialBreakfastContentModel::class.java), emptySet(), "stocks")

    override fun toString(): String {
        // When the patch result is supported, its value replaces the normal text.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 27427, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity 56 is exactly 21 characters for "GeneratedJsonAdapter(", plus 34 for the
        // bean name, plus 1 for ')', so the builder never has to grow.
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("FocusNewsImportantModel.ResultBean").append(')')
        }
    }

    /**
     * Reads exactly one JSON object. If a key appears twice, the later value wins, because each
     * branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): ResultBean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 27428, arrayOf(JsonReader::class.java), ResultBean::class.java)
        return if (result.isSupported) {
            result.result as ResultBean
        } else {
            // beginObject requires an object start as the next token, so a bare null at this
            // position makes the reader throw; nullable callers need nullSafe(), as the write side
            // also states.
            reader.beginObject()
            var activityUrl: String? = null
            var clickAmount: String? = null
            var columnStyle: String? = null
            var contentId: String? = null
            var icon: String? = null
            var linkNews: MutableList<LinkNewsBean>? = null
            var schedule: MutableList<ScheduleBean>? = null
            var scheduleName: String? = null
            var scheduleSign: String? = null
            var author: String? = null
            var commentAmount: String? = null
            var ctime: String? = null
            var id: String? = null
            var isCjzc: Boolean? = null
            var isNewsLiving: Boolean? = null
            var liveStatus: String? = null
            var newsLivingData: List<NewsBean>? = null
            var picUrl: String? = null
            var sortScore: String? = null
            var source: String? = null
            var stocks: List<FinancialBreakfastContentModel>? = null
            var tag: String? = null
            var title: String? = null
            var type: String? = null
            var url: String? = null
            // An absent key and a key present with null both leave the local null, but only the
            // present key should overwrite the bean's default. isCjzc and isNewsLiving need no
            // flag: a null there is rejected, so a non-null local already means the key was read.
            var activityUrlSet = false
            var clickAmountSet = false
            var columnStyleSet = false
            var contentIdSet = false
            var iconSet = false
            var linkNewsSet = false
            var scheduleSet = false
            var scheduleNameSet = false
            var scheduleSignSet = false
            var authorSet = false
            var commentAmountSet = false
            var ctimeSet = false
            var idSet = false
            var liveStatusSet = false
            var newsLivingDataSet = false
            var picUrlSet = false
            var sortScoreSet = false
            var sourceSet = false
            var stocksSet = false
            var tagSet = false
            var titleSet = false
            var typeSet = false
            var urlSet = false
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        activityUrl = nullableStringAdapter.fromJson(reader)
                        activityUrlSet = true
                    }
                    1 -> {
                        clickAmount = nullableStringAdapter.fromJson(reader)
                        clickAmountSet = true
                    }
                    2 -> {
                        columnStyle = nullableStringAdapter.fromJson(reader)
                        columnStyleSet = true
                    }
                    3 -> {
                        contentId = nullableStringAdapter.fromJson(reader)
                        contentIdSet = true
                    }
                    4 -> {
                        icon = nullableStringAdapter.fromJson(reader)
                        iconSet = true
                    }
                    5 -> {
                        linkNews = nullableMutableListOfLinkNewsBeanAdapter.fromJson(reader)
                        linkNewsSet = true
                    }
                    6 -> {
                        schedule = nullableMutableListOfScheduleBeanAdapter.fromJson(reader)
                        scheduleSet = true
                    }
                    7 -> {
                        scheduleName = nullableStringAdapter.fromJson(reader)
                        scheduleNameSet = true
                    }
                    8 -> {
                        scheduleSign = nullableStringAdapter.fromJson(reader)
                        scheduleSignSet = true
                    }
                    9 -> {
                        author = nullableStringAdapter.fromJson(reader)
                        authorSet = true
                    }
                    10 -> {
                        commentAmount = nullableStringAdapter.fromJson(reader)
                        commentAmountSet = true
                    }
                    11 -> {
                        ctime = nullableStringAdapter.fromJson(reader)
                        ctimeSet = true
                    }
                    12 -> {
                        id = nullableStringAdapter.fromJson(reader)
                        idSet = true
                    }
                    13 -> {
                        isCjzc = booleanAdapter.fromJson(reader)
                        // A null result aborts the whole parse through Util.unexpectedNull, which
                        // names the property and JSON key (both "isCjzc") along with the reader's
                        // position.
                        if (isCjzc == null) {
                            throw Util.unexpectedNull("isCjzc", "isCjzc", reader)
                        }
                    }
                    14 -> {
                        isNewsLiving = booleanAdapter.fromJson(reader)
                        if (isNewsLiving == null) {
                            throw Util.unexpectedNull("isNewsLiving", "isNewsLiving", reader)
                        }
                    }
                    15 -> {
                        liveStatus = nullableStringAdapter.fromJson(reader)
                        liveStatusSet = true
                    }
                    16 -> {
                        newsLivingData = nullableMutableListOfNewsBeanAdapter.fromJson(reader)
                        newsLivingDataSet = true
                    }
                    17 -> {
                        picUrl = nullableStringAdapter.fromJson(reader)
                        picUrlSet = true
                    }
                    18 -> {
                        sortScore = nullableStringAdapter.fromJson(reader)
                        sortScoreSet = true
                    }
                    19 -> {
                        source = nullableStringAdapter.fromJson(reader)
                        sourceSet = true
                    }
                    20 -> {
                        stocks = nullableMutableListOfFinancialBreakfastContentModelAdapter.fromJson(reader)
                        stocksSet = true
                    }
                    21 -> {
                        tag = nullableStringAdapter.fromJson(reader)
                        tagSet = true
                    }
                    22 -> {
                        title = nullableStringAdapter.fromJson(reader)
                        titleSet = true
                    }
                    23 -> {
                        type = nullableStringAdapter.fromJson(reader)
                        typeSet = true
                    }
                    24 -> {
                        url = nullableStringAdapter.fromJson(reader)
                        urlSet = true
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            // endObject consumes the closing brace. The loop above has already consumed or skipped
            // every member, so the reader is positioned correctly for it.
            reader.endObject()
            // The bean is built with its no-argument constructor and then has its fields
            // overwritten, so ResultBean must keep that constructor and mutable properties. For
            // example, {"title":null} sets titleSet, so title becomes null; for {}, titleSet stays
            // false and title keeps whatever ResultBean() assigned.
            return ResultBean().apply {
                this.activityUrl = if (activityUrlSet) activityUrl else this.activityUrl
                this.clickAmount = if (clickAmountSet) clickAmount else this.clickAmount
                this.columnStyle = if (columnStyleSet) columnStyle else this.columnStyle
                this.contentId = if (contentIdSet) contentId else this.contentId
                this.icon = if (iconSet) icon else this.icon
                this.linkNews = if (linkNewsSet) linkNews else this.linkNews
                this.schedule = if (scheduleSet) schedule else this.schedule
                this.scheduleName = if (scheduleNameSet) scheduleName else this.scheduleName
                this.scheduleSign = if (scheduleSignSet) scheduleSign else this.scheduleSign
                this.author = if (authorSet) author else this.author
                this.commentAmount = if (commentAmountSet) commentAmount else this.commentAmount
                this.ctime = if (ctimeSet) ctime else this.ctime
                this.id = if (idSet) id else this.id
                // An absent key leaves the local null, so the Elvis keeps the default. Any value
                // that was read, true or false, replaces it.
                this.isCjzc = isCjzc ?: this.isCjzc
                this.isNewsLiving = isNewsLiving ?: this.isNewsLiving
                this.liveStatus = if (liveStatusSet) liveStatus else this.liveStatus
                this.newsLivingData = if (newsLivingDataSet) newsLivingData else this.newsLivingData
                this.picUrl = if (picUrlSet) picUrl else this.picUrl
                this.sortScore = if (sortScoreSet) sortScore else this.sortScore
                this.source = if (sourceSet) source else this.source
                this.stocks = if (stocksSet) stocks else this.stocks
                this.tag = if (tagSet) tag else this.tag
                this.title = if (titleSet) title else this.title
                this.type = if (typeSet) type else this.type
                this.url = if (urlSet) url else this.url
            }
        }
    }

    /**
     * The PatchProxy check runs before the null check, so a supported patch result returns early
     * even for a null value.
     */
    override fun toJson(writer: JsonWriter, value_: ResultBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 27429, arrayOf(JsonWriter::class.java, ResultBean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 25 keys are written, in the same order as options. Null fields go through the
        // nullable adapters as JSON null, so whether such a key appears in the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("activityUrl")
        nullableStringAdapter.toJson(writer, value_.activityUrl)
        writer.name("clickAmount")
        nullableStringAdapter.toJson(writer, value_.clickAmount)
        writer.name("columnStyle")
        nullableStringAdapter.toJson(writer, value_.columnStyle)
        writer.name("contentId")
        nullableStringAdapter.toJson(writer, value_.contentId)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("linkNews")
        nullableMutableListOfLinkNewsBeanAdapter.toJson(writer, value_.linkNews)
        writer.name("schedule")
        nullableMutableListOfScheduleBeanAdapter.toJson(writer, value_.schedule)
        writer.name("scheduleName")
        nullableStringAdapter.toJson(writer, value_.scheduleName)
        writer.name("scheduleSign")
        nullableStringAdapter.toJson(writer, value_.scheduleSign)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("commentAmount")
        nullableStringAdapter.toJson(writer, value_.commentAmount)
        writer.name("ctime")
        nullableStringAdapter.toJson(writer, value_.ctime)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("isCjzc")
        // The two Boolean properties go straight to the non-null adapter, unlike the nullable
        // adapters used for every other key.
        booleanAdapter.toJson(writer, value_.isCjzc)
        writer.name("isNewsLiving")
        booleanAdapter.toJson(writer, value_.isNewsLiving)
        writer.name("liveStatus")
        nullableStringAdapter.toJson(writer, value_.liveStatus)
        writer.name("newsLivingData")
        nullableMutableListOfNewsBeanAdapter.toJson(writer, value_.newsLivingData)
        writer.name("picUrl")
        nullableStringAdapter.toJson(writer, value_.picUrl)
        writer.name("sortScore")
        nullableStringAdapter.toJson(writer, value_.sortScore)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("stocks")
        nullableMutableListOfFinancialBreakfastContentModelAdapter.toJson(writer, value_.stocks)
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

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
