/*
 * Maps a DataBean to and from a JSON object with four keys. dataList is read and written as one
 * nested RowDataBean value through an adapter Moshi supplies for that class, and latestTime, orgId
 * and orgName are nullable strings. Reading fills locals in any key order, marks seen keys in a
 * bitmask, then overwrites a fresh DataBean's properties only for keys that appeared. Writing
 * emits all four keys in a fixed order.
 */
package com.evtanix.ifind.market.bond.model.level1quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Level1QuoteHistoryResponseModel_DataBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Level1QuoteHistoryResponseModel.DataBean>() {

  /**
   * dataList holds a single RowDataBean rather than a list; a JSON null at this key gives a null
   * dataList.
   */
  private val nullableRowDataBeanAdapter: JsonAdapter<Level1QuoteHistoryResponseModel.RowDataBean?> =
      moshi.adapter<Level1QuoteHistoryResponseModel.RowDataBean>(Level1QuoteHistoryResponseModel.RowDataBean::class.java,
      emptySet(), "dataList")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "latestTime")

  /**
   * Indexes 0 to 3 match the when branches and the mask bits 0x1 to 0x8, so the names must keep
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dataList", "latestTime",
      "orgId", "orgName")

  override fun fromJson(reader: JsonReader): Level1QuoteHistoryResponseModel.DataBean {
    var dataList: Level1QuoteHistoryResponseModel.RowDataBean? = null
    var latestTime: String? = null
    var orgId: String? = null
    var orgName: String? = null

    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dataList = nullableRowDataBeanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          latestTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          orgId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          orgName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"orgId":"A","latestTime":null} clears bits 2 and 1, giving 0xfffffff9. orgId
    // becomes "A", latestTime is set to null even if the constructor gave it a value, and dataList
    // and orgName keep their defaults.
    return Level1QuoteHistoryResponseModel.DataBean().apply {
      this.dataList = if (mask0 and 0x00000001 == 0) dataList else this.dataList
      this.latestTime = if (mask0 and 0x00000002 == 0) latestTime else this.latestTime
      this.orgId = if (mask0 and 0x00000004 == 0) orgId else this.orgId
      this.orgName = if (mask0 and 0x00000008 == 0) orgName else this.orgName
    }
  }

  /**
   * Throws for a null DataBean. The nested dataList is written through the RowDataBean adapter,
   * and null properties follow the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Level1QuoteHistoryResponseModel.DataBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dataList")
    nullableRowDataBeanAdapter.toJson(writer, value_.dataList)
    writer.name("latestTime")
    nullableStringAdapter.toJson(writer, value_.latestTime)
    writer.name("orgId")
    nullableStringAdapter.toJson(writer, value_.orgId)
    writer.name("orgName")
    nullableStringAdapter.toJson(writer, value_.orgName)
    writer.endObject()
  }

  override fun toString(): String = buildString(62) {
    append("GeneratedJsonAdapter(Level1QuoteHistoryResponseModel.DataBean)")}
}
