/*
 * Converts one research-report search result between JSON and SearchReportResponseModel.DataBean
 * using Moshi. The constructor resolves two adapters once from the given Moshi: one for strings
 * and one for a list of Label. fromJson streams the object's keys against the options table into
 * locals, each with a flag that records whether the key was seen. It then copies only the seen
 * values onto a freshly constructed DataBean. toJson writes all twenty-two keys back in table
 * order, and six JSON keys pair with differently named properties the same way in both directions.
 */
package com.evtanix.ifind.researchreport.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.Objects

/**
 * Requires a Moshi instance because both nested adapters are looked up while the properties
 * initialise. A type Moshi cannot adapt therefore fails when this adapter is constructed, not at
 * the first parse.
 */
class SearchReportResponseModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<SearchReportResponseModel.DataBean>() {

    companion object {
        /**
         * Shared by every instance and passed to PatchProxy at the start of toString, fromJson and
         * toJson. When the returned object reports isSupported, its result is used and the
         * method's own body is skipped.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The position of each name here is the branch number in fromJson's when, so adding or
     * reordering a name means renumbering those branches. For example, "labels" sits at index 5
     * and is the only key read with the list adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author",
        "ctime",
        "gpLevelDarkColor",
        "gpLevelLightColor",
        "isHighLevel",
        "labels",
        "gplevel",
        "gplevelColor",
        "m_downloadUrl",
        "m_fileName",
        "pnum",
        "pubUrl",
        "publishDate",
        "pubtime",
        "seq",
        "institution",
        "stockName",
        "summary",
        "thscode",
        "title",
        "reportUrl",
        "ybSource")

    /**
     * One nullable String adapter serves all twenty-one string keys. The trailing "author" is only
     * the field name Moshi reports if the lookup fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "author")

    /**
     * Decodes a "labels" array element by element with whatever adapter Moshi resolves for Label.
     * A JSON null gives a null list rather than an error.
     */
    private val nullableListOfLabelAdapter: JsonAdapter<List<SearchReportResponseModel.Label>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchReportResponseModel.Label::class.java),
        emptySet(), "labels")

    override fun toString(): String = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 83884, arrayOfNulls<Class<*>>(0), String::class.java).let {
        if (it.isSupported) {
            it.result as String
        } else {
            // The capacity of 56 is the exact output length: 21 characters for
            // "GeneratedJsonAdapter(", 34 for the class name and 1 for the closing parenthesis.
            buildString(56) {
                append("GeneratedJsonAdapter(").append("SearchReportResponseModel.DataBean").append(')')
            }
        }
    }

    /**
     * Expects the reader to be at the start of a JSON object and leaves it just past that object's
     * end. Any other token makes beginObject throw.
     */
    override fun fromJson(reader: JsonReader): SearchReportResponseModel.DataBean {
        val proxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 83885, arrayOf(JsonReader::class.java), SearchReportResponseModel.DataBean::class.java)
        if (proxy.isSupported) {
            return proxy.result as SearchReportResponseModel.DataBean
        }
        reader.beginObject()
        var author: String? = null
        var ctime: String? = null
        var gpLevelDarkColor: String? = null
        var gpLevelLightColor: String? = null
        var isHighLevel: String? = null
        var labels: List<SearchReportResponseModel.Label>? = null
        var gplevel: String? = null
        var gplevelColor: String? = null
        var m_downloadUrl: String? = null
        var m_fileName: String? = null
        var pnum: String? = null
        var pubUrl: String? = null
        var publishDate: String? = null
        var pubtime: String? = null
        var seq: String? = null
        var institution: String? = null
        var stockName: String? = null
        var summary: String? = null
        var thscode: String? = null
        var title: String? = null
        var reportUrl: String? = null
        var ybSource: String? = null
        // Each flag tells a missing key (0) apart from a key that is present with any value,
        // including null (1). Without the flags, an explicit null could not be told from absence
        // when the bean is filled in.
        var authorSet = 0
        var ctimeSet = 0
        var gpLevelDarkColorSet = 0
        var gpLevelLightColorSet = 0
        var isHighLevelSet = 0
        var labelsSet = 0
        var gplevelSet = 0
        var gplevelColorSet = 0
        var m_downloadUrlSet = 0
        var m_fileNameSet = 0
        var pnumSet = 0
        var pubUrlSet = 0
        var publishDateSet = 0
        var pubtimeSet = 0
        var seqSet = 0
        var institutionSet = 0
        var stockNameSet = 0
        var summarySet = 0
        var thscodeSet = 0
        var titleSet = 0
        var reportUrlSet = 0
        var ybSourceSet = 0
        // Keys may arrive in any order. A repeated key overwrites the earlier local, so the last
        // occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, including nested
                    // objects and arrays, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    authorSet = 1
                }
                1 -> {
                    ctime = nullableStringAdapter.fromJson(reader)
                    ctimeSet = 1
                }
                2 -> {
                    gpLevelDarkColor = nullableStringAdapter.fromJson(reader)
                    gpLevelDarkColorSet = 1
                }
                3 -> {
                    gpLevelLightColor = nullableStringAdapter.fromJson(reader)
                    gpLevelLightColorSet = 1
                }
                4 -> {
                    isHighLevel = nullableStringAdapter.fromJson(reader)
                    isHighLevelSet = 1
                }
                5 -> {
                    labels = nullableListOfLabelAdapter.fromJson(reader)
                    labelsSet = 1
                }
                6 -> {
                    // The JSON key gplevel is held in the local gplevel and later stored on the
                    // level property.
                    gplevel = nullableStringAdapter.fromJson(reader)
                    gplevelSet = 1
                }
                7 -> {
                    gplevelColor = nullableStringAdapter.fromJson(reader)
                    gplevelColorSet = 1
                }
                8 -> {
                    m_downloadUrl = nullableStringAdapter.fromJson(reader)
                    m_downloadUrlSet = 1
                }
                9 -> {
                    m_fileName = nullableStringAdapter.fromJson(reader)
                    m_fileNameSet = 1
                }
                10 -> {
                    pnum = nullableStringAdapter.fromJson(reader)
                    pnumSet = 1
                }
                11 -> {
                    pubUrl = nullableStringAdapter.fromJson(reader)
                    pubUrlSet = 1
                }
                12 -> {
                    publishDate = nullableStringAdapter.fromJson(reader)
                    publishDateSet = 1
                }
                13 -> {
                    pubtime = nullableStringAdapter.fromJson(reader)
                    pubtimeSet = 1
                }
                14 -> {
                    seq = nullableStringAdapter.fromJson(reader)
                    seqSet = 1
                }
                15 -> {
                    institution = nullableStringAdapter.fromJson(reader)
                    institutionSet = 1
                }
                16 -> {
                    stockName = nullableStringAdapter.fromJson(reader)
                    stockNameSet = 1
                }
                17 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    summarySet = 1
                }
                18 -> {
                    thscode = nullableStringAdapter.fromJson(reader)
                    thscodeSet = 1
                }
                19 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = 1
                }
                20 -> {
                    reportUrl = nullableStringAdapter.fromJson(reader)
                    reportUrlSet = 1
                }
                21 -> {
                    ybSource = nullableStringAdapter.fromJson(reader)
                    ybSourceSet = 1
                }
            }
        }
        reader.endObject()
        // Starts from DataBean's no-argument defaults. For each field, a flag of 0 reassigns the
        // default to itself and a flag of 1 overwrites it with the parsed value. For example,
        // {"title":null} sets titleSet to 1 and clears title, while leaving "title" out keeps
        // whatever the constructor set.
        return SearchReportResponseModel.DataBean().apply {
            this.author = if (authorSet == 0) this.author else author
            this.ctime = if (ctimeSet == 0) this.ctime else ctime
            this.gpLevelDarkColor = if (gpLevelDarkColorSet == 0) this.gpLevelDarkColor else gpLevelDarkColor
            this.gpLevelLightColor = if (gpLevelLightColorSet == 0) this.gpLevelLightColor else gpLevelLightColor
            this.isHighLevel = if (isHighLevelSet == 0) this.isHighLevel else isHighLevel
            this.labels = if (labelsSet == 0) this.labels else labels
            // From here some keys land on renamed properties: gplevel on level, gplevelColor on
            // levelColor, pnum on pagenum, institution on source, stockName on stock and reportUrl
            // on url.
            this.level = if (gplevelSet == 0) this.level else gplevel
            this.levelColor = if (gplevelColorSet == 0) this.levelColor else gplevelColor
            this.m_downloadUrl = if (m_downloadUrlSet == 0) this.m_downloadUrl else m_downloadUrl
            this.m_fileName = if (m_fileNameSet == 0) this.m_fileName else m_fileName
            this.pagenum = if (pnumSet == 0) this.pagenum else pnum
            this.pubUrl = if (pubUrlSet == 0) this.pubUrl else pubUrl
            this.publishDate = if (publishDateSet == 0) this.publishDate else publishDate
            this.pubtime = if (pubtimeSet == 0) this.pubtime else pubtime
            this.seq = if (seqSet == 0) this.seq else seq
            this.source = if (institutionSet == 0) this.source else institution
            this.stock = if (stockNameSet == 0) this.stock else stockName
            this.summary = if (summarySet == 0) this.summary else summary
            this.thscode = if (thscodeSet == 0) this.thscode else thscode
            this.title = if (titleSet == 0) this.title else title
            this.url = if (reportUrlSet == 0) this.url else reportUrl
            this.ybSource = if (ybSourceSet == 0) this.ybSource else ybSource
        }
    }

    /**
     * Writes every key even when its property is null. The nullable adapters emit JSON null in
     * that case, and whether the name and null pair appears in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SearchReportResponseModel.DataBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 83886, arrayOf(JsonWriter::class.java, SearchReportResponseModel.DataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value_ throws NullPointerException here instead of producing JSON null, so
        // callers that need nullable output must wrap this adapter with nullSafe().
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("author")
        // The non-null assertion cannot fail after requireNonNull, and Kotlin smart-casts value_
        // to non-null for the lines after it.
        nullableStringAdapter.toJson(writer, value_!!.author)
        writer.name("ctime")
        nullableStringAdapter.toJson(writer, value_.ctime)
        writer.name("gpLevelDarkColor")
        nullableStringAdapter.toJson(writer, value_.gpLevelDarkColor)
        writer.name("gpLevelLightColor")
        nullableStringAdapter.toJson(writer, value_.gpLevelLightColor)
        writer.name("isHighLevel")
        nullableStringAdapter.toJson(writer, value_.isHighLevel)
        writer.name("labels")
        nullableListOfLabelAdapter.toJson(writer, value_.labels)
        writer.name("gplevel")
        // Written names must match the options table so that fromJson restores the same
        // properties; level, for example, goes out under the gplevel key.
        nullableStringAdapter.toJson(writer, value_.level)
        writer.name("gplevelColor")
        nullableStringAdapter.toJson(writer, value_.levelColor)
        writer.name("m_downloadUrl")
        nullableStringAdapter.toJson(writer, value_.m_downloadUrl)
        writer.name("m_fileName")
        nullableStringAdapter.toJson(writer, value_.m_fileName)
        writer.name("pnum")
        nullableStringAdapter.toJson(writer, value_.pagenum)
        writer.name("pubUrl")
        nullableStringAdapter.toJson(writer, value_.pubUrl)
        writer.name("publishDate")
        nullableStringAdapter.toJson(writer, value_.publishDate)
        writer.name("pubtime")
        nullableStringAdapter.toJson(writer, value_.pubtime)
        writer.name("seq")
        nullableStringAdapter.toJson(writer, value_.seq)
        writer.name("institution")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("stockName")
        nullableStringAdapter.toJson(writer, value_.stock)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("thscode")
        nullableStringAdapter.toJson(writer, value_.thscode)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("reportUrl")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("ybSource")
        nullableStringAdapter.toJson(writer, value_.ybSource)
        writer.endObject()
    }
}
