/*
 * Converts FundCapitalModel.Data to and from JSON with Moshi, mapping the keys dzjy, gzlx, lhb,
 * rzlx, status_code and status_msg onto their properties. fromJson collects each key's value into
 * a local along with a presence flag. It then copies only the present values onto a new Data, so
 * missing keys keep the class defaults of null and 0. Nested objects go to the adapters Moshi
 * supplies for BlockTradeData, CapitalFlowModel and FundLongHuBangDataModel, and toJson writes the
 * six keys in alphabetical order.
 */
package com.evtanix.ifind.market.detail.zijin.model

import com.evtanix.ifind.market.detail.zijin.lhb.FundLongHuBangDataModel
import com.evtanix.ifind.market.detail.zijin.trade.BlockTradeData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FundCapitalModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<FundCapitalModel.Data>() {
  /**
   * The names are in alphabetical order, not in the declaration order of Data. The when in
   * fromJson is indexed by this list, from 0 for dzjy to 5 for status_msg.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dzjy", "gzlx", "lhb", "rzlx",
      "status_code", "status_msg")

  private val nullableBlockTradeDataAdapter: JsonAdapter<BlockTradeData?> =
      moshi.adapter(BlockTradeData::class.java, emptySet(), "dzjyModel")

  /**
   * This one adapter decodes and encodes both gzlx and rzlx.
   */
  private val nullableCapitalFlowModelAdapter: JsonAdapter<CapitalFlowModel?> =
      moshi.adapter(CapitalFlowModel::class.java, emptySet(), "gzlxModel")

  private val nullableFundLongHuBangDataModelAdapter: JsonAdapter<FundLongHuBangDataModel?> =
      moshi.adapter(FundLongHuBangDataModel::class.java, emptySet(), "lhbModel")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statusCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "statusMsg")

  /**
   * Capacity 43 is the exact length of GeneratedJsonAdapter(FundCapitalModel.Data).
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FundCapitalModel.Data").append(')')
  }

  override fun fromJson(reader: JsonReader): FundCapitalModel.Data {
    var dzjyModel: BlockTradeData? = null
    var gzlxModel: CapitalFlowModel? = null
    var lhbModel: FundLongHuBangDataModel? = null
    var rzlxModel: CapitalFlowModel? = null
    var statusCode: Int? = null
    var statusMsg: String? = null
    // A flag is set only when its key appears, so a JSON null for a model still replaces the
    // default, while an absent key leaves it untouched.
    var dzjyModelSet = false
    var gzlxModelSet = false
    var lhbModelSet = false
    var rzlxModelSet = false
    var statusCodeSet = false
    var statusMsgSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dzjyModel = nullableBlockTradeDataAdapter.fromJson(reader)
          dzjyModelSet = true
        }
        1 -> {
          gzlxModel = nullableCapitalFlowModelAdapter.fromJson(reader)
          gzlxModelSet = true
        }
        2 -> {
          lhbModel = nullableFundLongHuBangDataModelAdapter.fromJson(reader)
          lhbModelSet = true
        }
        3 -> {
          rzlxModel = nullableCapitalFlowModelAdapter.fromJson(reader)
          rzlxModelSet = true
        }
        4 -> {
          // statusCode is a non-null Int, so a JSON null throws here instead of leaving 0; an
          // absent key is accepted.
          statusCode = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("statusCode", "status_code", reader)
          statusCodeSet = true
        }
        5 -> {
          statusMsg = nullableStringAdapter.fromJson(reader)
          statusMsgSet = true
        }
        -1 -> {
          // 未知name，跳过。
          reader.skipName()
          // Consumes the unknown key and its entire value so that the next hasNext call sees the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The no-argument constructor of Data supplies the defaults that absent keys fall back to.
    val result = FundCapitalModel.Data()
    result.dzjyModel = if (dzjyModelSet) dzjyModel else result.dzjyModel
    result.gzlxModel = if (gzlxModelSet) gzlxModel else result.gzlxModel
    result.lhbModel = if (lhbModelSet) lhbModel else result.lhbModel
    result.rzlxModel = if (rzlxModelSet) rzlxModel else result.rzlxModel
    // statusCode!! cannot throw, because the flag is set only after a non-null read. For example,
    // {"status_msg":"ok"} gives statusCode 0, statusMsg "ok" and all four models null.
    result.statusCode = if (statusCodeSet) statusCode!! else result.statusCode
    result.statusMsg = if (statusMsgSet) statusMsg else result.statusMsg
    return result
  }

  /**
   * Null input is rejected; callers that need null output wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FundCapitalModel.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dzjy")
    nullableBlockTradeDataAdapter.toJson(writer, value_.dzjyModel)
    writer.name("gzlx")
    nullableCapitalFlowModelAdapter.toJson(writer, value_.gzlxModel)
    writer.name("lhb")
    nullableFundLongHuBangDataModelAdapter.toJson(writer, value_.lhbModel)
    writer.name("rzlx")
    // rzlx is written by the same adapter instance as gzlx.
    nullableCapitalFlowModelAdapter.toJson(writer, value_.rzlxModel)
    writer.name("status_code")
    // status_code is always written as a number, and it is 0 when it was never set.
    intAdapter.toJson(writer, value_.statusCode)
    writer.name("status_msg")
    nullableStringAdapter.toJson(writer, value_.statusMsg)
    writer.endObject()
  }
}
