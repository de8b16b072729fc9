/*
 * Converts one announcement entry between JSON and AnnouncementListResponseModel.DataBean for
 * Moshi. fromJson walks the object's keys once and matches each key against options by its
 * position. It reads each value into a local, then builds a fresh DataBean and copies over only
 * the keys that appeared. toJson writes every property back under its JSON key. Both methods share
 * the two adapters that the constructor obtains from the Moshi instance, and several JSON keys
 * differ from the property names, such as secname for stockName and mobileViewUrl for
 * mobileDetail.
 */
package com.evtanix.ifind.announcement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnnouncementListResponseModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<AnnouncementListResponseModel.DataBean>() {
    /**
     * The order here is the contract with fromJson: selectName returns a key's index in this list,
     * so reordering or inserting a name shifts the meaning of every when branch below unless those
     * cases are renumbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chineseTitle", "date", "mobileDownloadUrl", "hqCode", "marketId", "mobileViewUrl", "noteTypeDesc", "pubtime", "releaseDate", "releaseTime", "seq", "showChineseTitle", "secname", "thscode", "title", "uid", "mobileOtherUrl")

    /**
     * One nullable String adapter serves all sixteen string keys in both directions; only
     * showChineseTitle uses a different adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "chineseTitle")

    /**
     * Built on Boolean::class.java, the primitive boolean type, so fromJson pairs it with an
     * explicit null check instead of a presence flag.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "showChineseTitle")

    override fun toString(): String = buildString(60) { append("GeneratedJsonAdapter(").append("AnnouncementListResponseModel.DataBean").append(')') }

    override fun fromJson(reader: JsonReader): AnnouncementListResponseModel.DataBean {
        reader.beginObject()
        var chineseTitle: String? = null
        var date: String? = null
        var downloadUrl: String? = null
        var hqCode: String? = null
        var marketId: String? = null
        var mobileDetail: String? = null
        var noteTypeDesc: String? = null
        var releaseDate: String? = null
        var releaseTime: String? = null
        var seq: String? = null
        var showChineseTitle: Boolean? = null
        var stockName: String? = null
        var thsCode: String? = null
        var title: String? = null
        var uid: String? = null
        var url: String? = null
        // Each flag records that its key appeared at all, even with a JSON null, so a present null
        // can be told apart from an absent key. Example: {"title":null} sets titleSet to 1 and
        // leaves title null, so the built bean gets title = null; {} leaves titleSet at 0, and the
        // bean keeps whatever DataBean() starts with.
        var chineseTitleSet = 0
        var dateSet = 0
        var downloadUrlSet = 0
        var hqCodeSet = 0
        var marketIdSet = 0
        var mobileDetailSet = 0
        var noteTypeDescSet = 0
        var pubtimeSet = 0
        var releaseDateSet = 0
        var releaseTimeSet = 0
        var seqSet = 0
        var stockNameSet = 0
        var thsCodeSet = 0
        var titleSet = 0
        var uidSet = 0
        var urlSet = 0
        // pubtime is parsed into this separately named local but follows the same flag rule as the
        // other string keys.
        var pubtimeValue: String? = null
        while (reader.hasNext()) {
            // A key repeated within the object is read each time, so its last value wins.
            when (reader.selectName(options)) {
                0 -> { chineseTitle = nullableStringAdapter.fromJson(reader); chineseTitleSet = 1 }
                1 -> { date = nullableStringAdapter.fromJson(reader); dateSet = 1 }
                2 -> { downloadUrl = nullableStringAdapter.fromJson(reader); downloadUrlSet = 1 }
                3 -> { hqCode = nullableStringAdapter.fromJson(reader); hqCodeSet = 1 }
                4 -> { marketId = nullableStringAdapter.fromJson(reader); marketIdSet = 1 }
                5 -> { mobileDetail = nullableStringAdapter.fromJson(reader); mobileDetailSet = 1 }
                6 -> { noteTypeDesc = nullableStringAdapter.fromJson(reader); noteTypeDescSet = 1 }
                7 -> { pubtimeValue = nullableStringAdapter.fromJson(reader); pubtimeSet = 1 }
                8 -> { releaseDate = nullableStringAdapter.fromJson(reader); releaseDateSet = 1 }
                9 -> { releaseTime = nullableStringAdapter.fromJson(reader); releaseTimeSet = 1 }
                10 -> { seq = nullableStringAdapter.fromJson(reader); seqSet = 1 }
                // showChineseTitle has no flag. A JSON null is rejected with an exception that
                // names the key and the reader's path. An absent key leaves the local null, so the
                // bean's own default survives.
                11 -> {
                    showChineseTitle = booleanAdapter.fromJson(reader)
                    if (showChineseTitle == null) {
                        throw Util.unexpectedNull("showChineseTitle", "showChineseTitle", reader)
                    }
                }
                12 -> { stockName = nullableStringAdapter.fromJson(reader); stockNameSet = 1 }
                13 -> { thsCode = nullableStringAdapter.fromJson(reader); thsCodeSet = 1 }
                14 -> { title = nullableStringAdapter.fromJson(reader); titleSet = 1 }
                15 -> { uid = nullableStringAdapter.fromJson(reader); uidSet = 1 }
                16 -> { url = nullableStringAdapter.fromJson(reader); urlSet = 1 }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // Closes the object so that the reader is positioned after it for whatever reads next.
        reader.endObject()
        // Each property is either left as the no-argument constructor set it (flag 0) or
        // overwritten with the parsed value, null included (flag 1).
        return AnnouncementListResponseModel.DataBean().apply {
            this.chineseTitle = if (chineseTitleSet == 0) this.chineseTitle else chineseTitle
            this.date = if (dateSet == 0) this.date else date
            this.downloadUrl = if (downloadUrlSet == 0) this.downloadUrl else downloadUrl
            this.hqCode = if (hqCodeSet == 0) this.hqCode else hqCode
            this.marketId = if (marketIdSet == 0) this.marketId else marketId
            this.mobileDetail = if (mobileDetailSet == 0) this.mobileDetail else mobileDetail
            this.noteTypeDesc = if (noteTypeDescSet == 0) this.noteTypeDesc else noteTypeDesc
            this.pubtime = if (pubtimeSet == 0) this.pubtime else pubtimeValue
            this.releaseDate = if (releaseDateSet == 0) this.releaseDate else releaseDate
            this.releaseTime = if (releaseTimeSet == 0) this.releaseTime else releaseTime
            this.seq = if (seqSet == 0) this.seq else seq
            // A null local here can only mean the key was absent, since a present null already
            // threw above.
            this.showChineseTitle = showChineseTitle ?: this.showChineseTitle
            this.stockName = if (stockNameSet == 0) this.stockName else stockName
            this.thsCode = if (thsCodeSet == 0) this.thsCode else thsCode
            this.title = if (titleSet == 0) this.title else title
            this.uid = if (uidSet == 0) this.uid else uid
            this.url = if (urlSet == 0) this.url else url
        }
    }

    /**
     * Uses the same JSON names that options accepts, so stockName goes out as secname and url as
     * mobileOtherUrl. Null string properties are passed to the adapter as null, and whether the
     * name/null pair then appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AnnouncementListResponseModel.DataBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chineseTitle").apply { nullableStringAdapter.toJson(writer, value_.chineseTitle) }
        writer.name("date").apply { nullableStringAdapter.toJson(writer, value_.date) }
        writer.name("mobileDownloadUrl").apply { nullableStringAdapter.toJson(writer, value_.downloadUrl) }
        writer.name("hqCode").apply { nullableStringAdapter.toJson(writer, value_.hqCode) }
        writer.name("marketId").apply { nullableStringAdapter.toJson(writer, value_.marketId) }
        writer.name("mobileViewUrl").apply { nullableStringAdapter.toJson(writer, value_.mobileDetail) }
        writer.name("noteTypeDesc").apply { nullableStringAdapter.toJson(writer, value_.noteTypeDesc) }
        writer.name("pubtime").apply { nullableStringAdapter.toJson(writer, value_.pubtime) }
        writer.name("releaseDate").apply { nullableStringAdapter.toJson(writer, value_.releaseDate) }
        writer.name("releaseTime").apply { nullableStringAdapter.toJson(writer, value_.releaseTime) }
        writer.name("seq").apply { nullableStringAdapter.toJson(writer, value_.seq) }
        writer.name("showChineseTitle").apply { booleanAdapter.toJson(writer, value_.showChineseTitle) }
        writer.name("secname").apply { nullableStringAdapter.toJson(writer, value_.stockName) }
        writer.name("thscode").apply { nullableStringAdapter.toJson(writer, value_.thsCode) }
        writer.name("title").apply { nullableStringAdapter.toJson(writer, value_.title) }
        writer.name("uid").apply { nullableStringAdapter.toJson(writer, value_.uid) }
        writer.name("mobileOtherUrl").apply { nullableStringAdapter.toJson(writer, value_.url) }
        writer.endObject()
    }
}
