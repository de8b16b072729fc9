/*
 * Converts one search result item between a JSON object and SearchLuyanResponseModel.Data1, a
 * record of eighteen fields that are all read and written as nullable strings. fromJson walks the
 * object's keys and looks each one up in a fixed options table. It stores the parsed value in a
 * local and raises a matching flag, then builds a default Data1 and copies across only the flagged
 * fields. toJson writes all eighteen keys back in the table's order. One JSON key maps to a
 * differently named member: img is stored as imgUrl. Each public method first defers to a Robust
 * patch when PatchProxy reports one.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchLuyanResponseModel_Data1JsonAdapter(moshi: Moshi): JsonAdapter<SearchLuyanResponseModel.Data1>() {

    companion object {
        /**
         * Patch hook consulted at the top of toString, fromJson and toJson.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Built in init from the name array; each name's position is the index selectName returns, and
     * fromJson's branches 0 to 17 depend on that exact order.
     */
    private val options: JsonReader.Options
    
    /**
     * A single string delegate reused for every field, since all eighteen are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        // To add a field, append its name here, then add a branch with the next index, a local, a
        // flag, a copy line and a write in toJson; inserting a name mid-array shifts every later
        // index.
        val options2 = arrayOf("businessType", "detail", "img", "isPrivate", "isSpread", "jumpUrl", "personNum", "roadShowNum", "roadShowType", "roadShow_live_dateTime", "roadShow_live_dayTime", "startTime", "status", "time", "timeTmp", "title", "type", "userStatus")
        this.options = JsonReader.Options.of(*options2)
        this.nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "businessType")
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 30340, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(SearchLuyanResponseModel.Data1)"
    }

    override fun fromJson(reader: JsonReader): SearchLuyanResponseModel.Data1 {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 30341, arrayOf<Class<*>>(JsonReader::class.java), SearchLuyanResponseModel.Data1::class.java)
        if (result.isSupported) {
            return result.result as SearchLuyanResponseModel.Data1
        }
        // Every value, including numeric-looking ones such as personNum, goes through the string
        // adapter; a JSON number like 42 comes back as "42", but a boolean or nested object under
        // one of these keys makes the read throw.
        reader.beginObject()
        var businessType: String? = null
        var detail: String? = null
        var img: String? = null
        var isPrivate: String? = null
        var isSpread: String? = null
        var jumpUrl: String? = null
        var personNum: String? = null
        var roadShowNum: String? = null
        var roadShowType: String? = null
        var roadShowDateTime: String? = null
        var roadShowDayTime: String? = null
        var startTime: String? = null
        var status: String? = null
        var time: String? = null
        var timeTmp: String? = null
        var title: String? = null
        var type: String? = null
        var userStatus: String? = null

        // Each flag records that its key appeared, so a key sent as null is told apart from one
        // left out; only present keys overwrite the defaults.
        var businessTypeSet = false
        var detailSet = false
        var imgSet = false
        var isPrivateSet = false
        var isSpreadSet = false
        var jumpUrlSet = false
        var personNumSet = false
        var roadShowNumSet = false
        var roadShowTypeSet = false
        var roadShowDateTimeSet = false
        var roadShowDayTimeSet = false
        var startTimeSet = false
        var statusSet = false
        var timeSet = false
        var timeTmpSet = false
        var titleSet = false
        var typeSet = false
        var userStatusSet = false

        // The loop consumes every name/value pair; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys, for which selectName gives -1, are skipped together with their
                    // values, so extra fields in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    businessType = this.nullableStringAdapter.fromJson(reader)
                    businessTypeSet = true
                }
                1 -> {
                    detail = this.nullableStringAdapter.fromJson(reader)
                    detailSet = true
                }
                2 -> {
                    // The JSON key img is held in the local img and later copied to imgUrl.
                    img = this.nullableStringAdapter.fromJson(reader)
                    imgSet = true
                }
                3 -> {
                    isPrivate = this.nullableStringAdapter.fromJson(reader)
                    isPrivateSet = true
                }
                4 -> {
                    isSpread = this.nullableStringAdapter.fromJson(reader)
                    isSpreadSet = true
                }
                5 -> {
                    jumpUrl = this.nullableStringAdapter.fromJson(reader)
                    jumpUrlSet = true
                }
                6 -> {
                    personNum = this.nullableStringAdapter.fromJson(reader)
                    personNumSet = true
                }
                7 -> {
                    roadShowNum = this.nullableStringAdapter.fromJson(reader)
                    roadShowNumSet = true
                }
                8 -> {
                    roadShowType = this.nullableStringAdapter.fromJson(reader)
                    roadShowTypeSet = true
                }
                9 -> {
                    // Index 9 is roadShow_live_dateTime and 10 is roadShow_live_dayTime; the
                    // locals drop the live_ part but hold the same keys.
                    roadShowDateTime = this.nullableStringAdapter.fromJson(reader)
                    roadShowDateTimeSet = true
                }
                10 -> {
                    roadShowDayTime = this.nullableStringAdapter.fromJson(reader)
                    roadShowDayTimeSet = true
                }
                11 -> {
                    startTime = this.nullableStringAdapter.fromJson(reader)
                    startTimeSet = true
                }
                12 -> {
                    status = this.nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }
                13 -> {
                    time = this.nullableStringAdapter.fromJson(reader)
                    timeSet = true
                }
                14 -> {
                    timeTmp = this.nullableStringAdapter.fromJson(reader)
                    timeTmpSet = true
                }
                15 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                16 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                17 -> {
                    userStatus = this.nullableStringAdapter.fromJson(reader)
                    userStatusSet = true
                }
            }
        }
        // endObject needs the reader at the closing brace, which the loop ensures by consuming or
        // skipping every pair.
        reader.endObject()
        // Fields missing from the JSON keep the model's defaults
        val result2 = SearchLuyanResponseModel.Data1()
        // For {"title":"A","status":null}, titleSet and statusSet are true, so title becomes "A"
        // and status becomes null, while the other sixteen members keep their constructor values.
        result2.businessType = if (businessTypeSet) businessType else result2.businessType
        result2.detail = if (detailSet) detail else result2.detail
        // The only place where key and member differ; renaming imgUrl means changing this line and
        // the matching write in toJson.
        result2.imgUrl = if (imgSet) img else result2.imgUrl
        result2.isPrivate = if (isPrivateSet) isPrivate else result2.isPrivate
        result2.isSpread = if (isSpreadSet) isSpread else result2.isSpread
        result2.jumpUrl = if (jumpUrlSet) jumpUrl else result2.jumpUrl
        result2.personNum = if (personNumSet) personNum else result2.personNum
        result2.roadShowNum = if (roadShowNumSet) roadShowNum else result2.roadShowNum
        result2.roadShowType = if (roadShowTypeSet) roadShowType else result2.roadShowType
        result2.roadShow_live_dateTime = if (roadShowDateTimeSet) roadShowDateTime else result2.roadShow_live_dateTime
        result2.roadShow_live_dayTime = if (roadShowDayTimeSet) roadShowDayTime else result2.roadShow_live_dayTime
        result2.startTime = if (startTimeSet) startTime else result2.startTime
        result2.status = if (statusSet) status else result2.status
        result2.time = if (timeSet) time else result2.time
        result2.timeTmp = if (timeTmpSet) timeTmp else result2.timeTmp
        result2.title = if (titleSet) title else result2.title
        result2.type = if (typeSet) type else result2.type
        result2.userStatus = if (userStatusSet) userStatus else result2.userStatus
        return result2
    }

    override fun toJson(writer: JsonWriter, value_: SearchLuyanResponseModel.Data1?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30342, arrayOf<Class<*>>(JsonWriter::class.java, SearchLuyanResponseModel.Data1::class.java), Void.TYPE).isSupported) {
            return
        }
        // Null input is rejected; nullable writes need the adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options array; null members go to the string
        // adapter and appear or vanish according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("businessType")
        this.nullableStringAdapter.toJson(writer, value_.businessType)
        writer.name("detail")
        this.nullableStringAdapter.toJson(writer, value_.detail)
        // Written back under the JSON name img, so a round trip keeps the original key.
        writer.name("img")
        this.nullableStringAdapter.toJson(writer, value_.imgUrl)
        writer.name("isPrivate")
        this.nullableStringAdapter.toJson(writer, value_.isPrivate)
        writer.name("isSpread")
        this.nullableStringAdapter.toJson(writer, value_.isSpread)
        writer.name("jumpUrl")
        this.nullableStringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("personNum")
        this.nullableStringAdapter.toJson(writer, value_.personNum)
        writer.name("roadShowNum")
        this.nullableStringAdapter.toJson(writer, value_.roadShowNum)
        writer.name("roadShowType")
        this.nullableStringAdapter.toJson(writer, value_.roadShowType)
        writer.name("roadShow_live_dateTime")
        this.nullableStringAdapter.toJson(writer, value_.roadShow_live_dateTime)
        writer.name("roadShow_live_dayTime")
        this.nullableStringAdapter.toJson(writer, value_.roadShow_live_dayTime)
        writer.name("startTime")
        this.nullableStringAdapter.toJson(writer, value_.startTime)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value_.status)
        writer.name("time")
        this.nullableStringAdapter.toJson(writer, value_.time)
        writer.name("timeTmp")
        this.nullableStringAdapter.toJson(writer, value_.timeTmp)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("userStatus")
        this.nullableStringAdapter.toJson(writer, value_.userStatus)
        writer.endObject()
    }
}
