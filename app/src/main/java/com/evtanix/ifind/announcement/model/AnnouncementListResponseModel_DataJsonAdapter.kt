/*
 * Converts the paged announcement list payload, a list of DataBean entries plus the totalNum and
 * totalPage counts, between JSON and AnnouncementListResponseModel.Data. fromJson reads the known
 * keys into locals with presence flags, then copies only the present ones onto a freshly
 * constructed Data. toJson writes all three keys back under the same names.
 */
package com.evtanix.ifind.announcement.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AnnouncementListResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<AnnouncementListResponseModel.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "totalNum", "totalPage")

    /**
     * The List<DataBean> type is built at runtime with Types.newParameterizedType because generic
     * types are erased. Moshi reads each array element with the adapter it resolves for DataBean.
     */
    private val nullableListOfDataBeanAdapter: JsonAdapter<List<AnnouncementListResponseModel.DataBean>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AnnouncementListResponseModel.DataBean::class.java), emptySet(), "list")

    /**
     * javaObjectType gives the boxed Integer, so a JSON null for totalNum or totalPage is read as
     * null rather than failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "totalNum")

    override fun toString(): String = buildString(56) { append("GeneratedJsonAdapter(").append("AnnouncementListResponseModel.Data").append(')') }

    override fun fromJson(reader: JsonReader): AnnouncementListResponseModel.Data {
        reader.beginObject()
        var list: List<AnnouncementListResponseModel.DataBean>? = null
        var totalNum: Int? = null
        var totalPage: Int? = null
        // A present null overwrites the Data default, and an absent key keeps it. For example,
        // {"totalNum":null} sets totalNum to null, while {} leaves it as Data() set it.
        var listSet = 0
        var totalNumSet = 0
        var totalPageSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { list = nullableListOfDataBeanAdapter.fromJson(reader); listSet = 1 }
                1 -> { totalNum = nullableIntAdapter.fromJson(reader); totalNumSet = 1 }
                2 -> { totalPage = nullableIntAdapter.fromJson(reader); totalPageSet = 1 }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return AnnouncementListResponseModel.Data().apply {
            this.list = if (listSet == 0) this.list else list
            this.totalNum = if (totalNumSet == 0) this.totalNum else totalNum
            this.totalPage = if (totalPageSet == 0) this.totalPage else totalPage
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnnouncementListResponseModel.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list").apply { nullableListOfDataBeanAdapter.toJson(writer, value_.list) }
        writer.name("totalNum").apply { nullableIntAdapter.toJson(writer, value_.totalNum) }
        writer.name("totalPage").apply { nullableIntAdapter.toJson(writer, value_.totalPage) }
        writer.endObject()
    }
}
