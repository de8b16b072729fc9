/*
 * Converts a Data object to and from JSON with one nullable date string and five nullable lists of
 * DataBean, under the keys aa, aaAdd, aaa, other and stateOwnedShareholding. All five lists share
 * one ArrayList adapter, which hands each element to the DataBean adapter Moshi provides, so the
 * nesting runs Data, then DataBean, then RowDataBean. fromJson records present keys in a bitmask
 * and copies only those into a freshly constructed Data. toJson writes all six keys.
 */
package com.evtanix.ifind.market.bond.model.level1quote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Level1QuoteHistoryResponseModel_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Level1QuoteHistoryResponseModel.Data>() {

  /**
   * Built once for ArrayList<DataBean> through Types.newParameterizedType and reused for five
   * properties. A JSON null yields a null list, an empty array yields an empty ArrayList, and each
   * element is read as a DataBean.
   */
  private val nullableArrayListOfDataBeanAdapter: JsonAdapter<ArrayList<Level1QuoteHistoryResponseModel.DataBean>?>
      = moshi.adapter<ArrayList<Level1QuoteHistoryResponseModel.DataBean>>(Types.newParameterizedType(ArrayList::class.java,
      Level1QuoteHistoryResponseModel.DataBean::class.java), emptySet(), "aa")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "currentDate")

  /**
   * Indexes 0 to 5 line up with the when branches and mask bits. currentDate sits at index 3 (bit
   * 0x8), between the list keys, so reordering these names would misroute values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aa", "aaAdd", "aaa",
      "currentDate", "other", "stateOwnedShareholding")

  override fun fromJson(reader: JsonReader): Level1QuoteHistoryResponseModel.Data {
    var aa: ArrayList<Level1QuoteHistoryResponseModel.DataBean>? = null
    var aaAdd: ArrayList<Level1QuoteHistoryResponseModel.DataBean>? = null
    var aaa: ArrayList<Level1QuoteHistoryResponseModel.DataBean>? = null
    var currentDate: String? = null
    var other: ArrayList<Level1QuoteHistoryResponseModel.DataBean>? = null
    var stateOwnedShareholding: ArrayList<Level1QuoteHistoryResponseModel.DataBean>? = null

    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          aa = nullableArrayListOfDataBeanAdapter.fromJson(reader)
          // For example, {"aaa":[],"other":null} clears bits 2 and 4, giving 0xffffffeb. aaa gets
          // an empty list, other is set to null, and aa, aaAdd, currentDate and
          // stateOwnedShareholding keep Data's defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          aaAdd = nullableArrayListOfDataBeanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          aaa = nullableArrayListOfDataBeanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          currentDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          other = nullableArrayListOfDataBeanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          stateOwnedShareholding = nullableArrayListOfDataBeanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // On the right-hand side, this.x reads the value Data's constructor gave, so a key that never
    // appeared leaves that property unchanged.
    return Level1QuoteHistoryResponseModel.Data().apply {
      this.aa = if (mask0 and 0x00000001 == 0) aa else this.aa
      this.aaAdd = if (mask0 and 0x00000002 == 0) aaAdd else this.aaAdd
      this.aaa = if (mask0 and 0x00000004 == 0) aaa else this.aaa
      this.currentDate = if (mask0 and 0x00000008 == 0) currentDate else this.currentDate
      this.other = if (mask0 and 0x00000010 == 0) other else this.other
      this.stateOwnedShareholding =
          if (mask0 and 0x00000020 == 0) stateOwnedShareholding else this.stateOwnedShareholding
    }
  }

  /**
   * Only labels the adapter; 58 is a StringBuilder capacity hint.
   */
  override fun toString(): String =
      buildString(58) {
        append("GeneratedJsonAdapter(Level1QuoteHistoryResponseModel.Data)")}

  /**
   * Throws for a null Data. Each list is written element by element through the shared list
   * adapter, and a null list is written as JSON null subject to the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: Level1QuoteHistoryResponseModel.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aa")
    nullableArrayListOfDataBeanAdapter.toJson(writer, value_.aa)
    writer.name("aaAdd")
    nullableArrayListOfDataBeanAdapter.toJson(writer, value_.aaAdd)
    writer.name("aaa")
    nullableArrayListOfDataBeanAdapter.toJson(writer, value_.aaa)
    writer.name("currentDate")
    nullableStringAdapter.toJson(writer, value_.currentDate)
    writer.name("other")
    nullableArrayListOfDataBeanAdapter.toJson(writer, value_.other)
    writer.name("stateOwnedShareholding")
    nullableArrayListOfDataBeanAdapter.toJson(writer, value_.stateOwnedShareholding)
    writer.endObject()
  }
}
