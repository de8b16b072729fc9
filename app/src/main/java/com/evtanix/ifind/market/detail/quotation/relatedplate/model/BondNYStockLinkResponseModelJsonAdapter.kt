/*
 * Reads and writes BondNYStockLinkResponseModel as JSON with Moshi, covering five keys: code,
 * data, msg, subCode and subMsg. fromJson walks the object once and matches each key by its index
 * in options. It hands each value to one of three child adapters, which are built from the Moshi
 * instance at construction. A flag for each nullable field records whether its key appeared, so an
 * explicit null overwrites the model default while an absent key does not. toJson writes all five
 * names in a fixed order.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BondNYStockLinkResponseModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BondNYStockLinkResponseModel>() {

  /**
   * Key order fixes the indices selectName returns: code is 0, data 1, msg 2, subCode 3, subMsg 4;
   * any reordering must be matched in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data",
      "msg", "subCode", "subMsg")

  /**
   * Adapter for the required code field; fromJson rejects a null result from it instead of storing
   * it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableCommonJumpStockModelAdapter:
      JsonAdapter<CommonJumpStockModel?> = moshi.adapter(CommonJumpStockModel::class.java,
      emptySet(), "data")

  /**
   * One shared String adapter reads and writes msg, subCode and subMsg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BondNYStockLinkResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): BondNYStockLinkResponseModel {
    // code needs no presence flag, because a present null throws, so null here can only mean the
    // key was absent.
    var code: Int? = null
    var data: CommonJumpStockModel? = null
    var dataSet = false
    var msg: String? = null
    var msgSet = false
    var subCode: String? = null
    var subCodeSet = false
    var subMsg: String? = null
    var subMsgSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options.
      when (reader.selectName(options)) {
        0 -> {
          // A present but null code fails the whole parse instead of falling back to the default.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          // Setting dataSet even when the value is null lets an explicit null clear data.
          data = nullableCommonJumpStockModelAdapter.fromJson(reader)
          dataSet = true
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msgSet = true
        }
        3 -> {
          subCode = nullableStringAdapter.fromJson(reader)
          subCodeSet = true
        }
        4 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
          subMsgSet = true
        }
        -1 -> {
          // Both name and value of an unknown key are consumed so the reader stays positioned on
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the JSON keep the model's own defaults
    return BondNYStockLinkResponseModel().apply {
      // E.g. {"msg":null} keeps code at the model default but sets msg to null, while {} keeps
      // every default.
      this.code = code ?: this.code
      this.data = if (dataSet) data else this.data
      this.msg = if (msgSet) msg else this.msg
      this.subCode = if (subCodeSet) subCode else this.subCode
      this.subMsg = if (subMsgSet) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: BondNYStockLinkResponseModel?) {
    // A null value is refused here; callers that need null output must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Write order mirrors options, but fromJson matches by name, so reading does not depend on it.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableCommonJumpStockModelAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
