/*
 * Converts the bond latest-valuation response between JSON and BondLatestValuationResponseModel
 * using Moshi. The nested data list goes to a list adapter built from the Data element type, and
 * the three text fields share one nullable String adapter. fromJson reads keys in any order and
 * notes which optional keys appeared; only after the whole object is consumed does it build a
 * default model and copy in the values it saw. toJson writes all five keys in a fixed order. Each
 * public method first offers the call to the Robust redirect and returns the redirect's result
 * when it reports support.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class BondLatestValuationResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BondLatestValuationResponseModel>() {
  /**
   * selectName returns the index of the matched name in this list, and the when branches 0 to 4 in
   * fromJson rely on this exact order, so adding or reordering names means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  /**
   * Non-null Int adapter for code; a null result from it is treated as an error in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * Reads data as a nullable List whose elements may also be null, handing each element to the
   * adapter the Moshi instance supplies for Data.
   */
  private val nullableListOfDataAdapter: JsonAdapter<List<BondLatestValuationResponseModel.Data?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BondLatestValuationResponseModel.Data::class.java), emptySet(), "data")

  /**
   * One instance serves msg, subCode and subMsg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  override fun toString(): String {
    var PatchProxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 71925, arrayOf(), String::class.java);if(PatchProxy.isSupported) { return PatchProxy.result as String }
    // Capacity 54 is the exact length: 21 characters of prefix, 32 of class name and 1 for the
    // closing parenthesis.
    return buildString(54) {
      append("GeneratedJsonAdapter(") .append("BondLatestValuationResponseModel")
      append(')') }
  }

  override fun fromJson(reader: JsonReader): BondLatestValuationResponseModel {
    var PatchProxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 71926, arrayOf(JsonReader::class.java), BondLatestValuationResponseModel::class.java);if(PatchProxy.isSupported) { return PatchProxy.result as BondLatestValuationResponseModel }
    var code: Int? = null
    var data: List<BondLatestValuationResponseModel.Data?>? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    // These flags tell a key sent as JSON null apart from a missing key; code needs no flag
    // because it can never hold null once read.
    var dataSet: Boolean = false
    var msgSet: Boolean = false
    var subCodeSet: Boolean = false
    var subMsgSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          // A JSON null for code is rejected with an error naming the field and the reader's path.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          data = nullableListOfDataAdapter.fromJson(reader)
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
          // Unknown keys are dropped: the name and its whole value, nested or not, are skipped so
          // the loop stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for {"msg":null} alone, msg becomes null, while code, data, subCode and subMsg keep
    // whatever the no-arg constructor assigns.
    val result = BondLatestValuationResponseModel()
    // The elvis operator works here because code is null only when its key was absent.
    result.code = code ?: result.code
    result.data  =  if (dataSet) data else result.data
    result.msg  =  if (msgSet) msg else result.msg
    result.subCode  =  if (subCodeSet) subCode else result.subCode
    result.subMsg  =  if (subMsgSet) subMsg else result.subMsg
    return result
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: BondLatestValuationResponseModel?) {
    var PatchProxy = PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 71927, arrayOf(JsonWriter::class.java,BondLatestValuationResponseModel::class.java), Void.TYPE);if(PatchProxy.isSupported) { return    }
    // A null model is refused rather than written as JSON null; callers needing that wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableListOfDataAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }

  companion object {
    // Robust hot-fix redirect hook.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
